/*
 * Supplies LoadLayerBoundingBoxUseCase objects to Dagger by resolving a LayersRepository from its
 * provider on each get and passing it to the constructor. Unlike the neighbouring layer factories,
 * it takes no dispatcher.
 */
package ru.gs.sscclient.domain.map.layers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.arch.data.map.layers.LayersRepository;

public final class LoadLayerBoundingBoxUseCase_Factory implements Factory<LoadLayerBoundingBoxUseCase> {
  private final Provider<LayersRepository> repositoryProvider;

  /**
   * The provider is stored unresolved, so the repository is fetched only when get runs.
   */
  public LoadLayerBoundingBoxUseCase_Factory(Provider<LayersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadLayerBoundingBoxUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static LoadLayerBoundingBoxUseCase_Factory create(
      Provider<LayersRepository> repositoryProvider) {
    return new LoadLayerBoundingBoxUseCase_Factory(repositoryProvider);
  }

  public static LoadLayerBoundingBoxUseCase newInstance(LayersRepository repository) {
    return new LoadLayerBoundingBoxUseCase(repository);
  }
}
