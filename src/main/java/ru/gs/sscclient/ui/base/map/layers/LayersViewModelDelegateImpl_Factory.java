/*
 * Builds LayersViewModelDelegateImpl objects from a LoadLayersGroupListUseCase and a
 * LocalLayerObjectsDataSource. get pulls one value from each stored provider and forwards them to
 * newInstance, which calls the constructor. Every get therefore produces a new delegate, while its
 * arguments may be shared, depending on how those two providers are bound.
 */
package ru.gs.sscclient.ui.base.map.layers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource;
import ru.gs.sscclient.domain.map.layers.LoadLayersGroupListUseCase;

public final class LayersViewModelDelegateImpl_Factory implements Factory<LayersViewModelDelegateImpl> {
  private final Provider<LoadLayersGroupListUseCase> loadLayersGroupListUseCaseProvider;

  private final Provider<LocalLayerObjectsDataSource> layerObjectsDataSourceProvider;

  public LayersViewModelDelegateImpl_Factory(
      Provider<LoadLayersGroupListUseCase> loadLayersGroupListUseCaseProvider,
      Provider<LocalLayerObjectsDataSource> layerObjectsDataSourceProvider) {
    this.loadLayersGroupListUseCaseProvider = loadLayersGroupListUseCaseProvider;
    this.layerObjectsDataSourceProvider = layerObjectsDataSourceProvider;
  }

  @Override
  public LayersViewModelDelegateImpl get() {
    return newInstance(loadLayersGroupListUseCaseProvider.get(), layerObjectsDataSourceProvider.get());
  }

  public static LayersViewModelDelegateImpl_Factory create(
      Provider<LoadLayersGroupListUseCase> loadLayersGroupListUseCaseProvider,
      Provider<LocalLayerObjectsDataSource> layerObjectsDataSourceProvider) {
    return new LayersViewModelDelegateImpl_Factory(loadLayersGroupListUseCaseProvider, layerObjectsDataSourceProvider);
  }

  /**
   * Takes ready arguments instead of providers, so a caller that already holds both dependencies
   * can build the delegate without this factory. The argument order matches the constructor's.
   */
  public static LayersViewModelDelegateImpl newInstance(
      LoadLayersGroupListUseCase loadLayersGroupListUseCase,
      LocalLayerObjectsDataSource layerObjectsDataSource) {
    return new LayersViewModelDelegateImpl(loadLayersGroupListUseCase, layerObjectsDataSource);
  }
}
