/*
 * Builds AuthenticateUseCase objects for Dagger: the dispatcher provider passed to create() is
 * stored and resolved on each get(), and the dispatcher goes to newInstance(), which invokes the
 * constructor.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AuthenticateUseCase_Factory implements Factory<AuthenticateUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AuthenticateUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AuthenticateUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static AuthenticateUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AuthenticateUseCase_Factory(dispatcherProvider);
  }

  /**
   * Usable without Dagger, since passing a dispatcher straight in skips the provider entirely.
   */
  public static AuthenticateUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new AuthenticateUseCase(dispatcher);
  }
}
