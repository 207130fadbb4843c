/*
 * Builds LayerObjectsViewModel instances by holding one provider per constructor argument and
 * resolving all of them on each get() call. The eight inputs are the service-objects repository,
 * the photo-upload and object-change-upload use cases, the download-all use case, the
 * layer-objects cache, network utilities, and delegates for layers and filtering. create() wraps
 * the providers without resolving them. newInstance() takes ready objects and calls the
 * constructor directly, so code that already holds the dependencies can skip the providers.
 */
package ru.gs.sscclient.ui.base.layerobjects;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.sscclient.arch.data.serviceobjects.DefaultServiceObjectsRepository;
import ru.gs.sscclient.domain.layerobjects.DownloadAllLayerObjectsUseCase;
import ru.gs.sscclient.domain.serviceobjectdetails.UploadObjectChangesUseCase;
import ru.gs.sscclient.domain.serviceobjectdetails.UploadPhotoToServerUseCase;
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource;
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterViewModelDelegate;
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LayerObjectsViewModel_Factory implements Factory<LayerObjectsViewModel> {
  private final Provider<DefaultServiceObjectsRepository> serviceObjectsRepositoryProvider;

  private final Provider<UploadPhotoToServerUseCase> uploadPhotoToServerUseCaseProvider;

  private final Provider<UploadObjectChangesUseCase> uploadObjectChangesUseCaseProvider;

  private final Provider<DownloadAllLayerObjectsUseCase> downloadAllLayerObjectsUseCaseProvider;

  private final Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<LayersViewModelDelegate> layersViewModelDelegateProvider;

  // The declared type is the FilterViewModelDelegate interface rather than an implementation
  // class. The concrete delegate is therefore chosen by whatever binding the component has for
  // that interface.
  private final Provider<FilterViewModelDelegate> layerObjectsFilterViewModelDelegateProvider;

  public LayerObjectsViewModel_Factory(
      Provider<DefaultServiceObjectsRepository> serviceObjectsRepositoryProvider,
      Provider<UploadPhotoToServerUseCase> uploadPhotoToServerUseCaseProvider,
      Provider<UploadObjectChangesUseCase> uploadObjectChangesUseCaseProvider,
      Provider<DownloadAllLayerObjectsUseCase> downloadAllLayerObjectsUseCaseProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LayersViewModelDelegate> layersViewModelDelegateProvider,
      Provider<FilterViewModelDelegate> layerObjectsFilterViewModelDelegateProvider) {
    this.serviceObjectsRepositoryProvider = serviceObjectsRepositoryProvider;
    this.uploadPhotoToServerUseCaseProvider = uploadPhotoToServerUseCaseProvider;
    this.uploadObjectChangesUseCaseProvider = uploadObjectChangesUseCaseProvider;
    this.downloadAllLayerObjectsUseCaseProvider = downloadAllLayerObjectsUseCaseProvider;
    this.cacheLayerObjectsDataSourceProvider = cacheLayerObjectsDataSourceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.layersViewModelDelegateProvider = layersViewModelDelegateProvider;
    this.layerObjectsFilterViewModelDelegateProvider = layerObjectsFilterViewModelDelegateProvider;
  }

  @Override
  public LayerObjectsViewModel get() {
    // Each call resolves all eight providers in constructor order and builds a new view model. The
    // factory caches nothing, so any reuse across calls depends on how the consuming code or
    // scoping wraps this factory.
    return newInstance(serviceObjectsRepositoryProvider.get(), uploadPhotoToServerUseCaseProvider.get(), uploadObjectChangesUseCaseProvider.get(), downloadAllLayerObjectsUseCaseProvider.get(), cacheLayerObjectsDataSourceProvider.get(), networkUtilsProvider.get(), layersViewModelDelegateProvider.get(), layerObjectsFilterViewModelDelegateProvider.get());
  }

  // Static counterpart of the constructor. It only stores the providers, so it is cheap and
  // creates no dependencies.
  public static LayerObjectsViewModel_Factory create(
      Provider<DefaultServiceObjectsRepository> serviceObjectsRepositoryProvider,
      Provider<UploadPhotoToServerUseCase> uploadPhotoToServerUseCaseProvider,
      Provider<UploadObjectChangesUseCase> uploadObjectChangesUseCaseProvider,
      Provider<DownloadAllLayerObjectsUseCase> downloadAllLayerObjectsUseCaseProvider,
      Provider<CacheLayerObjectsDataSource> cacheLayerObjectsDataSourceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<LayersViewModelDelegate> layersViewModelDelegateProvider,
      Provider<FilterViewModelDelegate> layerObjectsFilterViewModelDelegateProvider) {
    return new LayerObjectsViewModel_Factory(serviceObjectsRepositoryProvider, uploadPhotoToServerUseCaseProvider, uploadObjectChangesUseCaseProvider, downloadAllLayerObjectsUseCaseProvider, cacheLayerObjectsDataSourceProvider, networkUtilsProvider, layersViewModelDelegateProvider, layerObjectsFilterViewModelDelegateProvider);
  }

  // Argument order mirrors the LayerObjectsViewModel constructor. Adding or reordering a
  // constructor parameter needs the matching change in the fields, the constructor, create, get
  // and this method.
  public static LayerObjectsViewModel newInstance(
      DefaultServiceObjectsRepository serviceObjectsRepository,
      UploadPhotoToServerUseCase uploadPhotoToServerUseCase,
      UploadObjectChangesUseCase uploadObjectChangesUseCase,
      DownloadAllLayerObjectsUseCase downloadAllLayerObjectsUseCase,
      CacheLayerObjectsDataSource cacheLayerObjectsDataSource, NetworkUtils networkUtils,
      LayersViewModelDelegate layersViewModelDelegate,
      FilterViewModelDelegate layerObjectsFilterViewModelDelegate) {
    return new LayerObjectsViewModel(serviceObjectsRepository, uploadPhotoToServerUseCase, uploadObjectChangesUseCase, downloadAllLayerObjectsUseCase, cacheLayerObjectsDataSource, networkUtils, layersViewModelDelegate, layerObjectsFilterViewModelDelegate);
  }
}
