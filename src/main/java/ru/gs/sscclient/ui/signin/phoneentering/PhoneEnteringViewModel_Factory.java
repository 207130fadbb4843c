/*
 * Builds PhoneEnteringViewModel instances for Dagger from two providers, one for the
 * password-based server auth check and one for phone number verification. Each get resolves both
 * and hands them to newInstance, which calls the constructor, so every call returns a new view
 * model.
 */
package ru.gs.sscclient.ui.signin.phoneentering;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.auth.CheckServerAuthWithPassword;
import ru.gs.sscclient.domain.auth.VerifyPhoneNumberUseCase;

public final class PhoneEnteringViewModel_Factory implements Factory<PhoneEnteringViewModel> {
  private final Provider<CheckServerAuthWithPassword> checkServerAuthWithPasswordProvider;

  private final Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider;

  public PhoneEnteringViewModel_Factory(
      Provider<CheckServerAuthWithPassword> checkServerAuthWithPasswordProvider,
      Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider) {
    this.checkServerAuthWithPasswordProvider = checkServerAuthWithPasswordProvider;
    this.verifyPhoneNumberUseCaseProvider = verifyPhoneNumberUseCaseProvider;
  }

  @Override
  public PhoneEnteringViewModel get() {
    // The password check is resolved before phone verification, in constructor order, and if
    // either provider throws, no view model is built.
    return newInstance(checkServerAuthWithPasswordProvider.get(), verifyPhoneNumberUseCaseProvider.get());
  }

  public static PhoneEnteringViewModel_Factory create(
      Provider<CheckServerAuthWithPassword> checkServerAuthWithPasswordProvider,
      Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider) {
    return new PhoneEnteringViewModel_Factory(checkServerAuthWithPasswordProvider, verifyPhoneNumberUseCaseProvider);
  }

  /**
   * The two parameter types differ, so swapping the arguments would not compile.
   */
  public static PhoneEnteringViewModel newInstance(
      CheckServerAuthWithPassword checkServerAuthWithPassword,
      VerifyPhoneNumberUseCase verifyPhoneNumberUseCase) {
    return new PhoneEnteringViewModel(checkServerAuthWithPassword, verifyPhoneNumberUseCase);
  }
}
