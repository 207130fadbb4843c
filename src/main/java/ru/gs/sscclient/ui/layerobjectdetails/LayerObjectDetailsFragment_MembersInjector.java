/*
 * Fills the dependency fields of a LayerObjectDetailsFragment, which receives them from
 * BaseLayerObjectDetailsFragment. It holds the same five providers as the base injector.
 * injectMembers resolves each provider once and hands the values to the DaggerFragment helper and
 * to the base injector's static setters, without assigning any field itself. A dependency added to
 * the base fragment therefore needs a matching provider, constructor parameter and call here as
 * well as in the base injector.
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
public final class LayerObjectDetailsFragment_MembersInjector implements MembersInjector<LayerObjectDetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider;

  // Only keeps the providers. Values are fetched on each injectMembers call, not here, so one
  // injector can fill many fragment instances.
  public LayerObjectDetailsFragment_MembersInjector(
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

  public static MembersInjector<LayerObjectDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider) {
    return new LayerObjectDetailsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, networkUtilsProvider, locationManagerProvider, localLayerObjectsDataSourceProvider);
  }

  @Override
  public void injectMembers(LayerObjectDetailsFragment instance) {
    // Passing this instance to the DaggerFragment helper and to the base setters compiles only
    // because LayerObjectDetailsFragment is a DaggerFragment and a subtype of
    // BaseLayerObjectDetailsFragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseLayerObjectDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseLayerObjectDetailsFragment_MembersInjector.injectNetworkUtils(instance, networkUtilsProvider.get());
    BaseLayerObjectDetailsFragment_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    BaseLayerObjectDetailsFragment_MembersInjector.injectLocalLayerObjectsDataSource(instance, localLayerObjectsDataSourceProvider.get());
  }
}
