/*
 * Dagger factory that builds DownloadDictionariesUseCase from a CoroutineDispatcher and a
 * LayersController. The factory keeps only the two providers; every get() draws one value from
 * each and forwards them to newInstance, which calls the constructor, so no use case is cached.
 * create() is the static entry for wiring the providers, and newInstance() serves callers that
 * already have both objects.
 */
package ru.gs.sscclient.domain.welcome;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.controllers.LayersController;

public final class DownloadDictionariesUseCase_Factory implements Factory<DownloadDictionariesUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<LayersController> layersControllerProvider;

  public DownloadDictionariesUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LayersController> layersControllerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.layersControllerProvider = layersControllerProvider;
  }

  @Override
  public DownloadDictionariesUseCase get() {
    // Whether the same LayersController comes back on each call depends on that provider's
    // binding, since this factory fetches a value every time.
    return newInstance(dispatcherProvider.get(), layersControllerProvider.get());
  }

  public static DownloadDictionariesUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LayersController> layersControllerProvider) {
    return new DownloadDictionariesUseCase_Factory(dispatcherProvider, layersControllerProvider);
  }

  public static DownloadDictionariesUseCase newInstance(CoroutineDispatcher dispatcher,
      LayersController layersController) {
    return new DownloadDictionariesUseCase(dispatcher, layersController);
  }
}
