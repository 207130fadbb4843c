/*
 * Builds AccountInfoViewModel instances for Dagger from a monitoring delegate provider and a
 * bitmap-saving use case provider. get pulls one value from each provider and passes them to
 * newInstance, which calls the constructor. create only wraps the providers and resolves nothing.
 */
package ru.gs.sscclient.ui.accountinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.SaveBitmapUseCase;
import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegate;

public final class AccountInfoViewModel_Factory implements Factory<AccountInfoViewModel> {
  private final Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider;

  private final Provider<SaveBitmapUseCase> saveBitmapUseCaseProvider;

  public AccountInfoViewModel_Factory(
      Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider,
      Provider<SaveBitmapUseCase> saveBitmapUseCaseProvider) {
    this.monitoringViewModelDelegateProvider = monitoringViewModelDelegateProvider;
    this.saveBitmapUseCaseProvider = saveBitmapUseCaseProvider;
  }

  @Override
  public AccountInfoViewModel get() {
    // Both providers are asked again on every call, so each view model receives whatever instances
    // the providers return at that moment; argument order matches the constructor.
    return newInstance(monitoringViewModelDelegateProvider.get(), saveBitmapUseCaseProvider.get());
  }

  public static AccountInfoViewModel_Factory create(
      Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider,
      Provider<SaveBitmapUseCase> saveBitmapUseCaseProvider) {
    return new AccountInfoViewModel_Factory(monitoringViewModelDelegateProvider, saveBitmapUseCaseProvider);
  }

  /**
   * Usable without providers when the caller already holds both dependencies.
   */
  public static AccountInfoViewModel newInstance(
      MonitoringViewModelDelegate monitoringViewModelDelegate,
      SaveBitmapUseCase saveBitmapUseCase) {
    return new AccountInfoViewModel(monitoringViewModelDelegate, saveBitmapUseCase);
  }
}
