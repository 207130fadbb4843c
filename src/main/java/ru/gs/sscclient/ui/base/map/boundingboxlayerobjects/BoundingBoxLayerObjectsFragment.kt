/*
 * Hands the base fragment the MapViewModel as its delegate. That view model is scoped to the
 * parent fragment, so the parent and this fragment share one instance.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects

import androidx.fragment.app.viewModels

import ru.gs.sscclient.ui.base.map.MapViewModel

class BoundingBoxLayerObjectsFragment : BaseBoundingBoxLayerObjectsFragment() {

    private val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun resolveViewModelDelegate(): BoundingBoxLayerObjectsViewModelDelegate = viewModel
}
