/*
 * Builds SaveBitmapUseCase objects for Dagger, each from a CoroutineDispatcher taken from the
 * stored provider at the moment get() runs.
 */
package ru.gs.sscclient.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveBitmapUseCase_Factory implements Factory<SaveBitmapUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SaveBitmapUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveBitmapUseCase get() {
    // The provider is asked again on each call, and a new use case is built every time with
    // whatever dispatcher the provider returns then.
    return newInstance(dispatcherProvider.get());
  }

  public static SaveBitmapUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveBitmapUseCase_Factory(dispatcherProvider);
  }

  public static SaveBitmapUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new SaveBitmapUseCase(dispatcher);
  }
}
