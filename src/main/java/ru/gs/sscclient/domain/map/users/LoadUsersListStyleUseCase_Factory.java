/*
 * Supplies LoadUsersListStyleUseCase objects to Dagger, taking a MapUsersRepository from the
 * stored provider whenever get runs and passing it to the constructor.
 */
package ru.gs.sscclient.domain.map.users;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.arch.data.map.users.MapUsersRepository;

public final class LoadUsersListStyleUseCase_Factory implements Factory<LoadUsersListStyleUseCase> {
  private final Provider<MapUsersRepository> repositoryProvider;

  public LoadUsersListStyleUseCase_Factory(Provider<MapUsersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadUsersListStyleUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoadUsersListStyleUseCase_Factory create(
      Provider<MapUsersRepository> repositoryProvider) {
    return new LoadUsersListStyleUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case straight from a repository, the same step get performs after resolving its
   * provider.
   */
  public static LoadUsersListStyleUseCase newInstance(MapUsersRepository repository) {
    return new LoadUsersListStyleUseCase(repository);
  }
}
