/*
 * Supplies LoadCurrentMonthUseCase instances: the factory keeps a repository provider, and get
 * resolves it and then delegates construction to newInstance.
 */
package ru.gs.sscclient.domain.scheduledetail.calendar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.arch.data.schedules.DefaultSchedulesRepository;

public final class LoadCurrentMonthUseCase_Factory implements Factory<LoadCurrentMonthUseCase> {
  private final Provider<DefaultSchedulesRepository> repositoryProvider;

  public LoadCurrentMonthUseCase_Factory(
      Provider<DefaultSchedulesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadCurrentMonthUseCase get() {
    // The repository is fetched only when a use case is requested, not when the factory is built,
    // and every request yields a new object.
    return newInstance(repositoryProvider.get());
  }

  public static LoadCurrentMonthUseCase_Factory create(
      Provider<DefaultSchedulesRepository> repositoryProvider) {
    return new LoadCurrentMonthUseCase_Factory(repositoryProvider);
  }

  public static LoadCurrentMonthUseCase newInstance(DefaultSchedulesRepository repository) {
    return new LoadCurrentMonthUseCase(repository);
  }
}
