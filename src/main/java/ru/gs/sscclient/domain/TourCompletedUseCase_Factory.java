/*
 * Builds TourCompletedUseCase objects for Dagger from an AppAccount that the stored provider
 * yields on each get() call.
 */
package ru.gs.sscclient.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.mymodels.AppAccount;

public final class TourCompletedUseCase_Factory implements Factory<TourCompletedUseCase> {
  private final Provider<AppAccount> accountProvider;

  public TourCompletedUseCase_Factory(Provider<AppAccount> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public TourCompletedUseCase get() {
    // The account is not cached here; every get() fetches it anew from the provider, so whether
    // two use cases share one AppAccount depends on that provider's binding.
    return newInstance(accountProvider.get());
  }

  public static TourCompletedUseCase_Factory create(Provider<AppAccount> accountProvider) {
    return new TourCompletedUseCase_Factory(accountProvider);
  }

  public static TourCompletedUseCase newInstance(AppAccount account) {
    return new TourCompletedUseCase(account);
  }
}
