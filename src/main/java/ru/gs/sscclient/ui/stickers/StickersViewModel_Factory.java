/*
 * Builds StickersViewModel instances. get() resolves a FetchStickersFromBDUseCase from the stored
 * provider and passes it to newInstance, which calls the constructor. The static create and
 * newInstance let callers either hold a factory or build a view model directly from an existing
 * use case.
 */
package ru.gs.sscclient.ui.stickers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.stikers.FetchStickersFromBDUseCase;

public final class StickersViewModel_Factory implements Factory<StickersViewModel> {
  private final Provider<FetchStickersFromBDUseCase> fetchStickersFromBDUseCaseProvider;

  public StickersViewModel_Factory(
      Provider<FetchStickersFromBDUseCase> fetchStickersFromBDUseCaseProvider) {
    this.fetchStickersFromBDUseCaseProvider = fetchStickersFromBDUseCaseProvider;
  }

  @Override
  public StickersViewModel get() {
    // A new view model is built on every call, and the use case comes from the provider each time.
    return newInstance(fetchStickersFromBDUseCaseProvider.get());
  }

  public static StickersViewModel_Factory create(
      Provider<FetchStickersFromBDUseCase> fetchStickersFromBDUseCaseProvider) {
    return new StickersViewModel_Factory(fetchStickersFromBDUseCaseProvider);
  }

  /**
   * Skips the provider entirely; the caller supplies the use case.
   */
  public static StickersViewModel newInstance(FetchStickersFromBDUseCase fetchStickersFromBDUseCase) {
    return new StickersViewModel(fetchStickersFromBDUseCase);
  }
}
