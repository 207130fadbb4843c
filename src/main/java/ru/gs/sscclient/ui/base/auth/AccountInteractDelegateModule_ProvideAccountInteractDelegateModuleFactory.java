/*
 * Supplies an AccountInteractDelegate by calling provideAccountInteractDelegateModule on an
 * AccountInteractDelegateModule instance. That call receives an authentication use case and a
 * logout use case taken from their providers. get forwards to the static helper, which rejects a
 * null result before returning it.
 */
package ru.gs.sscclient.ui.base.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.gs.sscclient.domain.auth.AuthenticateUseCase;
import ru.gs.sscclient.domain.logout.LogOutUseCase;

public final class AccountInteractDelegateModule_ProvideAccountInteractDelegateModuleFactory implements Factory<AccountInteractDelegate> {
  /**
   * Kept because the module's provider method is an instance method, so it needs this object to be
   * called.
   */
  private final AccountInteractDelegateModule module;

  private final Provider<AuthenticateUseCase> authenticateUseCaseProvider;

  private final Provider<LogOutUseCase> logOutUseCaseProvider;

  public AccountInteractDelegateModule_ProvideAccountInteractDelegateModuleFactory(
      AccountInteractDelegateModule module,
      Provider<AuthenticateUseCase> authenticateUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider) {
    this.module = module;
    this.authenticateUseCaseProvider = authenticateUseCaseProvider;
    this.logOutUseCaseProvider = logOutUseCaseProvider;
  }

  @Override
  public AccountInteractDelegate get() {
    // Each call fetches both use cases and invokes the module again, so this factory caches
    // nothing.
    return provideAccountInteractDelegateModule(module, authenticateUseCaseProvider.get(), logOutUseCaseProvider.get());
  }

  public static AccountInteractDelegateModule_ProvideAccountInteractDelegateModuleFactory create(
      AccountInteractDelegateModule module,
      Provider<AuthenticateUseCase> authenticateUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider) {
    return new AccountInteractDelegateModule_ProvideAccountInteractDelegateModuleFactory(module, authenticateUseCaseProvider, logOutUseCaseProvider);
  }

  /**
   * Static so a caller holding the module and both use cases can get the delegate without building
   * this factory.
   */
  public static AccountInteractDelegate provideAccountInteractDelegateModule(
      AccountInteractDelegateModule instance, AuthenticateUseCase authenticateUseCase,
      LogOutUseCase logOutUseCase) {
    // If the module method returns null, checkNotNull throws with this message instead of passing
    // null on, because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideAccountInteractDelegateModule(authenticateUseCase, logOutUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
