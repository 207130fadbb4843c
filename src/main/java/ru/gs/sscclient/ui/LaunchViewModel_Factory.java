/*
 * Supplies LaunchViewModel objects to Dagger: the two use-case providers are stored at
 * construction, and each get() asks both for a value and hands them to the view model constructor
 * through newInstance. create wraps a pair of providers in a new factory, while newInstance serves
 * callers that already hold both use cases.
 */
package ru.gs.sscclient.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.TourCompletedUseCase;
import ru.gs.sscclient.domain.auth.CheckProtocolUseCase;

public final class LaunchViewModel_Factory implements Factory<LaunchViewModel> {
  private final Provider<TourCompletedUseCase> tourCompletedUseCaseProvider;

  private final Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider;

  public LaunchViewModel_Factory(Provider<TourCompletedUseCase> tourCompletedUseCaseProvider,
      Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider) {
    this.tourCompletedUseCaseProvider = tourCompletedUseCaseProvider;
    this.checkProtocolUseCaseProvider = checkProtocolUseCaseProvider;
  }

  @Override
  public LaunchViewModel get() {
    // Both providers are asked again on every call, so whether two view models share a use case
    // depends only on how those providers are scoped.
    return newInstance(tourCompletedUseCaseProvider.get(), checkProtocolUseCaseProvider.get());
  }

  public static LaunchViewModel_Factory create(
      Provider<TourCompletedUseCase> tourCompletedUseCaseProvider,
      Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider) {
    return new LaunchViewModel_Factory(tourCompletedUseCaseProvider, checkProtocolUseCaseProvider);
  }

  public static LaunchViewModel newInstance(TourCompletedUseCase tourCompletedUseCase,
      CheckProtocolUseCase checkProtocolUseCase) {
    return new LaunchViewModel(tourCompletedUseCase, checkProtocolUseCase);
  }
}
