/*
 * Supplies LoadLayersListUseCase objects to Dagger. Its only dependency is a coroutine dispatcher,
 * taken from the stored provider whenever get runs.
 */
package ru.gs.sscclient.domain.map.layers;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LoadLayersListUseCase_Factory implements Factory<LoadLayersListUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadLayersListUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadLayersListUseCase get() {
    // A new use case is built per call, and any sharing comes from the provider's own scoping.
    return newInstance(dispatcherProvider.get());
  }

  public static LoadLayersListUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadLayersListUseCase_Factory(dispatcherProvider);
  }

  public static LoadLayersListUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new LoadLayersListUseCase(dispatcher);
  }
}
