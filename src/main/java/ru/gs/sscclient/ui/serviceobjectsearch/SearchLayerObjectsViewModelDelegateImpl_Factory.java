/*
 * Builds SearchLayerObjectsViewModelDelegateImpl objects from an analytics helper, a search use
 * case and a layer objects controller. The instance path holds three providers and resolves them
 * on each get. newInstance serves callers that already hold the three objects. Both paths pass the
 * objects to the constructor in the same order.
 */
package ru.gs.sscclient.ui.serviceobjectsearch;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.domain.searchserviceobjects.SearchServiceObjectsUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchLayerObjectsViewModelDelegateImpl_Factory implements Factory<SearchLayerObjectsViewModelDelegateImpl> {
  // The three providers are stored unresolved, so nothing is fetched until get runs.
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SearchServiceObjectsUseCase> serviceObjectSearchUseCaseProvider;

  private final Provider<ServiceLayerObjectsController> controllerProvider;

  public SearchLayerObjectsViewModelDelegateImpl_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SearchServiceObjectsUseCase> serviceObjectSearchUseCaseProvider,
      Provider<ServiceLayerObjectsController> controllerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.serviceObjectSearchUseCaseProvider = serviceObjectSearchUseCaseProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public SearchLayerObjectsViewModelDelegateImpl get() {
    // Each call fetches fresh values from every provider and returns a new delegate, so two calls
    // to get never return the same object from this factory itself.
    return new SearchLayerObjectsViewModelDelegateImpl(analyticsHelperProvider.get(), serviceObjectSearchUseCaseProvider.get(), controllerProvider.get());
  }

  public static SearchLayerObjectsViewModelDelegateImpl_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SearchServiceObjectsUseCase> serviceObjectSearchUseCaseProvider,
      Provider<ServiceLayerObjectsController> controllerProvider) {
    return new SearchLayerObjectsViewModelDelegateImpl_Factory(analyticsHelperProvider, serviceObjectSearchUseCaseProvider, controllerProvider);
  }

  // Skips the providers entirely and uses the arguments as given.
  public static SearchLayerObjectsViewModelDelegateImpl newInstance(AnalyticsHelper analyticsHelper,
      SearchServiceObjectsUseCase serviceObjectSearchUseCase, ServiceLayerObjectsController controller) {
    return new SearchLayerObjectsViewModelDelegateImpl(analyticsHelper, serviceObjectSearchUseCase, controller);
  }
}
