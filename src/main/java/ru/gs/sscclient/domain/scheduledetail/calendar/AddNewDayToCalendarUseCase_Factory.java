/*
 * Builds AddNewDayToCalendarUseCase objects on demand from a provider of the schedules repository:
 * create wraps the provider, get resolves it, and newInstance calls the constructor.
 */
package ru.gs.sscclient.domain.scheduledetail.calendar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository;

public final class AddNewDayToCalendarUseCase_Factory implements Factory<AddNewDayToCalendarUseCase> {
  private final Provider<DefaultSchedulesRepository> repositoryProvider;

  public AddNewDayToCalendarUseCase_Factory(
      Provider<DefaultSchedulesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddNewDayToCalendarUseCase get() {
    // Each call asks the provider afresh and constructs a new use case, so nothing is cached here.
    // A null provider is not rejected by the constructor and only fails here with
    // NullPointerException.
    return newInstance(repositoryProvider.get());
  }

  public static AddNewDayToCalendarUseCase_Factory create(
      Provider<DefaultSchedulesRepository> repositoryProvider) {
    return new AddNewDayToCalendarUseCase_Factory(repositoryProvider);
  }

  public static AddNewDayToCalendarUseCase newInstance(DefaultSchedulesRepository repository) {
    return new AddNewDayToCalendarUseCase(repository);
  }
}
