/*
 * Supplies a MonitoringViewModelDelegate by passing an AnalyticsHelper from its provider to the
 * module's provide method. get() fetches the helper and hands module and helper to the static
 * method, which throws if the module returns null.
 */
package ru.gs.sscclient.ui.monitoring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class MonitoringViewModelDelegateModule_ProvideMonitoringViewModelDelegateFactory implements Factory<MonitoringViewModelDelegate> {
  private final MonitoringViewModelDelegateModule module;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public MonitoringViewModelDelegateModule_ProvideMonitoringViewModelDelegateFactory(
      MonitoringViewModelDelegateModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public MonitoringViewModelDelegate get() {
    // The helper is fetched before the module is called, so a failing helper provider stops
    // creation before the module runs.
    return provideMonitoringViewModelDelegate(module, analyticsHelperProvider.get());
  }

  public static MonitoringViewModelDelegateModule_ProvideMonitoringViewModelDelegateFactory create(
      MonitoringViewModelDelegateModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new MonitoringViewModelDelegateModule_ProvideMonitoringViewModelDelegateFactory(module, analyticsHelperProvider);
  }

  public static MonitoringViewModelDelegate provideMonitoringViewModelDelegate(
      MonitoringViewModelDelegateModule instance, AnalyticsHelper analyticsHelper) {
    // The provide method is not marked nullable, so a null result throws NullPointerException with
    // this text instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideMonitoringViewModelDelegate(analyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
