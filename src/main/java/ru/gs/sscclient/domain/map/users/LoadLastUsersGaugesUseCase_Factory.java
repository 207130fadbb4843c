/*
 * Supplies LoadLastUsersGaugesUseCase objects to Dagger by resolving a MapUsersRepository from the
 * held provider on each get and handing it to the constructor.
 */
package ru.gs.sscclient.domain.map.users;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.arch.data.map.users.MapUsersRepository;

public final class LoadLastUsersGaugesUseCase_Factory implements Factory<LoadLastUsersGaugesUseCase> {
  private final Provider<MapUsersRepository> repositoryProvider;

  public LoadLastUsersGaugesUseCase_Factory(Provider<MapUsersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadLastUsersGaugesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoadLastUsersGaugesUseCase_Factory create(
      Provider<MapUsersRepository> repositoryProvider) {
    return new LoadLastUsersGaugesUseCase_Factory(repositoryProvider);
  }

  /**
   * This is the same construction step get performs, open to callers that already hold a
   * repository instance.
   */
  public static LoadLastUsersGaugesUseCase newInstance(MapUsersRepository repository) {
    return new LoadLastUsersGaugesUseCase(repository);
  }
}
