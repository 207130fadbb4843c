/*
 * Fills the injectable fields of a BaseMapFragment from four providers. The injector is built once
 * through create or the constructor, then injectMembers is called for each fragment instance; each
 * call takes a value from every provider and writes it into the fragment. The Android injector
 * that DaggerFragment declares is set first through the shared DaggerFragment injector, then the
 * view-model factory, location manager and analytics helper are assigned in that order by the
 * static helpers below.
 */
package ru.gs.sscclient.ui.base.map;

import android.location.LocationManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;

public final class BaseMapFragment_MembersInjector implements MembersInjector<BaseMapFragment> {
  /**
   * Supplies the field declared by DaggerFragment itself, which is why it is written through
   * DaggerFragment_MembersInjector instead of a helper in this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BaseMapFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BaseMapFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BaseMapFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, locationManagerProvider, analyticsHelperProvider);
  }

  /**
   * Every call invokes get on all four providers, so whether two fragments share a value depends
   * on how each provider is bound, not on this class.
   */
  @Override
  public void injectMembers(BaseMapFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Direct field write with no null check; the field must not be private in BaseMapFragment for
   * this assignment to compile. Being static, it can be used without holding any providers.
   */
  public static void injectViewModelFactory(BaseMapFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationManager(BaseMapFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectAnalyticsHelper(BaseMapFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
