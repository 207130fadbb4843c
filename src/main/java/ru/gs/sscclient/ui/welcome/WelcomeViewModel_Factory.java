/*
 * Builds WelcomeViewModel instances for Dagger from four providers: the dictionary download use
 * case, the flexible configuration use case, the account interaction delegate and the monitoring
 * delegate. The providers are stored at construction. Each get call resolves all four and passes
 * them through newInstance to the view model constructor. The static create method mirrors the
 * constructor, and newInstance lets callers supply the four dependencies directly without
 * providers.
 */
package ru.gs.sscclient.ui.welcome;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.welcome.DownloadDictionariesUseCase;
import ru.gs.sscclient.domain.welcome.FlexibleConfigurationUseCase;
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate;
import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegate;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<DownloadDictionariesUseCase> downloadDictionariesUseCaseProvider;

  private final Provider<FlexibleConfigurationUseCase> flexibleConfigurationUseCaseProvider;

  private final Provider<AccountInteractDelegate> accountInteractDelegateProvider;

  private final Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider;

  public WelcomeViewModel_Factory(
      Provider<DownloadDictionariesUseCase> downloadDictionariesUseCaseProvider,
      Provider<FlexibleConfigurationUseCase> flexibleConfigurationUseCaseProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider,
      Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider) {
    this.downloadDictionariesUseCaseProvider = downloadDictionariesUseCaseProvider;
    this.flexibleConfigurationUseCaseProvider = flexibleConfigurationUseCaseProvider;
    this.accountInteractDelegateProvider = accountInteractDelegateProvider;
    this.monitoringViewModelDelegateProvider = monitoringViewModelDelegateProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // A new WelcomeViewModel is created on every call. The providers are resolved in constructor
    // parameter order, so a failure in an earlier provider stops the later ones from being
    // queried.
    return newInstance(downloadDictionariesUseCaseProvider.get(), flexibleConfigurationUseCaseProvider.get(), accountInteractDelegateProvider.get(), monitoringViewModelDelegateProvider.get());
  }

  /**
   * This is equivalent to calling the constructor; the argument order must match the fields, or
   * providers of different types would not compile.
   */
  public static WelcomeViewModel_Factory create(
      Provider<DownloadDictionariesUseCase> downloadDictionariesUseCaseProvider,
      Provider<FlexibleConfigurationUseCase> flexibleConfigurationUseCaseProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider,
      Provider<MonitoringViewModelDelegate> monitoringViewModelDelegateProvider) {
    return new WelcomeViewModel_Factory(downloadDictionariesUseCaseProvider, flexibleConfigurationUseCaseProvider, accountInteractDelegateProvider, monitoringViewModelDelegateProvider);
  }

  /**
   * This bypasses the providers entirely. Whatever is passed, including null, goes straight to the
   * WelcomeViewModel constructor in this order.
   */
  public static WelcomeViewModel newInstance(
      DownloadDictionariesUseCase downloadDictionariesUseCase,
      FlexibleConfigurationUseCase flexibleConfigurationUseCase,
      AccountInteractDelegate accountInteractDelegate,
      MonitoringViewModelDelegate monitoringViewModelDelegate) {
    return new WelcomeViewModel(downloadDictionariesUseCase, flexibleConfigurationUseCase, accountInteractDelegate, monitoringViewModelDelegate);
  }
}
