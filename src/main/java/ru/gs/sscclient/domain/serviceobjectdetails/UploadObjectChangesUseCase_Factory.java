/*
 * Produces UploadObjectChangesUseCase objects from a coroutine dispatcher provider and a
 * ServiceLayerObjectsController provider. The constructor and create only keep the providers, and
 * get resolves them and hands both to newInstance.
 */
package ru.gs.sscclient.domain.serviceobjectdetails;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController;

public final class UploadObjectChangesUseCase_Factory implements Factory<UploadObjectChangesUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<ServiceLayerObjectsController> serviceLayerObjectsControllerProvider;

  public UploadObjectChangesUseCase_Factory(Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ServiceLayerObjectsController> serviceLayerObjectsControllerProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.serviceLayerObjectsControllerProvider = serviceLayerObjectsControllerProvider;
  }

  @Override
  public UploadObjectChangesUseCase get() {
    // The dispatcher is resolved before the controller, and the pair is fetched again on every
    // call, so repeated calls yield separate use cases.
    return newInstance(coroutineDispatcherProvider.get(), serviceLayerObjectsControllerProvider.get());
  }

  public static UploadObjectChangesUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<ServiceLayerObjectsController> serviceLayerObjectsControllerProvider) {
    return new UploadObjectChangesUseCase_Factory(coroutineDispatcherProvider, serviceLayerObjectsControllerProvider);
  }

  /**
   * Builds the use case directly when both dependencies are already at hand, skipping the
   * providers.
   */
  public static UploadObjectChangesUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      ServiceLayerObjectsController serviceLayerObjectsController) {
    return new UploadObjectChangesUseCase(coroutineDispatcher, serviceLayerObjectsController);
  }
}
