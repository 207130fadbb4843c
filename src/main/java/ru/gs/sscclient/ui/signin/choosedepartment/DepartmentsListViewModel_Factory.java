/*
 * Builds DepartmentsListViewModel objects from a LoadDepartmentsListUseCase, a
 * RegistrationUseCase, an AnalyticsHelper and an AccountInteractDelegate. Four providers, stored
 * in final fields by the constructor, stand behind get, which draws one instance from each on
 * every call; newInstance takes the four objects directly, and create wraps given providers in a
 * new factory.
 */
package ru.gs.sscclient.ui.signin.choosedepartment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.domain.auth.LoadDepartmentsListUseCase;
import ru.gs.sscclient.domain.auth.RegistrationUseCase;
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate;

public final class DepartmentsListViewModel_Factory implements Factory<DepartmentsListViewModel> {
  /**
   * Each provider field is written once in the constructor and never reassigned, so one factory
   * can serve repeated get calls.
   */
  private final Provider<LoadDepartmentsListUseCase> loadDepartmentsListUseCaseProvider;

  private final Provider<RegistrationUseCase> registrationUseCaseProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AccountInteractDelegate> accountInteractDelegateProvider;

  public DepartmentsListViewModel_Factory(
      Provider<LoadDepartmentsListUseCase> loadDepartmentsListUseCaseProvider,
      Provider<RegistrationUseCase> registrationUseCaseProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    this.loadDepartmentsListUseCaseProvider = loadDepartmentsListUseCaseProvider;
    this.registrationUseCaseProvider = registrationUseCaseProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.accountInteractDelegateProvider = accountInteractDelegateProvider;
  }

  @Override
  public DepartmentsListViewModel get() {
    // Dependencies are fetched in constructor order on each call; whether two view models share,
    // say, one AccountInteractDelegate depends on how that provider is scoped, not on this
    // factory.
    return new DepartmentsListViewModel(loadDepartmentsListUseCaseProvider.get(), registrationUseCaseProvider.get(), analyticsHelperProvider.get(), accountInteractDelegateProvider.get());
  }

  public static DepartmentsListViewModel_Factory create(
      Provider<LoadDepartmentsListUseCase> loadDepartmentsListUseCaseProvider,
      Provider<RegistrationUseCase> registrationUseCaseProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    return new DepartmentsListViewModel_Factory(loadDepartmentsListUseCaseProvider, registrationUseCaseProvider, analyticsHelperProvider, accountInteractDelegateProvider);
  }

  /**
   * Bypasses the providers, for callers that already hold all four dependencies.
   */
  public static DepartmentsListViewModel newInstance(
      LoadDepartmentsListUseCase loadDepartmentsListUseCase,
      RegistrationUseCase registrationUseCase, AnalyticsHelper analyticsHelper,
      AccountInteractDelegate accountInteractDelegate) {
    return new DepartmentsListViewModel(loadDepartmentsListUseCase, registrationUseCase, analyticsHelper, accountInteractDelegate);
  }
}
