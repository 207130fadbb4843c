/*
 * Builds DownloadAllLayerObjectsUseCase objects for Dagger by taking a coroutine dispatcher and a
 * DefaultServiceObjectsRepository from two providers and passing them to the use case constructor.
 * The create method wraps the providers in a factory. Each get call resolves both providers again,
 * so whether the dependencies are shared depends on how those providers are scoped.
 */
package ru.gs.sscclient.domain.layerobjects;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.sscclient.arch.data.serviceobjects.DefaultServiceObjectsRepository;

public final class DownloadAllLayerObjectsUseCase_Factory implements Factory<DownloadAllLayerObjectsUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<DefaultServiceObjectsRepository> serviceLayerObjectsControllerProvider;

  public DownloadAllLayerObjectsUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DefaultServiceObjectsRepository> serviceLayerObjectsControllerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceLayerObjectsControllerProvider = serviceLayerObjectsControllerProvider;
  }

  @Override
  public DownloadAllLayerObjectsUseCase get() {
    // The dispatcher is resolved before the repository, matching the constructor's argument order,
    // and a provider that throws stops construction.
    return newInstance(dispatcherProvider.get(), serviceLayerObjectsControllerProvider.get());
  }

  public static DownloadAllLayerObjectsUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DefaultServiceObjectsRepository> serviceLayerObjectsControllerProvider) {
    return new DownloadAllLayerObjectsUseCase_Factory(dispatcherProvider, serviceLayerObjectsControllerProvider);
  }

  public static DownloadAllLayerObjectsUseCase newInstance(CoroutineDispatcher dispatcher,
      DefaultServiceObjectsRepository serviceLayerObjectsController) {
    return new DownloadAllLayerObjectsUseCase(dispatcher, serviceLayerObjectsController);
  }
}
