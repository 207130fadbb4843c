/*
 * Supplies AuthWithPasswordViewModel objects, each built around an AccountInteractDelegate. get
 * asks the provider on every call, so whether view models share one delegate depends on how that
 * provider is scoped; newInstance skips providers and uses the delegate passed in.
 */
package ru.gs.sscclient.ui.signin.authwithpassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate;

public final class AuthWithPasswordViewModel_Factory implements Factory<AuthWithPasswordViewModel> {
  private final Provider<AccountInteractDelegate> accountInteractDelegateProvider;

  public AuthWithPasswordViewModel_Factory(
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    this.accountInteractDelegateProvider = accountInteractDelegateProvider;
  }

  @Override
  public AuthWithPasswordViewModel get() {
    return new AuthWithPasswordViewModel(accountInteractDelegateProvider.get());
  }

  public static AuthWithPasswordViewModel_Factory create(
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    return new AuthWithPasswordViewModel_Factory(accountInteractDelegateProvider);
  }

  public static AuthWithPasswordViewModel newInstance(
      AccountInteractDelegate accountInteractDelegate) {
    return new AuthWithPasswordViewModel(accountInteractDelegate);
  }
}
