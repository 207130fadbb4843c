/*
 * Fills the injectable fields of a MainActivity, which Dagger does not construct itself. The
 * thirteen providers are captured once, in constructor order, and injectMembers pulls a value from
 * each and assigns it, starting with the Android injector that the DaggerAppCompatActivity base
 * needs, then the helpers, and last the feature flags. Each static inject method writes one field
 * and can be called on its own. One shared provider feeds both the analytics flag and the Flutter
 * reports flag.
 */
package ru.gs.sscclient.ui;

import android.app.NotificationManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Supplies the DispatchingAndroidInjector that the DaggerAppCompatActivity base uses to inject
   * the fragments and other Android objects it hosts.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * The eight Boolean providers share one type, so only their position tells them apart; swapping
   * two of them in the constructor or in create still compiles and silently exchanges the flags.
   */
  private final Provider<Boolean> schedulesFeatureEnabledProvider;

  private final Provider<Boolean> invitesFeatureEnabledProvider;

  /**
   * One provider stands for two flags: injectMembers reads it twice, so analyticsFeatureEnabled
   * and flutterReportsFeatureEnabled come from the same binding and can differ only if that
   * provider returns different values on its two calls.
   */
  private final Provider<Boolean> analyticsFeatureEnabledAndFlutterReportsFeatureEnabledProvider;

  private final Provider<Boolean> serviceObjectsEnabledProvider;

  private final Provider<Boolean> qrCodeReaderEnabledProvider;

  private final Provider<Boolean> assignedOrganizationInfoEnabledProvider;

  private final Provider<Boolean> mapEnabledProvider;

  private final Provider<Boolean> savedObjectsEnabledProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building this injector
   * creates no dependency; values are fetched only when injectMembers runs.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Boolean> schedulesFeatureEnabledProvider,
      Provider<Boolean> invitesFeatureEnabledProvider,
      Provider<Boolean> analyticsFeatureEnabledAndFlutterReportsFeatureEnabledProvider,
      Provider<Boolean> serviceObjectsEnabledProvider,
      Provider<Boolean> qrCodeReaderEnabledProvider,
      Provider<Boolean> assignedOrganizationInfoEnabledProvider,
      Provider<Boolean> mapEnabledProvider, Provider<Boolean> savedObjectsEnabledProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.schedulesFeatureEnabledProvider = schedulesFeatureEnabledProvider;
    this.invitesFeatureEnabledProvider = invitesFeatureEnabledProvider;
    this.analyticsFeatureEnabledAndFlutterReportsFeatureEnabledProvider = analyticsFeatureEnabledAndFlutterReportsFeatureEnabledProvider;
    this.serviceObjectsEnabledProvider = serviceObjectsEnabledProvider;
    this.qrCodeReaderEnabledProvider = qrCodeReaderEnabledProvider;
    this.assignedOrganizationInfoEnabledProvider = assignedOrganizationInfoEnabledProvider;
    this.mapEnabledProvider = mapEnabledProvider;
    this.savedObjectsEnabledProvider = savedObjectsEnabledProvider;
  }

  /**
   * The injector is returned typed only as MembersInjector, so callers reach it through
   * injectMembers.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Boolean> schedulesFeatureEnabledProvider,
      Provider<Boolean> invitesFeatureEnabledProvider,
      Provider<Boolean> analyticsFeatureEnabledAndFlutterReportsFeatureEnabledProvider,
      Provider<Boolean> serviceObjectsEnabledProvider,
      Provider<Boolean> qrCodeReaderEnabledProvider,
      Provider<Boolean> assignedOrganizationInfoEnabledProvider,
      Provider<Boolean> mapEnabledProvider, Provider<Boolean> savedObjectsEnabledProvider) {
    return new MainActivity_MembersInjector(androidInjectorProvider, analyticsHelperProvider, viewModelFactoryProvider, networkUtilsProvider, notificationManagerProvider, schedulesFeatureEnabledProvider, invitesFeatureEnabledProvider, analyticsFeatureEnabledAndFlutterReportsFeatureEnabledProvider, serviceObjectsEnabledProvider, qrCodeReaderEnabledProvider, assignedOrganizationInfoEnabledProvider, mapEnabledProvider, savedObjectsEnabledProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base-class injector is set first; the assignments after it are independent of one
    // another, and every provider is read at injection time rather than when this injector was
    // built.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    // The Boolean from the provider is unboxed into the primitive boolean parameter, so a null
    // from any flag provider throws NullPointerException at this point.
    injectSchedulesFeatureEnabled(instance, schedulesFeatureEnabledProvider.get());
    injectInvitesFeatureEnabled(instance, invitesFeatureEnabledProvider.get());
    injectAnalyticsFeatureEnabled(instance, analyticsFeatureEnabledAndFlutterReportsFeatureEnabledProvider.get());
    injectServiceObjectsEnabled(instance, serviceObjectsEnabledProvider.get());
    // This is the second read of the shared analytics-and-reports provider, made after
    // serviceObjectsEnabled has already been set.
    injectFlutterReportsFeatureEnabled(instance, analyticsFeatureEnabledAndFlutterReportsFeatureEnabledProvider.get());
    injectQrCodeReaderEnabled(instance, qrCodeReaderEnabledProvider.get());
    injectAssignedOrganizationInfoEnabled(instance, assignedOrganizationInfoEnabledProvider.get());
    injectMapEnabled(instance, mapEnabledProvider.get());
    injectSavedObjectsEnabled(instance, savedObjectsEnabledProvider.get());
  }

  /**
   * The static setters write the activity's fields directly, which needs those fields to be
   * reachable from this package; any one of them can set a single field without going through the
   * providers.
   */
  public static void injectAnalyticsHelper(MainActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNetworkUtils(MainActivity instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectNotificationManager(MainActivity instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectSchedulesFeatureEnabled(MainActivity instance,
      boolean schedulesFeatureEnabled) {
    instance.schedulesFeatureEnabled = schedulesFeatureEnabled;
  }

  public static void injectInvitesFeatureEnabled(MainActivity instance,
      boolean invitesFeatureEnabled) {
    instance.invitesFeatureEnabled = invitesFeatureEnabled;
  }

  public static void injectAnalyticsFeatureEnabled(MainActivity instance,
      boolean analyticsFeatureEnabled) {
    instance.analyticsFeatureEnabled = analyticsFeatureEnabled;
  }

  public static void injectServiceObjectsEnabled(MainActivity instance,
      boolean serviceObjectsEnabled) {
    instance.serviceObjectsEnabled = serviceObjectsEnabled;
  }

  public static void injectFlutterReportsFeatureEnabled(MainActivity instance,
      boolean flutterReportsFeatureEnabled) {
    instance.flutterReportsFeatureEnabled = flutterReportsFeatureEnabled;
  }

  public static void injectQrCodeReaderEnabled(MainActivity instance,
      boolean qrCodeReaderEnabled) {
    instance.qrCodeReaderEnabled = qrCodeReaderEnabled;
  }

  public static void injectAssignedOrganizationInfoEnabled(MainActivity instance,
      boolean assignedOrganizationInfoEnabled) {
    instance.assignedOrganizationInfoEnabled = assignedOrganizationInfoEnabled;
  }

  public static void injectMapEnabled(MainActivity instance, boolean mapEnabled) {
    instance.mapEnabled = mapEnabled;
  }

  public static void injectSavedObjectsEnabled(MainActivity instance,
      boolean savedObjectsEnabled) {
    instance.savedObjectsEnabled = savedObjectsEnabled;
  }
}
