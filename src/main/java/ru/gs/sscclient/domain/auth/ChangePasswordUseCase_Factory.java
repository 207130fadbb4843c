/*
 * Builds ChangePasswordUseCase objects for Dagger from a CoroutineDispatcher provider held by the
 * factory.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChangePasswordUseCase_Factory implements Factory<ChangePasswordUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ChangePasswordUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    // Resolves the provider first, then constructs, so each call yields a distinct
    // ChangePasswordUseCase, and an exception from the provider propagates before any use case is
    // made.
    return newInstance(dispatcherProvider.get());
  }

  public static ChangePasswordUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChangePasswordUseCase_Factory(dispatcherProvider);
  }

  public static ChangePasswordUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new ChangePasswordUseCase(dispatcher);
  }
}
