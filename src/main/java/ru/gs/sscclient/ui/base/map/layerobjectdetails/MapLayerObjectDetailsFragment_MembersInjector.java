/*
 * Fills the dependencies of a MapLayerObjectDetailsFragment. The injector keeps five providers,
 * and each injectMembers call takes one value from each provider and hands it to the field-setting
 * helpers of the fragment's superclasses. The dispatching Android injector goes in through the
 * DaggerFragment helper. The other four go in through the BaseLayerObjectDetailsFragment helper:
 * the view model factory, the network utilities, the location manager and the local layer-object
 * data source. This class sets no field itself, and nothing is resolved until injectMembers runs.
 */
package ru.gs.sscclient.ui.base.map.layerobjectdetails;

import android.location.LocationManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource;
import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.ui.layerobjectdetails.BaseLayerObjectDetailsFragment_MembersInjector;

public final class MapLayerObjectDetailsFragment_MembersInjector implements MembersInjector<MapLayerObjectDetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider;

  /**
   * Stores the providers without calling get on any of them, so building the injector resolves no
   * dependency. Each one is looked up only when a fragment is injected.
   */
  public MapLayerObjectDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<LocationManager> locationManagerProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.localLayerObjectsDataSourceProvider = localLayerObjectsDataSourceProvider;
  }

  /**
   * Same as calling the constructor, with the arguments in the same order.
   */
  public static MembersInjector<MapLayerObjectDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<LocationManager> locationManagerProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider) {
    return new MapLayerObjectDetailsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, networkUtilsProvider, locationManagerProvider, localLayerObjectsDataSourceProvider);
  }

  /**
   * Calls get on every provider once per call, so injecting a second fragment asks the providers
   * again; whether it receives the same objects depends on how each binding is scoped. The
   * DaggerFragment field is set first, then the base-class fields.
   */
  @Override
  public void injectMembers(MapLayerObjectDetailsFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseLayerObjectDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseLayerObjectDetailsFragment_MembersInjector.injectNetworkUtils(instance, networkUtilsProvider.get());
    BaseLayerObjectDetailsFragment_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    BaseLayerObjectDetailsFragment_MembersInjector.injectLocalLayerObjectsDataSource(instance, localLayerObjectsDataSourceProvider.get());
  }
}
