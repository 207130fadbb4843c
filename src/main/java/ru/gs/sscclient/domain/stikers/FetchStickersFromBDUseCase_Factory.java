/*
 * Dagger factory that builds FetchStickersFromBDUseCase from a CoroutineDispatcher provider. get()
 * asks the provider for a dispatcher on every call and hands it to newInstance, so each call
 * yields a new use case and nothing is cached here; create() only wraps the provider, while
 * newInstance() constructs directly without one.
 */
package ru.gs.sscclient.domain.stikers;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FetchStickersFromBDUseCase_Factory implements Factory<FetchStickersFromBDUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FetchStickersFromBDUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchStickersFromBDUseCase get() {
    // The provider is queried at this moment, not when the factory is built, so the dispatcher
    // comes from whatever binding the provider resolves now.
    return newInstance(dispatcherProvider.get());
  }

  public static FetchStickersFromBDUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FetchStickersFromBDUseCase_Factory(dispatcherProvider);
  }

  public static FetchStickersFromBDUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new FetchStickersFromBDUseCase(dispatcher);
  }
}
