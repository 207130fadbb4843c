/*
 * Builds MapViewModel instances from nine providers: five use cases that load users, user list
 * styles, user gauges, layer bounding boxes and bounding-box layer objects, and four view-model
 * delegates for layers, bounding-box objects, map users and layer-object search. The constructor
 * only stores the providers and resolves nothing. Each get() asks every provider once and passes
 * the results to newInstance, which is the only place here that calls the MapViewModel
 * constructor. create builds the same factory as the constructor, and newInstance can also be
 * called directly with ready-made dependencies.
 */
package ru.gs.sscclient.ui.base.map;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.sscclient.domain.map.layers.LoadBoundingBoxLayersObjectsUseCase;
import ru.gs.sscclient.domain.map.layers.LoadLayerBoundingBoxUseCase;
import ru.gs.sscclient.domain.map.users.LoadLastUsersGaugesUseCase;
import ru.gs.sscclient.domain.map.users.LoadUsersListStyleUseCase;
import ru.gs.sscclient.domain.map.users.LoadUsersListUseCase;
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsViewModelDelegate;
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate;
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate;
import ru.gs.sscclient.ui.serviceobjectsearch.SearchLayerObjectsViewModelDelegate;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  /**
   * Each dependency is held as a Provider rather than as an instance, so it is looked up only when
   * get() runs. Whether the lookup yields a new object or a shared one is decided by the provider,
   * not by this class.
   */
  private final Provider<LoadUsersListUseCase> loadUsersListUseCaseProvider;

  private final Provider<LoadBoundingBoxLayersObjectsUseCase> loadBoundingBoxLayersObjectsUseCaseProvider;

  private final Provider<LoadLayerBoundingBoxUseCase> loadLayerBoundingBoxUseCaseProvider;

  private final Provider<LoadLastUsersGaugesUseCase> loadLastUsersGaugesUseCaseProvider;

  private final Provider<LoadUsersListStyleUseCase> loadUsersListStyleUseCaseProvider;

  private final Provider<LayersViewModelDelegate> layersViewModelDelegateProvider;

  private final Provider<BoundingBoxLayerObjectsViewModelDelegate> layersObjectsViewModelDelegateBoundingBoxProvider;

  private final Provider<MapUsersViewModelDelegate> mapUsersViewModelDelegateProvider;

  private final Provider<SearchLayerObjectsViewModelDelegate> searchLayerObjectsViewModelProvider;

  /**
   * The providers are stored without a null check, so a null provider fails only later, with a
   * NullPointerException inside get().
   */
  public MapViewModel_Factory(
      Provider<LoadUsersListUseCase> loadUsersListUseCaseProvider,
      Provider<LoadBoundingBoxLayersObjectsUseCase> loadBoundingBoxLayersObjectsUseCaseProvider,
      Provider<LoadLayerBoundingBoxUseCase> loadLayerBoundingBoxUseCaseProvider,
      Provider<LoadLastUsersGaugesUseCase> loadLastUsersGaugesUseCaseProvider,
      Provider<LoadUsersListStyleUseCase> loadUsersListStyleUseCaseProvider,
      Provider<LayersViewModelDelegate> layersViewModelDelegateProvider,
      Provider<BoundingBoxLayerObjectsViewModelDelegate> layersObjectsViewModelDelegateBoundingBoxProvider,
      Provider<MapUsersViewModelDelegate> mapUsersViewModelDelegateProvider,
      Provider<SearchLayerObjectsViewModelDelegate> searchLayerObjectsViewModelProvider) {
    this.loadUsersListUseCaseProvider = loadUsersListUseCaseProvider;
    this.loadBoundingBoxLayersObjectsUseCaseProvider = loadBoundingBoxLayersObjectsUseCaseProvider;
    this.loadLayerBoundingBoxUseCaseProvider = loadLayerBoundingBoxUseCaseProvider;
    this.loadLastUsersGaugesUseCaseProvider = loadLastUsersGaugesUseCaseProvider;
    this.loadUsersListStyleUseCaseProvider = loadUsersListStyleUseCaseProvider;
    this.layersViewModelDelegateProvider = layersViewModelDelegateProvider;
    this.layersObjectsViewModelDelegateBoundingBoxProvider = layersObjectsViewModelDelegateBoundingBoxProvider;
    this.mapUsersViewModelDelegateProvider = mapUsersViewModelDelegateProvider;
    this.searchLayerObjectsViewModelProvider = searchLayerObjectsViewModelProvider;
  }

  /**
   * Returns a new MapViewModel on every call because this factory keeps no cached instance. The
   * providers are queried left to right in the constructor's parameter order, so if one throws,
   * the providers after it are not asked and no view model is built.
   */
  @Override
  public MapViewModel get() {
    return newInstance(loadUsersListUseCaseProvider.get(), loadBoundingBoxLayersObjectsUseCaseProvider.get(), loadLayerBoundingBoxUseCaseProvider.get(), loadLastUsersGaugesUseCaseProvider.get(), loadUsersListStyleUseCaseProvider.get(), layersViewModelDelegateProvider.get(), layersObjectsViewModelDelegateBoundingBoxProvider.get(), mapUsersViewModelDelegateProvider.get(), searchLayerObjectsViewModelProvider.get());
  }

  /**
   * Equivalent to calling the constructor. Every parameter has a distinct type, so passing the
   * arguments in the wrong order is rejected by the compiler rather than misassigned.
   */
  public static MapViewModel_Factory create(
      Provider<LoadUsersListUseCase> loadUsersListUseCaseProvider,
      Provider<LoadBoundingBoxLayersObjectsUseCase> loadBoundingBoxLayersObjectsUseCaseProvider,
      Provider<LoadLayerBoundingBoxUseCase> loadLayerBoundingBoxUseCaseProvider,
      Provider<LoadLastUsersGaugesUseCase> loadLastUsersGaugesUseCaseProvider,
      Provider<LoadUsersListStyleUseCase> loadUsersListStyleUseCaseProvider,
      Provider<LayersViewModelDelegate> layersViewModelDelegateProvider,
      Provider<BoundingBoxLayerObjectsViewModelDelegate> layersObjectsViewModelDelegateBoundingBoxProvider,
      Provider<MapUsersViewModelDelegate> mapUsersViewModelDelegateProvider,
      Provider<SearchLayerObjectsViewModelDelegate> searchLayerObjectsViewModelProvider) {
    return new MapViewModel_Factory(loadUsersListUseCaseProvider, loadBoundingBoxLayersObjectsUseCaseProvider, loadLayerBoundingBoxUseCaseProvider, loadLastUsersGaugesUseCaseProvider, loadUsersListStyleUseCaseProvider, layersViewModelDelegateProvider, layersObjectsViewModelDelegateBoundingBoxProvider, mapUsersViewModelDelegateProvider, searchLayerObjectsViewModelProvider);
  }

  /**
   * Passes its arguments straight to the MapViewModel constructor in the same order. Callers that
   * already hold the dependencies can build a view model this way without wrapping them in
   * providers.
   */
  public static MapViewModel newInstance(LoadUsersListUseCase loadUsersListUseCase,
      LoadBoundingBoxLayersObjectsUseCase loadBoundingBoxLayersObjectsUseCase,
      LoadLayerBoundingBoxUseCase loadLayerBoundingBoxUseCase,
      LoadLastUsersGaugesUseCase loadLastUsersGaugesUseCase,
      LoadUsersListStyleUseCase loadUsersListStyleUseCase,
      LayersViewModelDelegate layersViewModelDelegate,
      BoundingBoxLayerObjectsViewModelDelegate layersObjectsViewModelDelegateBoundingBox,
      MapUsersViewModelDelegate mapUsersViewModelDelegate,
      SearchLayerObjectsViewModelDelegate searchLayerObjectsViewModel) {
    return new MapViewModel(loadUsersListUseCase, loadBoundingBoxLayersObjectsUseCase, loadLayerBoundingBoxUseCase, loadLastUsersGaugesUseCase, loadUsersListStyleUseCase, layersViewModelDelegate, layersObjectsViewModelDelegateBoundingBox, mapUsersViewModelDelegate, searchLayerObjectsViewModel);
  }
}
