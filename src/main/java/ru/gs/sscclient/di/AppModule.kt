/*
 * Tells Dagger how to build each dependency and whether to reuse it. System services, analytics,
 * preferences, the layer cache and the time provider are @Singleton and built once. Every other
 * provider runs again on each injection. The layer controllers get their data sources from the
 * providers below, so building a controller also builds fresh data sources for the account that is
 * current at that moment.
 */
package ru.gs.sscclient.di

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.SearchManager
import android.content.ClipboardManager
import android.content.Context
import android.location.LocationManager
import android.view.inputmethod.InputMethodManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

import ru.gs.layerobjectslib.controllers.LayersController
import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.domain.TimeProvider
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.config.AppConfigDataSource
import ru.gs.sscclient.config.RemoteAppConfigDataSource
import ru.gs.sscclient.jext.multi.CustomFieldList
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsManager
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.FirebaseAnalyticsHelper
import ru.gs.sscclinet.shared.data.prefs.PreferenceStorage
import ru.gs.sscclinet.shared.data.prefs.SharedPreferenceStorage

/**
 * Application-wide bindings: the context, system services, the current account and the
 * account-bound data sources. Account-bound values are unscoped, so each injection reads the
 * account that is current at that moment.
 */
@Module
class AppModule {

    @Provides
    fun provideContext(application: MyApp): Context {
        // Returns the application context, so singletons that keep it do not hold an activity.
        return application.applicationContext
    }

    @Singleton
    @Provides
    fun providesNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Singleton
    @Provides
    fun providesLocationManager(context: Context): LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Singleton
    @Provides
    fun providesClipboardManager(context: Context): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Singleton
    @Provides
    fun providesActivityManager(context: Context): ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    @Singleton
    @Provides
    fun providesSearchManager(context: Context): SearchManager =
        context.getSystemService(Context.SEARCH_SERVICE) as SearchManager

    @Singleton
    @Provides
    fun providesInputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @Singleton
    @Provides
    fun provideAnalyticsHelper(context: Context, coroutineScope: CoroutineScope): AnalyticsHelper =
        FirebaseAnalyticsHelper(coroutineScope, context)

    @Singleton
    @Provides
    fun providePreferenceStorage(context: Context): PreferenceStorage = SharedPreferenceStorage(context)

    @Provides
    fun provideAppConfigDataSource(): AppConfigDataSource = RemoteAppConfigDataSource()

    /** The signed-in account, or null before sign-in. */
    @Provides
    fun provideAppAccount(): AppAccount? = AppAccount.get()

    @Provides
    fun provideCustomFieldsList(): CustomFieldList {
        // Must run only after sign-in because, unlike provideAppAccount, it dereferences
        // AppAccount.get() without a null check.
        val list = CustomFieldList(AppAccount.get().get_Id())
        // fillFromDb runs inside the provider, so the read happens on the thread that requests the
        // injection, and it repeats on every injection.
        list.fillFromDb()
        return list
    }

    @Singleton
    @Provides
    fun provideCachedLayerObjectData(): CacheLayerObjectsDataSource = CacheLayerObjectsManager()

    @Singleton
    @Provides
    fun provideTimeProvider(): TimeProvider = TimeProvider()

    @Provides
    fun provideNetworkUtils(context: Context): NetworkUtils = NetworkUtils(context)

    @Provides
    fun provideLocalLayerObjectsDataSource(): LocalLayerObjectsDataSource =
        LocalLayerObjectsDataSource(AppAccount.get().get_Id())

    @Provides
    fun provideLocalServiceObjectsDataSource(): LocalServiceObjectsDataSource =
        LocalServiceObjectsDataSource(AppAccount.get().get_Id())

    @Provides
    fun provideLayersController(
        localLayerObjectsDataSource: LocalLayerObjectsDataSource,
        localServiceObjectsDataSource: LocalServiceObjectsDataSource
    ): LayersController = LayersController(localLayerObjectsDataSource, localServiceObjectsDataSource)

    @Provides
    fun provideServiceLayerObjectsController(
        localServiceObjectsDataSource: LocalServiceObjectsDataSource,
        networkUtils: NetworkUtils,
        timeProvider: TimeProvider
    ): ServiceLayerObjectsController =
        ServiceLayerObjectsController(localServiceObjectsDataSource, networkUtils, timeProvider)
}
