/*
 * Builds LoadLayersGroupListUseCase objects for Dagger from a coroutine dispatcher provider and a
 * LayersController provider. The create method and the public constructor both just store the
 * providers. The get method resolves each provider per call and forwards the results through
 * newInstance, which can also be called directly when the dispatcher and controller are already at
 * hand.
 */
package ru.gs.sscclient.domain.map.layers;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.controllers.LayersController;

public final class LoadLayersGroupListUseCase_Factory implements Factory<LoadLayersGroupListUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<LayersController> layersControllerProvider;

  public LoadLayersGroupListUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LayersController> layersControllerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.layersControllerProvider = layersControllerProvider;
  }

  @Override
  public LoadLayersGroupListUseCase get() {
    // Both providers are queried on every call, so this factory caches nothing.
    return newInstance(dispatcherProvider.get(), layersControllerProvider.get());
  }

  public static LoadLayersGroupListUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LayersController> layersControllerProvider) {
    return new LoadLayersGroupListUseCase_Factory(dispatcherProvider, layersControllerProvider);
  }

  public static LoadLayersGroupListUseCase newInstance(CoroutineDispatcher dispatcher,
      LayersController layersController) {
    return new LoadLayersGroupListUseCase(dispatcher, layersController);
  }
}
