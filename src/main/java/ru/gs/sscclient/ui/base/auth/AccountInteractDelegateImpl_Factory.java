/*
 * Builds AccountInteractDelegateImpl objects from an authentication use case provider and a logout
 * use case provider. get fetches one value from each provider and passes both to newInstance,
 * which calls the constructor directly. create only stores the providers, so nothing is resolved
 * until get is called.
 */
package ru.gs.sscclient.ui.base.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.auth.AuthenticateUseCase;
import ru.gs.sscclient.domain.logout.LogOutUseCase;

public final class AccountInteractDelegateImpl_Factory implements Factory<AccountInteractDelegateImpl> {
  private final Provider<AuthenticateUseCase> authenticateUseCaseProvider;

  private final Provider<LogOutUseCase> logOutUseCaseProvider;

  public AccountInteractDelegateImpl_Factory(
      Provider<AuthenticateUseCase> authenticateUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider) {
    this.authenticateUseCaseProvider = authenticateUseCaseProvider;
    this.logOutUseCaseProvider = logOutUseCaseProvider;
  }

  @Override
  public AccountInteractDelegateImpl get() {
    // Providers are queried on every call, so no delegate is cached here; sharing depends on how
    // the providers are scoped.
    return newInstance(authenticateUseCaseProvider.get(), logOutUseCaseProvider.get());
  }

  public static AccountInteractDelegateImpl_Factory create(
      Provider<AuthenticateUseCase> authenticateUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider) {
    return new AccountInteractDelegateImpl_Factory(authenticateUseCaseProvider, logOutUseCaseProvider);
  }

  /**
   * Lets callers that already hold both use cases build the delegate without providers.
   */
  public static AccountInteractDelegateImpl newInstance(AuthenticateUseCase authenticateUseCase,
      LogOutUseCase logOutUseCase) {
    return new AccountInteractDelegateImpl(authenticateUseCase, logOutUseCase);
  }
}
