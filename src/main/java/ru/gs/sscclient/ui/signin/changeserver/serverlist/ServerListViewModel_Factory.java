/*
 * Builds ServerListViewModel objects from four dependencies: a LoadServersUseCase, a
 * CheckProtocolUseCase, NetworkUtils and an ExceptionFormatter. Each comes through its own
 * provider, held in a final field set once by the constructor; get pulls one instance from each
 * and passes them in constructor order, while newInstance takes ready instances.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverlist;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.domain.auth.CheckProtocolUseCase;
import ru.gs.sscclient.domain.auth.LoadServersUseCase;
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter;

public final class ServerListViewModel_Factory implements Factory<ServerListViewModel> {
  private final Provider<LoadServersUseCase> loadServerListUseCaseProvider;

  private final Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ExceptionFormatter> exceptionFormatterProvider;

  public ServerListViewModel_Factory(
      Provider<LoadServersUseCase> loadServerListUseCaseProvider,
      Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ExceptionFormatter> exceptionFormatterProvider) {
    this.loadServerListUseCaseProvider = loadServerListUseCaseProvider;
    this.checkProtocolUseCaseProvider = checkProtocolUseCaseProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.exceptionFormatterProvider = exceptionFormatterProvider;
  }

  @Override
  public ServerListViewModel get() {
    // Providers are queried on every call, so two view models may or may not share a dependency,
    // depending on how each provider is scoped; the argument order must follow the
    // ServerListViewModel constructor.
    return new ServerListViewModel(
        loadServerListUseCaseProvider.get(),
        checkProtocolUseCaseProvider.get(),
        networkUtilsProvider.get(),
        exceptionFormatterProvider.get());
  }

  /**
   * Returns a new factory per call rather than a shared one, because each factory keeps the
   * supplied providers.
   */
  public static ServerListViewModel_Factory create(
      Provider<LoadServersUseCase> loadServerListUseCaseProvider,
      Provider<CheckProtocolUseCase> checkProtocolUseCaseProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ExceptionFormatter> exceptionFormatterProvider) {
    return new ServerListViewModel_Factory(
        loadServerListUseCaseProvider,
        checkProtocolUseCaseProvider,
        networkUtilsProvider,
        exceptionFormatterProvider);
  }

  public static ServerListViewModel newInstance(
      LoadServersUseCase loadServerListUseCase,
      CheckProtocolUseCase checkProtocolUseCase,
      NetworkUtils networkUtils,
      ExceptionFormatter exceptionFormatter) {
    return new ServerListViewModel(loadServerListUseCase, checkProtocolUseCase, networkUtils, exceptionFormatter);
  }
}
