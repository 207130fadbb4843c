/*
 * Builds GeoMonitoringViewModelDelegate objects from an AnalyticsHelper provider. get() creates a
 * new delegate on each call, while newInstance builds one from a helper the caller already holds.
 */
package ru.gs.sscclient.ui.monitoring;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class GeoMonitoringViewModelDelegate_Factory implements Factory<GeoMonitoringViewModelDelegate> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public GeoMonitoringViewModelDelegate_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public GeoMonitoringViewModelDelegate get() {
    // Constructs a new delegate on every call; the factory caches nothing itself.
    return new GeoMonitoringViewModelDelegate(analyticsHelperProvider.get());
  }

  public static GeoMonitoringViewModelDelegate_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new GeoMonitoringViewModelDelegate_Factory(analyticsHelperProvider);
  }

  /**
   * Lets callers skip the provider when they already hold an AnalyticsHelper.
   */
  public static GeoMonitoringViewModelDelegate newInstance(AnalyticsHelper analyticsHelper) {
    return new GeoMonitoringViewModelDelegate(analyticsHelper);
  }
}
