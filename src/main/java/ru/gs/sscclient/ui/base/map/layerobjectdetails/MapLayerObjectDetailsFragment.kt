/*
 * Fills the shared object details page from review packages sent by the map, rather than from its
 * launch arguments alone. Camera moves, saved objects and Back are passed up to the map's view
 * model and to the sheet that holds this fragment. Field edits open inside this fragment's own
 * container.
 */
package ru.gs.sscclient.ui.base.map.layerobjectdetails

import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.model.LatLngBounds
import ru.gs.layerobjectslib.models.FieldValue
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.LayerObjectReviewPackage
import ru.gs.sscclient.ui.layerobjectdetails.BaseLayerObjectDetailsFragment
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectsDetailsParams
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsFragment

/**
 * Object details shown inside the map's details sheet; camera moves go to the map behind it.
 */
class MapLayerObjectDetailsFragment : BaseLayerObjectDetailsFragment() {

    /**
     * The map's view model: this fragment sits in the details sheet, which sits in the map.
     */
    private val mapViewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    /**
     * Loads the object the map asked to review.
     */
    fun showObject(reviewPackage: LayerObjectReviewPackage, isOfflineModeActive: Boolean = false) {
        val bundle = createBundle(
            reviewPackage.objectId,
            reviewPackage.layerId,
            reviewPackage.isCanMoveBack,
            false,
            isOfflineModeActive
        )
        // The same bundle becomes the fragment's arguments, so they describe the object now shown.
        arguments = bundle
        viewModel.initData(bundle, reviewPackage.layerObjectItem)
        // The sheet's view was made before any object, so its page is built now.
        viewModel.rebuild()
    }

    override fun onAnimateCameraToObjectClicked(cameraParams: LatLngBounds, layerObjectItem: LayerObjectItem) {
        mapViewModel.moveToObject(cameraParams)
    }

    override fun executeAfterCreatingObject(layerObjectsDetailsParams: LayerObjectsDetailsParams) {
        mapViewModel.objectUpdateSuccess()
    }

    /**
     * The editor replaces what container_layer_object holds and is put on the child back stack
     * under the same tag.
     */
    override fun executeAfterClickingEditField(layerObjectItem: LayerObjectItem, fieldValue: FieldValue) {
        childFragmentManager.commit {
            replace(R.id.container_layer_object, EditLayerObjectFieldsFragment(), "EditLayerObjectFieldsFragment")
            addToBackStack("EditLayerObjectFieldsFragment")
        }
    }

    /**
     * When the view model's updateListAfterCloseWindow flag is set, the map is told first. The
     * sheet is hidden only when this fragment sits in a LayerObjectDetailsBottomSheetFragment.
     */
    override fun onBackPressed() {
        if (viewModel.updateListAfterCloseWindow) mapViewModel.objectUpdateSuccess()
        (parentFragment as? LayerObjectDetailsBottomSheetFragment)?.hideSheet()
    }
}
