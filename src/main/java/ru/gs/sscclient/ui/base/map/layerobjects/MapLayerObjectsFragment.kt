package ru.gs.sscclient.ui.base.map.layerobjects

import android.os.Bundle
import android.view.View
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.sscclient.ui.base.layerobjects.BaseLayerObjectsFragment
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.LayerObjectReviewPackage
import ru.gs.layerobjectslib.models.LayerInfo

/**
 * A layer-object list, used as the bottom sheet's child, that turns item taps into review requests
 * on the shared map view model. Its other methods forward layer selection and bulk download and
 * send actions to its own viewModel.
 */
class MapLayerObjectsFragment : BaseLayerObjectsFragment() {

    companion object {
        const val VIEW_SERVICE_OBJECT_DETAILS_REQUEST_CODE = 123
    }

    /**
     * Set by the hosting sheet in onCreateView; a click before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapViewModel: MapViewModel

    override fun isCreateButtonVisible(): Boolean {
        return true
    }

    /**
     * isOfflineModeActive is not used here; every review allows moving back.
     */
    override fun executeAfterClick(layerObjectItem: LayerObjectItem, isOfflineModeActive: Boolean) {
        mapViewModel.reviewLayerObject(
            LayerObjectReviewPackage(
                layerId = layerObjectItem.layerInfo.identifier,
                objectId = layerObjectItem.identifier,
                isCanMoveBack = true,
                layerObjectItem = layerObjectItem
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is hidden because the enclosing sheet shows the layer name itself.
        binding.toolbar.visibility = View.GONE
    }

    fun selectLayer(layer: LayerInfo) {
        viewModel.selectLayer(layer)
    }

    /**
     * Null when the viewModel has no current layer.
     */
    fun getCurrentLayerId() = viewModel.currentLayer?.identifier

    fun downloadAllObjects() {
        viewModel.downloadAllObjectsOfLayer()
    }

    fun sendAllChanges() {
        viewModel.sendAllChanges()
    }

    fun showLoadedObjects() {
        viewModel.showLoadedObjects()
    }

    fun sendAllDrafts() {
        viewModel.sendAllDrafts()
    }
}
