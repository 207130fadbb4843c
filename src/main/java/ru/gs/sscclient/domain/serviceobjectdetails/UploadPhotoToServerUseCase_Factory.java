/*
 * Supplies UploadPhotoToServerUseCase instances built around a single coroutine dispatcher, which
 * get obtains from the stored provider.
 */
package ru.gs.sscclient.domain.serviceobjectdetails;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UploadPhotoToServerUseCase_Factory implements Factory<UploadPhotoToServerUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public UploadPhotoToServerUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UploadPhotoToServerUseCase get() {
    // Nothing is cached: each call constructs a fresh use case. A null provider passed at
    // construction surfaces here as NullPointerException.
    return newInstance(dispatcherProvider.get());
  }

  public static UploadPhotoToServerUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UploadPhotoToServerUseCase_Factory(dispatcherProvider);
  }

  public static UploadPhotoToServerUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new UploadPhotoToServerUseCase(dispatcher);
  }
}
