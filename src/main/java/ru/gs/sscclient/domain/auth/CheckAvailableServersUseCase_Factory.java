/*
 * Builds CheckAvailableServersUseCase objects for Dagger: create() stores the dispatcher provider
 * in a new factory, and get() pulls a dispatcher from it and forwards that to newInstance().
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CheckAvailableServersUseCase_Factory implements Factory<CheckAvailableServersUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckAvailableServersUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    // Only the provider is saved here; no dispatcher is fetched until get() is called.
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckAvailableServersUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static CheckAvailableServersUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckAvailableServersUseCase_Factory(dispatcherProvider);
  }

  public static CheckAvailableServersUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new CheckAvailableServersUseCase(dispatcher);
  }
}
