/*
 * Builds ChangeAccountViewModel instances: get() reads an AccountInteractDelegate from the stored
 * provider and passes it to newInstance, which calls the constructor. create wraps a provider in a
 * factory, and newInstance lets callers that already hold a delegate skip the provider.
 */
package ru.gs.sscclient.ui.changeaccount;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChangeAccountViewModel_Factory implements Factory<ChangeAccountViewModel> {
  private final Provider<AccountInteractDelegate> accountInteractDelegateProvider;

  public ChangeAccountViewModel_Factory(
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    this.accountInteractDelegateProvider = accountInteractDelegateProvider;
  }

  @Override
  public ChangeAccountViewModel get() {
    // The delegate is fetched on each get(), so every view model is built from whatever the
    // provider returns at that moment.
    return newInstance(accountInteractDelegateProvider.get());
  }

  public static ChangeAccountViewModel_Factory create(
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    return new ChangeAccountViewModel_Factory(accountInteractDelegateProvider);
  }

  // Takes the delegate directly instead of a provider; get() and any caller that already holds a
  // delegate both build the view model through this one path.
  public static ChangeAccountViewModel newInstance(
      AccountInteractDelegate accountInteractDelegate) {
    return new ChangeAccountViewModel(accountInteractDelegate);
  }
}
