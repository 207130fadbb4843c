/*
 * Supplies LoadUsersListUseCase objects to Dagger. Its dependency is another use case,
 * LoadLastUsersLocationUseCase, rather than a repository, so building one first goes through that
 * use case's own provider and factory.
 */
package ru.gs.sscclient.domain.map.users;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadUsersListUseCase_Factory implements Factory<LoadUsersListUseCase> {
  private final Provider<LoadLastUsersLocationUseCase> loadLastUsersLocationUseCaseProvider;

  public LoadUsersListUseCase_Factory(
      Provider<LoadLastUsersLocationUseCase> loadLastUsersLocationUseCaseProvider) {
    this.loadLastUsersLocationUseCaseProvider = loadLastUsersLocationUseCaseProvider;
  }

  @Override
  public LoadUsersListUseCase get() {
    // Resolving the provider here may construct a fresh LoadLastUsersLocationUseCase with its
    // repository before this use case is created.
    return newInstance(loadLastUsersLocationUseCaseProvider.get());
  }

  public static LoadUsersListUseCase_Factory create(
      Provider<LoadLastUsersLocationUseCase> loadLastUsersLocationUseCaseProvider) {
    return new LoadUsersListUseCase_Factory(loadLastUsersLocationUseCaseProvider);
  }

  public static LoadUsersListUseCase newInstance(
      LoadLastUsersLocationUseCase loadLastUsersLocationUseCase) {
    return new LoadUsersListUseCase(loadLastUsersLocationUseCase);
  }
}
