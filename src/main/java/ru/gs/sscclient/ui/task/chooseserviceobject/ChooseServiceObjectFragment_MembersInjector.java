/*
 * Fills a ChooseServiceObjectFragment with six dependencies. The dispatching Android injector is
 * declared by DaggerFragment. The view-model factory, LayerObjectsViewModel, AnalyticsHelper,
 * NetworkUtils and CacheLayerObjectsDataSource are declared by the base layer-objects fragment.
 * Providers are captured once, through the constructor or create, and each is asked for one value
 * per injectMembers call. The fragment's fields stay unset until that call runs.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject;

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

public final class ChooseServiceObjectFragment_MembersInjector implements MembersInjector<ChooseServiceObjectFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<LayerObjectsViewModel> viewModelProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider;

  /**
   * Arguments are positional and map one to one onto the fields. Create forwards them in the same
   * order, so swapping two providers of the same type would go unnoticed.
   */
  public ChooseServiceObjectFragment_MembersInjector(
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
   * Static shortcut for the constructor that adds no checks. A null provider only fails later,
   * when injectMembers calls get on it.
   */
  public static MembersInjector<ChooseServiceObjectFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LayerObjectsViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider) {
    return new ChooseServiceObjectFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, viewModelProvider, analyticsHelperProvider, networkUtilsProvider, cacheLayerObjectsDataSourceProvider);
  }

  @Override
  public void injectMembers(ChooseServiceObjectFragment instance) {
    // The DaggerFragment field is set first, then the five base-class fields. Each goes through
    // the declaring class's static helper, so this fragment class needs no access to those fields
    // itself.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The view model comes from its own provider next to the factory. This injector therefore
    // never builds it through the factory.
    BaseLayerObjectsFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectNetworkUtils(instance, networkUtilsProvider.get());
    // No field of ChooseServiceObjectFragment itself is set here. Only inherited members receive
    // values.
    BaseLayerObjectsFragment_MembersInjector.injectCacheLayerObjectsDataSource(instance, cacheLayerObjectsDataSourceProvider.get());
  }
}
