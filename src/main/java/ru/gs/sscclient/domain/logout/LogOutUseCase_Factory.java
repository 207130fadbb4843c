/*
 * Supplies LogOutUseCase objects to Dagger, resolving the coroutine dispatcher from the held
 * provider each time get is called and passing it to the constructor.
 */
package ru.gs.sscclient.domain.logout;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LogOutUseCase_Factory implements Factory<LogOutUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LogOutUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LogOutUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static LogOutUseCase_Factory create(Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LogOutUseCase_Factory(dispatcherProvider);
  }

  /**
   * Lets callers build the use case directly with a dispatcher they already have, without going
   * through the provider.
   */
  public static LogOutUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new LogOutUseCase(dispatcher);
  }
}
