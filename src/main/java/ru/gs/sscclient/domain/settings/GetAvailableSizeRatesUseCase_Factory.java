/*
 * Supplies GetAvailableSizeRatesUseCase instances by resolving a dispatcher provider in get and
 * passing the result to newInstance.
 */
package ru.gs.sscclient.domain.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAvailableSizeRatesUseCase_Factory implements Factory<GetAvailableSizeRatesUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetAvailableSizeRatesUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetAvailableSizeRatesUseCase get() {
    // Each call builds a new use case; no instance is kept between calls.
    return newInstance(dispatcherProvider.get());
  }

  public static GetAvailableSizeRatesUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetAvailableSizeRatesUseCase_Factory(dispatcherProvider);
  }

  /**
   * Callers that already hold a dispatcher can construct the use case here without a provider.
   */
  public static GetAvailableSizeRatesUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new GetAvailableSizeRatesUseCase(dispatcher);
  }
}
