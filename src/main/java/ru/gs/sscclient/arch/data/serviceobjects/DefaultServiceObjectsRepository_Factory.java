/*
 * Dagger factory for DefaultServiceObjectsRepository. It keeps three providers passed in at
 * construction. On each get() it pulls one value from each provider and hands them to the
 * repository constructor through newInstance().
 */
package ru.gs.sscclient.arch.data.serviceobjects;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController;
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource;
import ru.gs.layerobjectslib.domain.NetworkUtils;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DefaultServiceObjectsRepository_Factory implements Factory<DefaultServiceObjectsRepository> {
  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider;

  private final Provider<ServiceLayerObjectsController> controllerProvider;

  public DefaultServiceObjectsRepository_Factory(Provider<NetworkUtils> networkUtilsProvider,
      Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider,
      Provider<ServiceLayerObjectsController> controllerProvider) {
    this.networkUtilsProvider = networkUtilsProvider;
    this.localServiceObjectsDataSourceProvider = localServiceObjectsDataSourceProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public DefaultServiceObjectsRepository get() {
    // Every get() asks all three providers again, so whether repositories share dependencies
    // depends on how those providers are scoped. The argument order must match the repository
    // constructor.
    return newInstance(networkUtilsProvider.get(), localServiceObjectsDataSourceProvider.get(), controllerProvider.get());
  }

  public static DefaultServiceObjectsRepository_Factory create(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LocalServiceObjectsDataSource> localServiceObjectsDataSourceProvider,
      Provider<ServiceLayerObjectsController> controllerProvider) {
    // A new factory is built on each call, because the providers differ from caller to caller.
    return new DefaultServiceObjectsRepository_Factory(networkUtilsProvider, localServiceObjectsDataSourceProvider, controllerProvider);
  }

  // Builds the repository directly from dependencies the caller already holds, skipping the
  // providers.
  public static DefaultServiceObjectsRepository newInstance(NetworkUtils networkUtils,
      LocalServiceObjectsDataSource localServiceObjectsDataSource,
      ServiceLayerObjectsController controller) {
    return new DefaultServiceObjectsRepository(networkUtils, localServiceObjectsDataSource, controller);
  }
}
