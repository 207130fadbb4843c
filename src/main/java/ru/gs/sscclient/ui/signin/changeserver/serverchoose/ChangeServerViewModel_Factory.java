/*
 * Builds ChangeServerViewModel objects from a CheckAvailableServersUseCase and a
 * CheckProtocolUseCase, each drawn from its own provider that the constructor stores in a final
 * field.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverchoose;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.auth.CheckAvailableServersUseCase;
import ru.gs.sscclient.domain.auth.CheckProtocolUseCase;

public final class ChangeServerViewModel_Factory implements Factory<ChangeServerViewModel> {
  private final Provider<CheckAvailableServersUseCase> checkAvailableServersUseCaseProvider;

  private final Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider;

  public ChangeServerViewModel_Factory(
      Provider<CheckAvailableServersUseCase> checkAvailableServersUseCaseProvider,
      Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider) {
    this.checkAvailableServersUseCaseProvider = checkAvailableServersUseCaseProvider;
    this.checkProtocolUseCaseProvider = checkProtocolUseCaseProvider;
  }

  @Override
  public ChangeServerViewModel get() {
    // Both providers are asked on every call, in constructor order; a fresh view model results
    // each time, and whether the use cases are shared depends on the providers' scopes.
    return new ChangeServerViewModel(
        checkAvailableServersUseCaseProvider.get(), checkProtocolUseCaseProvider.get());
  }

  /**
   * Unlike a shared singleton factory, create returns a new factory object on each call, because
   * each one keeps the providers it was given.
   */
  public static ChangeServerViewModel_Factory create(
      Provider<CheckAvailableServersUseCase> checkAvailableServersUseCaseProvider,
      Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider) {
    return new ChangeServerViewModel_Factory(
        checkAvailableServersUseCaseProvider, checkProtocolUseCaseProvider);
  }

  /**
   * Takes ready instances instead of providers, for callers that already hold both use cases.
   */
  public static ChangeServerViewModel newInstance(
      CheckAvailableServersUseCase checkAvailableServersUseCase,
      CheckProtocolUseCase checkProtocolUseCase) {
    return new ChangeServerViewModel(checkAvailableServersUseCase, checkProtocolUseCase);
  }
}
