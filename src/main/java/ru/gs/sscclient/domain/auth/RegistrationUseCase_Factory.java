/*
 * Builds RegistrationUseCase objects for Dagger, each from an Android Context that the stored
 * provider yields when get() runs.
 */
package ru.gs.sscclient.domain.auth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationUseCase_Factory implements Factory<RegistrationUseCase> {
  private final Provider<Context> contextProvider;

  public RegistrationUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RegistrationUseCase get() {
    // Which kind of Context arrives depends entirely on the provider's binding; this factory
    // passes along whatever it returns.
    return newInstance(contextProvider.get());
  }

  public static RegistrationUseCase_Factory create(Provider<Context> contextProvider) {
    return new RegistrationUseCase_Factory(contextProvider);
  }

  public static RegistrationUseCase newInstance(Context context) {
    return new RegistrationUseCase(context);
  }
}
