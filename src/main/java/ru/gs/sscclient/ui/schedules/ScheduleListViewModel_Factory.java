/*
 * Builds ScheduleListViewModel objects for the dependency graph from five providers of use cases
 * and network utilities. The constructor or create() stores the providers. Each get() call then
 * pulls a value from every provider in a fixed order and hands them to newInstance, which calls
 * the view model constructor. newInstance can also be called directly with objects that are
 * already resolved, which skips the providers.
 */
package ru.gs.sscclient.ui.schedules;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.domain.schedule.CreateScheduleUseCase;
import ru.gs.sscclient.domain.schedule.LoadSchedulesUseCase;
import ru.gs.sscclient.domain.schedule.RefreshSchedulesUseCase;

public final class ScheduleListViewModel_Factory implements Factory<ScheduleListViewModel> {
  /**
   * Providers are held instead of their values so that nothing is resolved until get() runs, and
   * each view model receives whatever its binding returns at that moment.
   */
  private final Provider<LoadSchedulesUseCase> loadSchedulesUseCaseProvider;

  private final Provider<RefreshSchedulesUseCase> refreshScheduleUseCaseProvider;

  private final Provider<CreateScheduleUseCase> createScheduleUseCaseProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<LoadDepartmentListUseCase> loadDepartmentsListUseCaseProvider;

  public ScheduleListViewModel_Factory(Provider<LoadSchedulesUseCase> loadSchedulesUseCaseProvider,
      Provider<RefreshSchedulesUseCase> refreshScheduleUseCaseProvider,
      Provider<CreateScheduleUseCase> createScheduleUseCaseProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LoadDepartmentListUseCase> loadDepartmentsListUseCaseProvider) {
    this.loadSchedulesUseCaseProvider = loadSchedulesUseCaseProvider;
    this.refreshScheduleUseCaseProvider = refreshScheduleUseCaseProvider;
    this.createScheduleUseCaseProvider = createScheduleUseCaseProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.loadDepartmentsListUseCaseProvider = loadDepartmentsListUseCaseProvider;
  }

  @Override
  public ScheduleListViewModel get() {
    // The arguments follow the order of the ScheduleListViewModel constructor parameters. Every
    // parameter has a different type, so a reordering would fail to compile rather than silently
    // swap values.
    return newInstance(loadSchedulesUseCaseProvider.get(), refreshScheduleUseCaseProvider.get(), createScheduleUseCaseProvider.get(), networkUtilsProvider.get(), loadDepartmentsListUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, used to wire this factory into the graph.
   */
  public static ScheduleListViewModel_Factory create(
      Provider<LoadSchedulesUseCase> loadSchedulesUseCaseProvider,
      Provider<RefreshSchedulesUseCase> refreshScheduleUseCaseProvider,
      Provider<CreateScheduleUseCase> createScheduleUseCaseProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LoadDepartmentListUseCase> loadDepartmentsListUseCaseProvider) {
    return new ScheduleListViewModel_Factory(loadSchedulesUseCaseProvider, refreshScheduleUseCaseProvider, createScheduleUseCaseProvider, networkUtilsProvider, loadDepartmentsListUseCaseProvider);
  }

  public static ScheduleListViewModel newInstance(LoadSchedulesUseCase loadSchedulesUseCase,
      RefreshSchedulesUseCase refreshScheduleUseCase, CreateScheduleUseCase createScheduleUseCase,
      NetworkUtils networkUtils, LoadDepartmentListUseCase loadDepartmentsListUseCase) {
    return new ScheduleListViewModel(loadSchedulesUseCase, refreshScheduleUseCase, createScheduleUseCase, networkUtils, loadDepartmentsListUseCase);
  }
}
