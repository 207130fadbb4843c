/*
 * Injects PointMapFragment's four dependencies: the android injector through the DaggerFragment
 * helper, then the view-model factory, LocationManager and AnalyticsHelper through
 * BaseMapFragment_MembersInjector helpers. Each injectMembers call reads every provider once and
 * passes the value to the helper for that field.
 */
package ru.gs.sscclient.ui.pointmap;

import android.location.LocationManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.ui.base.map.BaseMapFragment_MembersInjector;

public final class PointMapFragment_MembersInjector implements MembersInjector<PointMapFragment> {
  /**
   * Providers are held rather than values, so each injection gets whatever instances the bindings
   * supply at that moment.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Parameters come in the same order as in create, and both pass them straight to the fields with
   * no null checks.
   */
  public PointMapFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<PointMapFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new PointMapFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, locationManagerProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(PointMapFragment instance) {
    // Order of writes: the DaggerFragment field first, then the three fields set through the
    // BaseMapFragment_MembersInjector helpers.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseMapFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseMapFragment_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    BaseMapFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }
}
