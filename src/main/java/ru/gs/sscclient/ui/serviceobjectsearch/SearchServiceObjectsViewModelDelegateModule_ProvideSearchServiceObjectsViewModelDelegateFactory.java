/*
 * Produces a SearchLayerObjectsViewModelDelegate by calling the provides method on a
 * SearchServiceObjectsViewModelDelegateModule instance. get resolves the analytics helper, search
 * use case and controller providers, then hands them with the module to the static provide method.
 * That method invokes the module and rejects a null result. Callers receive the delegate interface
 * type, so the concrete class is whatever the module's method returns.
 */
package ru.gs.sscclient.ui.serviceobjectsearch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.domain.searchserviceobjects.SearchServiceObjectsUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchServiceObjectsViewModelDelegateModule_ProvideSearchServiceObjectsViewModelDelegateFactory implements Factory<SearchLayerObjectsViewModelDelegate> {
  // The module is held as an instance because the provides method it calls is not static.
  private final SearchServiceObjectsViewModelDelegateModule module;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SearchServiceObjectsUseCase> serviceObjectSearchUseCaseProvider;

  private final Provider<ServiceLayerObjectsController> controllerProvider;

  public SearchServiceObjectsViewModelDelegateModule_ProvideSearchServiceObjectsViewModelDelegateFactory(
      SearchServiceObjectsViewModelDelegateModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SearchServiceObjectsUseCase> serviceObjectSearchUseCaseProvider,
      Provider<ServiceLayerObjectsController> controllerProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.serviceObjectSearchUseCaseProvider = serviceObjectSearchUseCaseProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public SearchLayerObjectsViewModelDelegate get() {
    // Every call resolves all three providers and asks the module again, so the factory itself
    // caches nothing.
    return provideSearchServiceObjectsViewModelDelegate(module, analyticsHelperProvider.get(), serviceObjectSearchUseCaseProvider.get(), controllerProvider.get());
  }

  public static SearchServiceObjectsViewModelDelegateModule_ProvideSearchServiceObjectsViewModelDelegateFactory create(
      SearchServiceObjectsViewModelDelegateModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SearchServiceObjectsUseCase> serviceObjectSearchUseCaseProvider,
      Provider<ServiceLayerObjectsController> controllerProvider) {
    return new SearchServiceObjectsViewModelDelegateModule_ProvideSearchServiceObjectsViewModelDelegateFactory(module, analyticsHelperProvider, serviceObjectSearchUseCaseProvider, controllerProvider);
  }

  public static SearchLayerObjectsViewModelDelegate provideSearchServiceObjectsViewModelDelegate(
      SearchServiceObjectsViewModelDelegateModule instance, AnalyticsHelper analyticsHelper,
      SearchServiceObjectsUseCase serviceObjectSearchUseCase,
      ServiceLayerObjectsController controller) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of letting null reach the injection site.
    return Preconditions.checkNotNull(instance.provideSearchServiceObjectsViewModelDelegate(analyticsHelper, serviceObjectSearchUseCase, controller), "Cannot return null from a non-@Nullable @Provides method");
  }
}
