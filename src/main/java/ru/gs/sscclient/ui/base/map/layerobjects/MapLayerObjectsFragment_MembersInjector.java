/*
 * Injects six dependencies into a MapLayerObjectsFragment. The dispatching Android injector goes
 * in through the DaggerFragment helper, and five more go in through the BaseLayerObjectsFragment
 * helper: a ViewModelProvider.Factory, a LayerObjectsViewModel, an AnalyticsHelper, NetworkUtils
 * and a CacheLayerObjectsDataSource. The providers are stored at construction and queried only
 * inside injectMembers, with one get per provider on each call.
 */
package ru.gs.sscclient.ui.base.map.layerobjects;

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

public final class MapLayerObjectsFragment_MembersInjector implements MembersInjector<MapLayerObjectsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies a LayerObjectsViewModel object itself, separate from the factory provider above.
   * injectMembers calls both, so each injection resolves the view model binding as well as the
   * factory.
   */
  private final Provider<LayerObjectsViewModel> viewModelProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider;

  /**
   * Keeps the six providers as given and calls none of them here, so construction does no work,
   * and any exception a provider throws surfaces during injectMembers instead.
   */
  public MapLayerObjectsFragment_MembersInjector(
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

  public static MembersInjector<MapLayerObjectsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LayerObjectsViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider) {
    return new MapLayerObjectsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, viewModelProvider, analyticsHelperProvider, networkUtilsProvider, cacheLayerObjectsDataSourceProvider);
  }

  /**
   * Order follows the class hierarchy: the DaggerFragment field comes first, then the five
   * base-class fields in the order the providers were passed to the constructor. Adding a
   * dependency needs a new field, a constructor and create parameter at matching positions, and a
   * line here.
   */
  @Override
  public void injectMembers(MapLayerObjectsFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectNetworkUtils(instance, networkUtilsProvider.get());
    BaseLayerObjectsFragment_MembersInjector.injectCacheLayerObjectsDataSource(instance, cacheLayerObjectsDataSourceProvider.get());
  }
}
