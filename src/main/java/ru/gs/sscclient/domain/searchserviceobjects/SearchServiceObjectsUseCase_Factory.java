/*
 * Assembles SearchServiceObjectsUseCase from three providers: a coroutine dispatcher, network
 * utilities and a cached layer-objects data source. create and the constructor only store the
 * providers. get resolves all three and passes them to newInstance, which must receive them in the
 * same order as the use case constructor.
 */
package ru.gs.sscclient.domain.searchserviceobjects;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource;

public final class SearchServiceObjectsUseCase_Factory implements Factory<SearchServiceObjectsUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider;

  public SearchServiceObjectsUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.cacheLayerObjectsDataSourceProvider = cacheLayerObjectsDataSourceProvider;
  }

  @Override
  public SearchServiceObjectsUseCase get() {
    // Java evaluates arguments left to right, so the dispatcher provider is asked first, then
    // network utilities, then the cache source. An exception from one provider stops the later
    // ones from being asked.
    return newInstance(dispatcherProvider.get(), networkUtilsProvider.get(), cacheLayerObjectsDataSourceProvider.get());
  }

  public static SearchServiceObjectsUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider) {
    return new SearchServiceObjectsUseCase_Factory(dispatcherProvider, networkUtilsProvider, cacheLayerObjectsDataSourceProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the use case directly, without
   * going through providers.
   */
  public static SearchServiceObjectsUseCase newInstance(CoroutineDispatcher dispatcher,
      NetworkUtils networkUtils, CacheLayerObjectsDataSource cacheLayerObjectsDataSource) {
    return new SearchServiceObjectsUseCase(dispatcher, networkUtils, cacheLayerObjectsDataSource);
  }
}
