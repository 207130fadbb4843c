/*
 * Dagger factory that builds InviteMailViewModel from three providers. get() asks each provider
 * for a value once per call and passes the values to newInstance in constructor order. create only
 * wraps the providers, and newInstance lets a caller pass the three dependencies directly without
 * any provider.
 */
package ru.gs.sscclient.ui.signin.invitemail;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.auth.LoadOrgsListUseCase;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate;

public final class InviteMailViewModel_Factory implements Factory<InviteMailViewModel> {
  private final Provider<AppAccount> appAccountProvider;

  /**
   * Despite its name, this provider supplies a LoadOrgsListUseCase, which becomes the view model's
   * second constructor argument.
   */
  private final Provider<LoadOrgsListUseCase> loadDepartmentsListUseCaseProvider;

  private final Provider<AccountInteractDelegate> accountInteractDelegateProvider;

  public InviteMailViewModel_Factory(
      Provider<AppAccount> appAccountProvider,
      Provider<LoadOrgsListUseCase> loadDepartmentsListUseCaseProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    this.appAccountProvider = appAccountProvider;
    this.loadDepartmentsListUseCaseProvider = loadDepartmentsListUseCaseProvider;
    this.accountInteractDelegateProvider = accountInteractDelegateProvider;
  }

  @Override
  public InviteMailViewModel get() {
    // Providers are resolved on every call, so each get() returns a new view model whose
    // dependencies are fresh unless their providers are scoped.
    return newInstance(
        appAccountProvider.get(),
        loadDepartmentsListUseCaseProvider.get(),
        accountInteractDelegateProvider.get());
  }

  public static InviteMailViewModel_Factory create(
      Provider<AppAccount> appAccountProvider,
      Provider<LoadOrgsListUseCase> loadDepartmentsListUseCaseProvider,
      Provider<AccountInteractDelegate> accountInteractDelegateProvider) {
    return new InviteMailViewModel_Factory(
        appAccountProvider, loadDepartmentsListUseCaseProvider, accountInteractDelegateProvider);
  }

  /**
   * The argument order here must match the InviteMailViewModel constructor, and get() follows the
   * same order.
   */
  public static InviteMailViewModel newInstance(
      AppAccount appAccount,
      LoadOrgsListUseCase loadDepartmentsListUseCase,
      AccountInteractDelegate accountInteractDelegate) {
    return new InviteMailViewModel(
        appAccount, loadDepartmentsListUseCase, accountInteractDelegate);
  }
}
