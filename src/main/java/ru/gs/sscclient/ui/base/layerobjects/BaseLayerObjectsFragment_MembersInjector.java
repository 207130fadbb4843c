/*
 * Injects six dependencies into a BaseLayerObjectsFragment: the inherited Android injector, a view
 * model factory, the view model itself, an analytics helper, network utilities and the
 * layer-objects cache. All providers are stored at construction and are resolved only when
 * injectMembers runs. That method calls get() once on each provider and hands the result to a
 * static setter. The setters write fields of the fragment directly, so each one can also be called
 * alone to set a single field without touching the others.
 */
package ru.gs.sscclient.ui.base.layerobjects;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseLayerObjectsFragment_MembersInjector implements MembersInjector<BaseLayerObjectsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  // The view model is injected directly, next to the factory held in viewModelFactoryProvider.
  // Both fields are set, and this class does not derive one from the other.
  private final Provider<LayerObjectsViewModel> viewModelProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider;

  public BaseLayerObjectsFragment_MembersInjector(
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

  // Static counterpart of the constructor. It stores the six providers without resolving any of
  // them, so creating the injector builds no dependencies.
  public static MembersInjector<BaseLayerObjectsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LayerObjectsViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider) {
    return new BaseLayerObjectsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, viewModelProvider, analyticsHelperProvider, networkUtilsProvider, cacheLayerObjectsDataSourceProvider);
  }

  @Override
  public void injectMembers(BaseLayerObjectsFragment instance) {
    // The base DaggerFragment member is set first, then the subclass fields in declaration order.
    // Each provider is asked once per injection, so a scoped binding yields its shared instance
    // and an unscoped one yields a new instance for this fragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectCacheLayerObjectsDataSource(instance, cacheLayerObjectsDataSourceProvider.get());
  }

  public static void injectViewModelFactory(BaseLayerObjectsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain field assignment with no null check. The setter can only reach the field
    // because it is not private, so making the field private would break every setter here.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectViewModel(BaseLayerObjectsFragment instance, LayerObjectsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAnalyticsHelper(BaseLayerObjectsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectNetworkUtils(BaseLayerObjectsFragment instance,
      NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectCacheLayerObjectsDataSource(BaseLayerObjectsFragment instance,
      CacheLayerObjectsDataSource cacheLayerObjectsDataSource) {
    instance.cacheLayerObjectsDataSource = cacheLayerObjectsDataSource;
  }
}
