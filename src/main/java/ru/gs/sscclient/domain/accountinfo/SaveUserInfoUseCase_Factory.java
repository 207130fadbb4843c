/*
 * Builds SaveUserInfoUseCase objects for Dagger around an EditAccountRepository: create() keeps
 * the repository provider, and get() resolves it and hands the result to newInstance(), which
 * invokes the constructor.
 */
package ru.gs.sscclient.domain.accountinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.arch.data.editaccount.EditAccountRepository;

public final class SaveUserInfoUseCase_Factory implements Factory<SaveUserInfoUseCase> {
  /**
   * A provider is stored rather than a repository, so no repository is looked up until get() runs.
   */
  private final Provider<EditAccountRepository> repositoryProvider;

  public SaveUserInfoUseCase_Factory(Provider<EditAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveUserInfoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SaveUserInfoUseCase_Factory create(
      Provider<EditAccountRepository> repositoryProvider) {
    return new SaveUserInfoUseCase_Factory(repositoryProvider);
  }

  public static SaveUserInfoUseCase newInstance(EditAccountRepository repository) {
    return new SaveUserInfoUseCase(repository);
  }
}
