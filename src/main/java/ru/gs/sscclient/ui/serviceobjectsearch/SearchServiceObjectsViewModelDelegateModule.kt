/*
 * Dagger module that builds the search view model delegate implementation from the analytics
 * helper, the service object search use case and the layer objects controller.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import dagger.Module
import dagger.Provides
import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.domain.searchserviceobjects.SearchServiceObjectsUseCase

@Module
class SearchServiceObjectsViewModelDelegateModule {
    /**
     * This provider has no scope annotation, so Dagger creates a new delegate for each injection.
     */
    @Provides
    fun provideSearchServiceObjectsViewModelDelegate(
        analyticsHelper: AnalyticsHelper,
        serviceObjectSearchUseCase: SearchServiceObjectsUseCase,
        controller: ServiceLayerObjectsController
    ): SearchLayerObjectsViewModelDelegate = SearchLayerObjectsViewModelDelegateImpl(
        analyticsHelper, serviceObjectSearchUseCase, controller
    )
}
