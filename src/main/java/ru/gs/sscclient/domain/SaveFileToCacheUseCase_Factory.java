/*
 * Supplies SaveFileToCacheUseCase objects to Dagger: create() wraps a dispatcher provider, and
 * each get() resolves that provider and passes the dispatcher to newInstance(), which calls the
 * constructor.
 */
package ru.gs.sscclient.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveFileToCacheUseCase_Factory implements Factory<SaveFileToCacheUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SaveFileToCacheUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SaveFileToCacheUseCase get() {
    return newInstance(coroutineDispatcherProvider.get());
  }

  public static SaveFileToCacheUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SaveFileToCacheUseCase_Factory(coroutineDispatcherProvider);
  }

  /**
   * Static entry point that bypasses the provider, so a caller already holding a dispatcher can
   * build the use case directly.
   */
  public static SaveFileToCacheUseCase newInstance(CoroutineDispatcher coroutineDispatcher) {
    return new SaveFileToCacheUseCase(coroutineDispatcher);
  }
}
