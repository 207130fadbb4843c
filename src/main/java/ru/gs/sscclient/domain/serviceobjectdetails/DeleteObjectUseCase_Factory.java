/*
 * Produces DeleteObjectUseCase objects from a dispatcher provider and a
 * ServiceLayerObjectsController provider. get pulls one value from each and forwards both through
 * newInstance to the constructor.
 */
package ru.gs.sscclient.domain.serviceobjectdetails;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController;

public final class DeleteObjectUseCase_Factory implements Factory<DeleteObjectUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<ServiceLayerObjectsController> serviceLayerObjectsControllerProvider;

  public DeleteObjectUseCase_Factory(Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ServiceLayerObjectsController> serviceLayerObjectsControllerProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.serviceLayerObjectsControllerProvider = serviceLayerObjectsControllerProvider;
  }

  @Override
  public DeleteObjectUseCase get() {
    // Both providers are consulted on every call, dispatcher first, so each use case gets whatever
    // instances those providers return at that moment.
    return newInstance(coroutineDispatcherProvider.get(), serviceLayerObjectsControllerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static DeleteObjectUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ServiceLayerObjectsController> serviceLayerObjectsControllerProvider) {
    return new DeleteObjectUseCase_Factory(coroutineDispatcherProvider, serviceLayerObjectsControllerProvider);
  }

  public static DeleteObjectUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      ServiceLayerObjectsController serviceLayerObjectsController) {
    return new DeleteObjectUseCase(coroutineDispatcher, serviceLayerObjectsController);
  }
}
