/*
 * Builds PhoneConfirmingViewModel instances for Dagger from five providers: sign-in with a
 * credential, the login check for registration, registration, phone number verification and the
 * account interaction delegate. create wraps the providers once, and every get resolves all five
 * and passes them through newInstance to the constructor, so each call yields a new view model.
 * The factory holds nothing but the providers.
 */
package ru.gs.sscclient.ui.signin.phoneconfirming;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.auth.CheckLoginForRegistrationUseCase;
import ru.gs.sscclient.domain.auth.RegistrationUseCase;
import ru.gs.sscclient.domain.auth.SignInWithCredentialUseCase;
import ru.gs.sscclient.domain.auth.VerifyPhoneNumberUseCase;
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate;

public final class PhoneConfirmingViewModel_Factory implements Factory<PhoneConfirmingViewModel> {
  /**
   * The fields hold providers rather than values, so nothing is resolved until get is called, and
   * an unscoped binding yields a new dependency on every get.
   */
  private final Provider<SignInWithCredentialUseCase> signInWithCredentialUseCaseProvider;

  private final Provider<CheckLoginForRegistrationUseCase> checkLoginForRegistrationUseCaseProvider;

  private final Provider<RegistrationUseCase> registrationUseCaseProvider;

  private final Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider;

  private final Provider<AccountInteractDelegate> accountInteractDelegateProvider;

  public PhoneConfirmingViewModel_Factory(
      Provider<SignInWithCredentialUseCase> signInWithCredentialUseCaseProvider,
      Provider<CheckLoginForRegistrationUseCase> checkLoginForRegistrationUseCaseProvider,
      Provider<RegistrationUseCase> registrationUseCaseProvider,
      Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    this.signInWithCredentialUseCaseProvider = signInWithCredentialUseCaseProvider;
    this.checkLoginForRegistrationUseCaseProvider = checkLoginForRegistrationUseCaseProvider;
    this.registrationUseCaseProvider = registrationUseCaseProvider;
    this.verifyPhoneNumberUseCaseProvider = verifyPhoneNumberUseCaseProvider;
    this.accountInteractDelegateProvider = accountInteractDelegateProvider;
  }

  @Override
  public PhoneConfirmingViewModel get() {
    // The providers are resolved left to right in constructor parameter order; if any of them
    // throws, the exception leaves get and no view model is built.
    return newInstance(signInWithCredentialUseCaseProvider.get(), checkLoginForRegistrationUseCaseProvider.get(), registrationUseCaseProvider.get(), verifyPhoneNumberUseCaseProvider.get(), accountInteractDelegateProvider.get());
  }

  public static PhoneConfirmingViewModel_Factory create(
      Provider<SignInWithCredentialUseCase> signInWithCredentialUseCaseProvider,
      Provider<CheckLoginForRegistrationUseCase> checkLoginForRegistrationUseCaseProvider,
      Provider<RegistrationUseCase> registrationUseCaseProvider,
      Provider<VerifyPhoneNumberUseCase> verifyPhoneNumberUseCaseProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    return new PhoneConfirmingViewModel_Factory(signInWithCredentialUseCaseProvider, checkLoginForRegistrationUseCaseProvider, registrationUseCaseProvider, verifyPhoneNumberUseCaseProvider, accountInteractDelegateProvider);
  }

  /**
   * get uses this method, and callers that already hold the five dependencies can use it to build
   * a view model without providers. The five parameter types all differ, so putting the arguments
   * in the wrong order fails to compile instead of silently mixing up dependencies.
   */
  public static PhoneConfirmingViewModel newInstance(
      SignInWithCredentialUseCase signInWithCredentialUseCase,
      CheckLoginForRegistrationUseCase checkLoginForRegistrationUseCase,
      RegistrationUseCase registrationUseCase, VerifyPhoneNumberUseCase verifyPhoneNumberUseCase,
      AccountInteractDelegate accountInteractDelegate) {
    return new PhoneConfirmingViewModel(signInWithCredentialUseCase, checkLoginForRegistrationUseCase, registrationUseCase, verifyPhoneNumberUseCase, accountInteractDelegate);
  }
}
