/*
 * Creates ScheduleDetailViewModel instances from ten dependency providers: one NetworkUtils and
 * nine schedule and calendar use cases. get() resolves every provider and passes the results by
 * position to the view-model constructor. create() wraps a set of providers, and newInstance()
 * takes dependencies that are already resolved. Nothing is cached, so each get() returns a new
 * view model.
 */
package ru.gs.sscclient.ui.scheduledetails;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.domain.scheduledetail.DeleteScheduleUseCase;
import ru.gs.sscclient.domain.scheduledetail.EnableScheduleUseCase;
import ru.gs.sscclient.domain.scheduledetail.UpdateScheduleUseCase;
import ru.gs.sscclient.domain.scheduledetail.UpdateTemplatesUseCase;
import ru.gs.sscclient.domain.scheduledetail.UpdateTimesUseCase;
import ru.gs.sscclient.domain.scheduledetail.UpdateTitleUseCase;
import ru.gs.sscclient.domain.scheduledetail.UpdateWorkTImeUseCase;
import ru.gs.sscclient.domain.scheduledetail.calendar.AddNewDayToCalendarUseCase;
import ru.gs.sscclient.domain.scheduledetail.calendar.LoadCurrentMonthUseCase;

public final class ScheduleDetailViewModel_Factory implements Factory<ScheduleDetailViewModel> {
  /**
   * Providers are held rather than values, so each view model built by get() receives dependencies
   * resolved when it is created.
   */
  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<UpdateTitleUseCase> updateTitleUseCaseProvider;

  private final Provider<UpdateTemplatesUseCase> updateTemplatesUseCaseProvider;

  private final Provider<UpdateWorkTImeUseCase> updateWorkTimeUseCaseProvider;

  private final Provider<EnableScheduleUseCase> enableScheduleUseCaseProvider;

  private final Provider<UpdateTimesUseCase> updateTimesUseCaseProvider;

  private final Provider<DeleteScheduleUseCase> deleteScheduleUseCaseProvider;

  /**
   * The two calendar use cases come between the delete and update-schedule use cases in every
   * parameter list and argument list.
   */
  private final Provider<LoadCurrentMonthUseCase> loadCurrentMonthUseCaseProvider;

  private final Provider<AddNewDayToCalendarUseCase> addNewDayToCalendarUseCaseProvider;

  private final Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider;

  /**
   * Parameters follow the ScheduleDetailViewModel constructor order. Adding a dependency to the
   * view model means adding a provider here, in create, in newInstance and in both constructor
   * calls.
   */
  public ScheduleDetailViewModel_Factory(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<UpdateTitleUseCase> updateTitleUseCaseProvider,
      Provider<UpdateTemplatesUseCase> updateTemplatesUseCaseProvider,
      Provider<UpdateWorkTImeUseCase> updateWorkTimeUseCaseProvider,
      Provider<EnableScheduleUseCase> enableScheduleUseCaseProvider,
      Provider<UpdateTimesUseCase> updateTimesUseCaseProvider,
      Provider<DeleteScheduleUseCase> deleteScheduleUseCaseProvider,
      Provider<LoadCurrentMonthUseCase> loadCurrentMonthUseCaseProvider,
      Provider<AddNewDayToCalendarUseCase> addNewDayToCalendarUseCaseProvider,
      Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider) {
    // Each field is assigned once and the class has no setters, so the provider set stays fixed
    // for the factory's lifetime.
    this.networkUtilsProvider = networkUtilsProvider;
    this.updateTitleUseCaseProvider = updateTitleUseCaseProvider;
    this.updateTemplatesUseCaseProvider = updateTemplatesUseCaseProvider;
    this.updateWorkTimeUseCaseProvider = updateWorkTimeUseCaseProvider;
    this.enableScheduleUseCaseProvider = enableScheduleUseCaseProvider;
    this.updateTimesUseCaseProvider = updateTimesUseCaseProvider;
    this.deleteScheduleUseCaseProvider = deleteScheduleUseCaseProvider;
    this.loadCurrentMonthUseCaseProvider = loadCurrentMonthUseCaseProvider;
    this.addNewDayToCalendarUseCaseProvider = addNewDayToCalendarUseCaseProvider;
    this.updateScheduleUseCaseProvider = updateScheduleUseCaseProvider;
  }

  @Override
  public ScheduleDetailViewModel get() {
    // Arguments are positional: NetworkUtils, then the title, templates, work time, enable, times,
    // delete, load current month, add new day and update schedule use cases. Each of the ten
    // providers is resolved once per call, so building one view model takes ten lookups.
    return new ScheduleDetailViewModel(networkUtilsProvider.get(), updateTitleUseCaseProvider.get(), updateTemplatesUseCaseProvider.get(), updateWorkTimeUseCaseProvider.get(), enableScheduleUseCaseProvider.get(), updateTimesUseCaseProvider.get(), deleteScheduleUseCaseProvider.get(), loadCurrentMonthUseCaseProvider.get(), addNewDayToCalendarUseCaseProvider.get(), updateScheduleUseCaseProvider.get());
  }

  /**
   * Static entry point that only forwards the ten providers, in the same order, to the
   * constructor.
   */
  public static ScheduleDetailViewModel_Factory create(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<UpdateTitleUseCase> updateTitleUseCaseProvider,
      Provider<UpdateTemplatesUseCase> updateTemplatesUseCaseProvider,
      Provider<UpdateWorkTImeUseCase> updateWorkTimeUseCaseProvider,
      Provider<EnableScheduleUseCase> enableScheduleUseCaseProvider,
      Provider<UpdateTimesUseCase> updateTimesUseCaseProvider,
      Provider<DeleteScheduleUseCase> deleteScheduleUseCaseProvider,
      Provider<LoadCurrentMonthUseCase> loadCurrentMonthUseCaseProvider,
      Provider<AddNewDayToCalendarUseCase> addNewDayToCalendarUseCaseProvider,
      Provider<UpdateScheduleUseCase> updateScheduleUseCaseProvider) {
    return new ScheduleDetailViewModel_Factory(networkUtilsProvider, updateTitleUseCaseProvider, updateTemplatesUseCaseProvider, updateWorkTimeUseCaseProvider, enableScheduleUseCaseProvider, updateTimesUseCaseProvider, deleteScheduleUseCaseProvider, loadCurrentMonthUseCaseProvider, addNewDayToCalendarUseCaseProvider, updateScheduleUseCaseProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies; nothing is looked up or checked for
   * null here.
   */
  public static ScheduleDetailViewModel newInstance(NetworkUtils networkUtils,
      UpdateTitleUseCase updateTitleUseCase, UpdateTemplatesUseCase updateTemplatesUseCase,
      UpdateWorkTImeUseCase updateWorkTimeUseCase, EnableScheduleUseCase enableScheduleUseCase,
      UpdateTimesUseCase updateTimesUseCase, DeleteScheduleUseCase deleteScheduleUseCase,
      LoadCurrentMonthUseCase loadCurrentMonthUseCase,
      AddNewDayToCalendarUseCase addNewDayToCalendarUseCase,
      UpdateScheduleUseCase updateScheduleUseCase) {
    // The argument order matches get(), so both paths produce equivalent view models from equal
    // dependencies.
    return new ScheduleDetailViewModel(networkUtils, updateTitleUseCase, updateTemplatesUseCase, updateWorkTimeUseCase, enableScheduleUseCase, updateTimesUseCase, deleteScheduleUseCase, loadCurrentMonthUseCase, addNewDayToCalendarUseCase, updateScheduleUseCase);
  }
}
