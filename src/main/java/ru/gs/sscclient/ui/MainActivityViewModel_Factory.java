/*
 * Creates MainActivityViewModel objects for Dagger from three delegate providers kept since
 * construction. Each get() draws one monitoring delegate, one navigation-header delegate and one
 * account delegate and passes them, in that order, to the view model constructor through
 * newInstance. create is the static way to build the factory; newInstance skips the providers when
 * the delegates are already at hand.
 */
package ru.gs.sscclient.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate;
import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegate;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider;

  private final Provider<NavigationHeaderViewModelDelegate> navigationHeaderViewModelDelegateProvider;

  private final Provider<AccountInteractDelegate> accountInteractDelegateProvider;

  public MainActivityViewModel_Factory(
      Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider,
      Provider<NavigationHeaderViewModelDelegate> navigationHeaderViewModelDelegateProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    this.monitoringViewModelDelegateProvider = monitoringViewModelDelegateProvider;
    this.navigationHeaderViewModelDelegateProvider = navigationHeaderViewModelDelegateProvider;
    this.accountInteractDelegateProvider = accountInteractDelegateProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Each call queries all three providers again, so whether successive view models share
    // delegates depends on how those providers are scoped.
    return newInstance(monitoringViewModelDelegateProvider.get(), navigationHeaderViewModelDelegateProvider.get(), accountInteractDelegateProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider,
      Provider<NavigationHeaderViewModelDelegate> navigationHeaderViewModelDelegateProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    return new MainActivityViewModel_Factory(monitoringViewModelDelegateProvider, navigationHeaderViewModelDelegateProvider, accountInteractDelegateProvider);
  }

  /**
   * No checks are made here: whatever is passed, null included, goes straight to the constructor.
   */
  public static MainActivityViewModel newInstance(
      MonitoringViewModelDelegate monitoringViewModelDelegate,
      NavigationHeaderViewModelDelegate navigationHeaderViewModelDelegate,
      AccountInteractDelegate accountInteractDelegate) {
    return new MainActivityViewModel(monitoringViewModelDelegate, navigationHeaderViewModelDelegate, accountInteractDelegate);
  }
}
