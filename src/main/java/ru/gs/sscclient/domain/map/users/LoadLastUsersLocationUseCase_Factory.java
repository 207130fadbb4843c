/*
 * Supplies LoadLastUsersLocationUseCase objects to Dagger from a MapUsersRepository provider. The
 * resulting use case is also what LoadUsersListUseCase_Factory passes into LoadUsersListUseCase.
 */
package ru.gs.sscclient.domain.map.users;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.arch.data.map.users.MapUsersRepository;

public final class LoadLastUsersLocationUseCase_Factory implements Factory<LoadLastUsersLocationUseCase> {
  private final Provider<MapUsersRepository> repositoryProvider;

  public LoadLastUsersLocationUseCase_Factory(Provider<MapUsersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadLastUsersLocationUseCase get() {
    // The repository is looked up again on every call rather than cached in the factory.
    return newInstance(repositoryProvider.get());
  }

  public static LoadLastUsersLocationUseCase_Factory create(
      Provider<MapUsersRepository> repositoryProvider) {
    return new LoadLastUsersLocationUseCase_Factory(repositoryProvider);
  }

  public static LoadLastUsersLocationUseCase newInstance(MapUsersRepository repository) {
    return new LoadLastUsersLocationUseCase(repository);
  }
}
