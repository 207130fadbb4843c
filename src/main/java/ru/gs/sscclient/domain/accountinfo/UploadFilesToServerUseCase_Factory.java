/*
 * Builds UploadFilesToServerUseCase objects for Dagger, each given a CoroutineDispatcher taken
 * from the stored provider.
 */
package ru.gs.sscclient.domain.accountinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UploadFilesToServerUseCase_Factory implements Factory<UploadFilesToServerUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public UploadFilesToServerUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Produces a fresh use case on every call and keeps no instance, so any reuse of one use case is
   * left to whoever calls get().
   */
  @Override
  public UploadFilesToServerUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static UploadFilesToServerUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UploadFilesToServerUseCase_Factory(dispatcherProvider);
  }

  public static UploadFilesToServerUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new UploadFilesToServerUseCase(dispatcher);
  }
}
