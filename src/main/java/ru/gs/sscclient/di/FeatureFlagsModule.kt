/*
 * Turns each switch read from AppConfigDataSource into an injectable Boolean, one provider per
 * feature. Each provider has its own qualifier because all of them return the same Boolean type.
 * Without the qualifiers Dagger would see clashing bindings, and any injection point missing its
 * qualifier would fail to resolve. The providers are unscoped, so Dagger calls one again, and
 * reads the config again, every time that flag is injected. A value captured at injection time
 * stays fixed for that object even if the config later changes.
 */
package ru.gs.sscclient.di

import dagger.Module
import dagger.Provides

import ru.gs.sscclient.config.AppConfigDataSource

@Module
class FeatureFlagsModule {
    
    /**
     * Each provider only passes the config result through, so true or false comes straight from
     * AppConfigDataSource.
     */
    @Provides
    @SchedulesEnabledFlag
    fun provideEnableScheduleFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isScheduleFeatureEnabled()
    }

    @Provides
    @AnalyticsEnabledFlag
    fun provideAnalyticsFeatureEnabledFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isAnalyticsFeatureEnabled()
    }

    @Provides
    @InvitesEnabledFlag
    fun provideInvitesEnabledFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isInvitesFeatureEnabled()
    }

    @Provides
    @FlutterReportsEnabledFlag
    fun provideFlutterReportsEnabledFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isFlutterReportsFeatureEnabled()
    }

    @Provides
    @QrCodeReaderEnabledFlag
    fun provideQrCodeReaderEnabledFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isQrCodeReaderFeatureEnabled()
    }

    @Provides
    @AssignedOrganizationInfoEnabledFlag
    fun provideAssignedOrganizationInfoEnabledFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isAssignedOrganizationInfoEnabled()
    }

    @Provides
    @ServiceObjectsEnabledFlag
    fun provideServiceObjectsEnabledFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isServiceObjectsEnabled()
    }

    @Provides
    @MapEnabledFlag
    fun provideMapEnabledFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isMapEnabled()
    }

    @Provides
    @SavedObjectsEnabledFlag
    fun provideSavedObjectsEnabledFlag(appConfig: AppConfigDataSource): Boolean {
        return appConfig.isSavedObjectsEnabled()
    }

}
