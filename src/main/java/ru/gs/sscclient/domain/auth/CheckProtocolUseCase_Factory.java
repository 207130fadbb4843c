/*
 * Builds CheckProtocolUseCase objects for Dagger, each using a CoroutineDispatcher that the stored
 * provider returns when get() runs.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CheckProtocolUseCase_Factory implements Factory<CheckProtocolUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckProtocolUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckProtocolUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the argument-free factories in this package that
   * share one static instance, because this factory must keep a provider.
   */
  public static CheckProtocolUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckProtocolUseCase_Factory(dispatcherProvider);
  }

  public static CheckProtocolUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new CheckProtocolUseCase(dispatcher);
  }
}
