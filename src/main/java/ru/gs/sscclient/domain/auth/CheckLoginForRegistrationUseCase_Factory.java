/*
 * Builds CheckLoginForRegistrationUseCase objects for Dagger; the use case takes no arguments, so
 * the factory keeps no state and one shared object serves every caller.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

public final class CheckLoginForRegistrationUseCase_Factory implements Factory<CheckLoginForRegistrationUseCase> {
  private static final CheckLoginForRegistrationUseCase_Factory INSTANCE = new CheckLoginForRegistrationUseCase_Factory();

  @Override
  public CheckLoginForRegistrationUseCase get() {
    return newInstance();
  }

  public static CheckLoginForRegistrationUseCase_Factory create() {
    // The same object is returned on every call.
    return INSTANCE;
  }

  public static CheckLoginForRegistrationUseCase newInstance() {
    return new CheckLoginForRegistrationUseCase();
  }
}
