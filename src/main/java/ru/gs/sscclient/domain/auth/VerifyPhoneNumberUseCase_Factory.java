/*
 * Builds VerifyPhoneNumberUseCase objects for Dagger from one shared stateless factory; get() only
 * delegates to newInstance(), which calls the no-argument constructor.
 */
package ru.gs.sscclient.domain.auth;

import dagger.internal.Factory;

public final class VerifyPhoneNumberUseCase_Factory implements Factory<VerifyPhoneNumberUseCase> {
  private static final VerifyPhoneNumberUseCase_Factory INSTANCE = new VerifyPhoneNumberUseCase_Factory();

  @Override
  public VerifyPhoneNumberUseCase get() {
    return newInstance();
  }

  public static VerifyPhoneNumberUseCase_Factory create() {
    return INSTANCE;
  }

  public static VerifyPhoneNumberUseCase newInstance() {
    return new VerifyPhoneNumberUseCase();
  }
}
