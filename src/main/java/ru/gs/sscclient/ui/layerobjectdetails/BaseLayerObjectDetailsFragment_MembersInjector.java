/*
 * Fills the dependency fields of a BaseLayerObjectDetailsFragment from five Dagger providers.
 * injectMembers takes one value from each provider and hands it to a setter. The Android injector
 * goes through the dagger.android DaggerFragment helper. The view model factory, network
 * utilities, location manager and local layer-object data source go through this class's own
 * static setters. Those setters are public static so that injectors for subclasses can reuse them,
 * as LayerObjectDetailsFragment_MembersInjector does.
 */
package ru.gs.sscclient.ui.layerobjectdetails;

import android.location.LocationManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource;
import ru.gs.layerobjectslib.domain.NetworkUtils;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseLayerObjectDetailsFragment_MembersInjector implements MembersInjector<BaseLayerObjectDetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider;

  // Stores the providers themselves, not their values, so nothing is resolved when the injector is
  // built; each injectMembers call asks every provider again.
  public BaseLayerObjectDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.localLayerObjectsDataSourceProvider = localLayerObjectsDataSourceProvider;
  }

  // Static counterpart of the constructor, taking the same five providers in the same order and
  // returning the injector as a plain MembersInjector.
  public static MembersInjector<BaseLayerObjectDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider) {
    return new BaseLayerObjectDetailsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, networkUtilsProvider, locationManagerProvider, localLayerObjectsDataSourceProvider);
  }

  @Override
  public void injectMembers(BaseLayerObjectDetailsFragment instance) {
    // The Android injector field belongs to the DaggerFragment superclass, so it is set through
    // the library's helper rather than a setter in this class.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each provider's get runs once per call, in this order; if one throws, the fields after it
    // are left unset on the instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectLocalLayerObjectsDataSource(instance, localLayerObjectsDataSourceProvider.get());
  }

  // Plain field write, so the field cannot be private and must be reachable from this package. It
  // replaces any earlier value and accepts null.
  public static void injectViewModelFactory(BaseLayerObjectDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNetworkUtils(BaseLayerObjectDetailsFragment instance,
      NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectLocationManager(BaseLayerObjectDetailsFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectLocalLayerObjectsDataSource(BaseLayerObjectDetailsFragment instance,
      LocalLayerObjectsDataSource localLayerObjectsDataSource) {
    instance.localLayerObjectsDataSource = localLayerObjectsDataSource;
  }
}
