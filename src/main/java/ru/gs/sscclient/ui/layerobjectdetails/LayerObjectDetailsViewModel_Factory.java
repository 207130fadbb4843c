/*
 * Builds LayerObjectDetailsViewModel instances for Dagger from eleven providers. get resolves ten
 * of them and passes the values, in a fixed order, to the constructor through newInstance. It then
 * sets the analytics helper as a field through LayerObjectDetailsViewModel_MembersInjector, so
 * construction always comes before field injection within one call. create and the constructor
 * take the same eleven providers in the same order. newInstance lets callers build the view model
 * from values they already hold.
 */
package ru.gs.sscclient.ui.layerobjectdetails;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource;
import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.layerobjectslib.domain.TimeProvider;
import ru.gs.sscclient.domain.SaveFileToCacheUseCase;
import ru.gs.sscclient.domain.serviceobjectdetails.DeleteObjectUseCase;
import ru.gs.sscclient.domain.serviceobjectdetails.LoadDetailsHtmlUseCase;
import ru.gs.sscclient.domain.serviceobjectdetails.UploadObjectChangesUseCase;
import ru.gs.sscclient.domain.serviceobjectdetails.UploadPhotoToServerUseCase;
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsViewModelDelegate;
import ru.gs.sscclient.utils.FirebaseAnalyticsHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LayerObjectDetailsViewModel_Factory implements Factory<LayerObjectDetailsViewModel> {
  private final Provider<TimeProvider> timeProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<LoadDetailsHtmlUseCase> loadDetailsHtmlUseCaseProvider;

  private final Provider<UploadObjectChangesUseCase> uploadObjectChangesUseCaseProvider;

  private final Provider<DeleteObjectUseCase> deleteObjectUseCaseProvider;

  private final Provider<UploadPhotoToServerUseCase> uploadPhotoToServerUseCaseProvider;

  private final Provider<SaveFileToCacheUseCase> saveFileToCacheUseCaseProvider;

  private final Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider;

  private final Provider<EditLayerObjectFieldsViewModelDelegate> editLayerObjectFieldsViewModelDelegateProvider;

  // The only provider the constructor does not receive; its value is assigned to the view model
  // after the object exists.
  private final Provider<FirebaseAnalyticsHelper> analyticsHelperProvider;

  // Only stores the providers, so building this factory creates none of the use cases or data
  // sources; they are resolved inside get.
  public LayerObjectDetailsViewModel_Factory(Provider<TimeProvider> timeProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoadDetailsHtmlUseCase> loadDetailsHtmlUseCaseProvider,
      Provider<UploadObjectChangesUseCase> uploadObjectChangesUseCaseProvider,
      Provider<DeleteObjectUseCase> deleteObjectUseCaseProvider,
      Provider<UploadPhotoToServerUseCase> uploadPhotoToServerUseCaseProvider,
      Provider<SaveFileToCacheUseCase> saveFileToCacheUseCaseProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider,
      Provider<EditLayerObjectFieldsViewModelDelegate> editLayerObjectFieldsViewModelDelegateProvider,
      Provider<FirebaseAnalyticsHelper> analyticsHelperProvider) {
    this.timeProvider = timeProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.loadDetailsHtmlUseCaseProvider = loadDetailsHtmlUseCaseProvider;
    this.uploadObjectChangesUseCaseProvider = uploadObjectChangesUseCaseProvider;
    this.deleteObjectUseCaseProvider = deleteObjectUseCaseProvider;
    this.uploadPhotoToServerUseCaseProvider = uploadPhotoToServerUseCaseProvider;
    this.saveFileToCacheUseCaseProvider = saveFileToCacheUseCaseProvider;
    this.localLayerObjectsDataSourceProvider = localLayerObjectsDataSourceProvider;
    this.editLayerObjectFieldsViewModelDelegateProvider = editLayerObjectFieldsViewModelDelegateProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public LayerObjectDetailsViewModel get() {
    // Each get call resolves every provider once and constructs a new view model, so this class
    // caches nothing itself. Whether dependencies are shared between view models depends on how
    // their own providers are bound. A new constructor parameter must be added at the same
    // position here, in newInstance, in create and in the constructor.
    LayerObjectDetailsViewModel instance = newInstance(timeProvider.get(), networkUtilsProvider.get(), dispatcherProvider.get(), loadDetailsHtmlUseCaseProvider.get(), uploadObjectChangesUseCaseProvider.get(), deleteObjectUseCaseProvider.get(), uploadPhotoToServerUseCaseProvider.get(), saveFileToCacheUseCaseProvider.get(), localLayerObjectsDataSourceProvider.get(), editLayerObjectFieldsViewModelDelegateProvider.get());
    // Runs after the constructor has returned, so the constructor and field initializers see no
    // analytics helper from this factory. If any earlier get throws, no view model is returned at
    // all.
    LayerObjectDetailsViewModel_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    return instance;
  }

  // Static counterpart of the constructor, with the same parameter order, for obtaining a factory
  // without calling new.
  public static LayerObjectDetailsViewModel_Factory create(Provider<TimeProvider> timeProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LoadDetailsHtmlUseCase> loadDetailsHtmlUseCaseProvider,
      Provider<UploadObjectChangesUseCase> uploadObjectChangesUseCaseProvider,
      Provider<DeleteObjectUseCase> deleteObjectUseCaseProvider,
      Provider<UploadPhotoToServerUseCase> uploadPhotoToServerUseCaseProvider,
      Provider<SaveFileToCacheUseCase> saveFileToCacheUseCaseProvider,
      Provider<LocalLayerObjectsDataSource> localLayerObjectsDataSourceProvider,
      Provider<EditLayerObjectFieldsViewModelDelegate> editLayerObjectFieldsViewModelDelegateProvider,
      Provider<FirebaseAnalyticsHelper> analyticsHelperProvider) {
    return new LayerObjectDetailsViewModel_Factory(timeProvider, networkUtilsProvider, dispatcherProvider, loadDetailsHtmlUseCaseProvider, uploadObjectChangesUseCaseProvider, deleteObjectUseCaseProvider, uploadPhotoToServerUseCaseProvider, saveFileToCacheUseCaseProvider, localLayerObjectsDataSourceProvider, editLayerObjectFieldsViewModelDelegateProvider, analyticsHelperProvider);
  }

  // Builds the view model directly from resolved values, bypassing the providers. It does not set
  // the analytics helper; calling
  // LayerObjectDetailsViewModel_MembersInjector.injectAnalyticsHelper afterwards reproduces what
  // get does.
  public static LayerObjectDetailsViewModel newInstance(TimeProvider timeProvider,
      NetworkUtils networkUtils, CoroutineDispatcher dispatcher,
      LoadDetailsHtmlUseCase loadDetailsHtmlUseCase,
      UploadObjectChangesUseCase uploadObjectChangesUseCase,
      DeleteObjectUseCase deleteObjectUseCase,
      UploadPhotoToServerUseCase uploadPhotoToServerUseCase,
      SaveFileToCacheUseCase saveFileToCacheUseCase,
      LocalLayerObjectsDataSource localLayerObjectsDataSource,
      EditLayerObjectFieldsViewModelDelegate editLayerObjectFieldsViewModelDelegate) {
    return new LayerObjectDetailsViewModel(timeProvider, networkUtils, dispatcher, loadDetailsHtmlUseCase, uploadObjectChangesUseCase, deleteObjectUseCase, uploadPhotoToServerUseCase, saveFileToCacheUseCase, localLayerObjectsDataSource, editLayerObjectFieldsViewModelDelegate);
  }
}
