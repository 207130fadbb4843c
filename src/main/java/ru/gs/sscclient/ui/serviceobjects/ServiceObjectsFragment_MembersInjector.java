/*
 * Fills the injected fields of a ServiceObjectsFragment from six providers. The providers are
 * captured by the constructor or by create(). injectMembers resolves each one and passes it to the
 * static setters of DaggerFragment_MembersInjector and BaseLayerObjectsFragment_MembersInjector,
 * so this class writes no fields itself. The android injector is set first, followed by the five
 * members the fragment inherits from the layer-objects base.
 */
package ru.gs.sscclient.ui.serviceobjects;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource;
import ru.gs.sscclient.ui.base.layerobjects.BaseLayerObjectsFragment_MembersInjector;
import ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel;

public final class ServiceObjectsFragment_MembersInjector implements MembersInjector<ServiceObjectsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Both a ViewModelProvider.Factory and a LayerObjectsViewModel provider are held. The fragment
   * receives them separately, one through injectViewModelFactory and the other through
   * injectViewModel.
   */
  private final Provider<LayerObjectsViewModel> viewModelProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider;

  public ServiceObjectsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LayerObjectsViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.cacheLayerObjectsDataSourceProvider = cacheLayerObjectsDataSourceProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, built from the same six providers
   * the constructor takes.
   */
  public static MembersInjector<ServiceObjectsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LayerObjectsViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider) {
    return new ServiceObjectsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, viewModelProvider, analyticsHelperProvider, networkUtilsProvider, cacheLayerObjectsDataSourceProvider);
  }

  /**
   * Each call resolves every provider again, so unscoped bindings yield new objects every time it
   * runs.
   */
  @Override
  public void injectMembers(ServiceObjectsFragment instance) {
    // This value goes through the DaggerFragment setter because the field belongs to the
    // DaggerFragment ancestor, not to the layer-objects base.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectNetworkUtils(instance, networkUtilsProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectCacheLayerObjectsDataSource(instance, cacheLayerObjectsDataSourceProvider.get());
  }
}
