/*
 * Bundles what the search use case needs: the controller that answers online queries and reports
 * offline mode, the query text and an optional device location.
 */
package ru.gs.sscclient.domain.searchserviceobjects

import android.location.Location

import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController

data class SearchServiceObjectsUseCaseParams(
    val controller: ServiceLayerObjectsController,
    val query: String,
    val userLocation: Location?
)
