/*
 * Builds LoadBoundingBoxLayersObjectsUseCase objects for Dagger from two providers: a coroutine
 * dispatcher and a LayersController from the layer objects library. The factory keeps only the
 * providers. The get method resolves both on every call and hands them to newInstance, so each get
 * yields a new use case even when the dependencies themselves are shared.
 */
package ru.gs.sscclient.domain.map.layers;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.controllers.LayersController;

public final class LoadBoundingBoxLayersObjectsUseCase_Factory implements Factory<LoadBoundingBoxLayersObjectsUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<LayersController> layersControllerProvider;

  public LoadBoundingBoxLayersObjectsUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LayersController> layersControllerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.layersControllerProvider = layersControllerProvider;
  }

  @Override
  public LoadBoundingBoxLayersObjectsUseCase get() {
    return newInstance(dispatcherProvider.get(), layersControllerProvider.get());
  }

  public static LoadBoundingBoxLayersObjectsUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LayersController> layersControllerProvider) {
    return new LoadBoundingBoxLayersObjectsUseCase_Factory(dispatcherProvider, layersControllerProvider);
  }

  /**
   * The argument order mirrors the use case constructor, with the dispatcher first and then the
   * controller.
   */
  public static LoadBoundingBoxLayersObjectsUseCase newInstance(CoroutineDispatcher dispatcher,
      LayersController layersController) {
    return new LoadBoundingBoxLayersObjectsUseCase(dispatcher, layersController);
  }
}
