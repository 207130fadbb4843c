/*
 * Dagger factory that assembles TaskDownloadUseCase from two providers, one for a
 * CoroutineDispatcher and one for NetworkUtils. get() pulls one value from each provider on every
 * call and passes both to newInstance, so each call builds a fresh use case and nothing is stored
 * besides the providers. create() wraps the providers, and newInstance() is the plain constructor
 * path for callers that already hold both dependencies.
 */
package ru.gs.sscclient.domain.task;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.domain.NetworkUtils;

public final class TaskDownloadUseCase_Factory implements Factory<TaskDownloadUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public TaskDownloadUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public TaskDownloadUseCase get() {
    // Arguments are resolved left to right, dispatcher first, then NetworkUtils, matching the
    // constructor order in newInstance.
    return newInstance(dispatcherProvider.get(), networkUtilsProvider.get());
  }

  public static TaskDownloadUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new TaskDownloadUseCase_Factory(dispatcherProvider, networkUtilsProvider);
  }

  public static TaskDownloadUseCase newInstance(CoroutineDispatcher dispatcher,
      NetworkUtils networkUtils) {
    return new TaskDownloadUseCase(dispatcher, networkUtils);
  }
}
