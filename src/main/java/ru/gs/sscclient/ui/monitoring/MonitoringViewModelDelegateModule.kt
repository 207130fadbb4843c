/*
 * Dagger module that binds MonitoringViewModelDelegate to a GeoMonitoringViewModelDelegate built
 * with AnalyticsHelper.
 */
package ru.gs.sscclient.ui.monitoring

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.gs.sscclient.analytics.AnalyticsHelper

/**
 * Provides the one geo-monitoring delegate shared by the view models that switch tracking.
 */
@Module
class MonitoringViewModelDelegateModule {

    /**
     * Scoped to the component, so every injection gets the same instance.
     */
    @Singleton
    @Provides
    fun provideMonitoringViewModelDelegate(analyticsHelper: AnalyticsHelper): MonitoringViewModelDelegate {
        return GeoMonitoringViewModelDelegate(analyticsHelper)
    }
}
