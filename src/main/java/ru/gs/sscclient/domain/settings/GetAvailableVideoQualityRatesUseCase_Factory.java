/*
 * Builds GetAvailableVideoQualityRatesUseCase objects from a coroutine dispatcher provider: create
 * and the constructor store it, and get resolves it and delegates to newInstance.
 */
package ru.gs.sscclient.domain.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAvailableVideoQualityRatesUseCase_Factory implements Factory<GetAvailableVideoQualityRatesUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetAvailableVideoQualityRatesUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetAvailableVideoQualityRatesUseCase get() {
    // The provider is queried on every call and a new use case results each time, so whether the
    // dispatcher is shared depends only on that provider.
    return newInstance(dispatcherProvider.get());
  }

  public static GetAvailableVideoQualityRatesUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetAvailableVideoQualityRatesUseCase_Factory(dispatcherProvider);
  }

  public static GetAvailableVideoQualityRatesUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new GetAvailableVideoQualityRatesUseCase(dispatcher);
  }
}
