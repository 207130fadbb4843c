/*
 * Creates GetAvailableImageQualityRatesUseCase objects on request. The only input is a coroutine
 * dispatcher, obtained lazily from a provider in get and passed through newInstance.
 */
package ru.gs.sscclient.domain.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAvailableImageQualityRatesUseCase_Factory implements Factory<GetAvailableImageQualityRatesUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetAvailableImageQualityRatesUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetAvailableImageQualityRatesUseCase get() {
    // The dispatcher is looked up when this is called rather than when the factory is built, so
    // each call sees the provider's current value.
    return newInstance(dispatcherProvider.get());
  }

  public static GetAvailableImageQualityRatesUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetAvailableImageQualityRatesUseCase_Factory(dispatcherProvider);
  }

  public static GetAvailableImageQualityRatesUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new GetAvailableImageQualityRatesUseCase(dispatcher);
  }
}
