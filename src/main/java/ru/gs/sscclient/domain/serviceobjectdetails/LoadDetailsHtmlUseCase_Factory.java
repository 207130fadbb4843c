/*
 * Creates LoadDetailsHtmlUseCase instances whose only dependency is a coroutine dispatcher, which
 * get takes from the stored provider and passes to newInstance.
 */
package ru.gs.sscclient.domain.serviceobjectdetails;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LoadDetailsHtmlUseCase_Factory implements Factory<LoadDetailsHtmlUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public LoadDetailsHtmlUseCase_Factory(Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public LoadDetailsHtmlUseCase get() {
    // A new use case is built on each call; the provider decides whether the dispatcher itself is
    // shared between them.
    return newInstance(coroutineDispatcherProvider.get());
  }

  public static LoadDetailsHtmlUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new LoadDetailsHtmlUseCase_Factory(coroutineDispatcherProvider);
  }

  public static LoadDetailsHtmlUseCase newInstance(CoroutineDispatcher coroutineDispatcher) {
    return new LoadDetailsHtmlUseCase(coroutineDispatcher);
  }
}
