/*
 * Produces the LayersViewModelDelegate that LayersViewModelDelegateModule builds from a
 * CoroutineDispatcher, a LayersController and a LocalLayerObjectsDataSource. get resolves the
 * three providers and passes them, together with the stored module, to the static provide method.
 * That method calls the module and rejects a null result. The module object is held directly
 * rather than through a provider, so every delegate comes from the same module instance.
 */
package ru.gs.sscclient.ui.base.map.layers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.controllers.LayersController;
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource;

public final class LayersViewModelDelegateModule_ProvideLayersViewModelDelegateModuleFactory implements Factory<LayersViewModelDelegate> {
  private final LayersViewModelDelegateModule module;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<LayersController> layersControllerProvider;

  private final Provider<LocalLayerObjectsDataSource> layerObjectsDataSourceProvider;

  public LayersViewModelDelegateModule_ProvideLayersViewModelDelegateModuleFactory(
      LayersViewModelDelegateModule module,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<LayersController> layersControllerProvider,
      Provider<LocalLayerObjectsDataSource> layerObjectsDataSourceProvider) {
    this.module = module;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.layersControllerProvider = layersControllerProvider;
    this.layerObjectsDataSourceProvider = layerObjectsDataSourceProvider;
  }

  /**
   * This factory caches nothing; whether repeated calls share one delegate depends only on what
   * the module method returns.
   */
  @Override
  public LayersViewModelDelegate get() {
    return provideLayersViewModelDelegateModule(module, coroutineDispatcherProvider.get(), layersControllerProvider.get(), layerObjectsDataSourceProvider.get());
  }

  public static LayersViewModelDelegateModule_ProvideLayersViewModelDelegateModuleFactory create(
      LayersViewModelDelegateModule module,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<LayersController> layersControllerProvider,
      Provider<LocalLayerObjectsDataSource> layerObjectsDataSourceProvider) {
    return new LayersViewModelDelegateModule_ProvideLayersViewModelDelegateModuleFactory(module, coroutineDispatcherProvider, layersControllerProvider, layerObjectsDataSourceProvider);
  }

  public static LayersViewModelDelegate provideLayersViewModelDelegateModule(
      LayersViewModelDelegateModule instance, CoroutineDispatcher coroutineDispatcher,
      LayersController layersController, LocalLayerObjectsDataSource layerObjectsDataSource) {
    return Preconditions.checkNotNull(instance.provideLayersViewModelDelegateModule(coroutineDispatcher, layersController, layerObjectsDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
