/*
 * Dagger factory that produces FlexibleConfigurationUseCase from a CoroutineDispatcher provider.
 * get() fetches a dispatcher on each call and passes it to newInstance, so every call yields a new
 * use case; create() wraps the provider and newInstance() builds one directly.
 */
package ru.gs.sscclient.domain.welcome;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FlexibleConfigurationUseCase_Factory implements Factory<FlexibleConfigurationUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FlexibleConfigurationUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FlexibleConfigurationUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static FlexibleConfigurationUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FlexibleConfigurationUseCase_Factory(dispatcherProvider);
  }

  public static FlexibleConfigurationUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new FlexibleConfigurationUseCase(dispatcher);
  }
}
