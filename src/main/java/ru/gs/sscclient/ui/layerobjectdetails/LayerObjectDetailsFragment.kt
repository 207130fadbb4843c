/*
 * Concrete details screen for a layer object that fills in the hooks of
 * BaseLayerObjectDetailsFragment. Child screens, a map preview of the object's position and the
 * field editor, go into container_layer_object on the child back stack, so back navigation returns
 * to the details. Leaving finishes the host activity with a result code: OK after creation, or on
 * back when the view model flags a list refresh.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.gms.maps.model.LatLngBounds
import ru.gs.layerobjectslib.models.FieldValue
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields.EditLayerObjectFieldsFragment

class LayerObjectDetailsFragment: BaseLayerObjectDetailsFragment() {

    companion object {

        const val TAG = "LayerObjectDetailsFragment"

        fun newInstance(
                layerId: Long,
                objectId: Long,
                showBackButton: Boolean,
                forceShowLinkageButtonsLayerObject: Boolean,
                isOfflineModeActive: Boolean
        ): Fragment {
            // Ids and flags travel in the arguments bundle, which the system restores when it
            // recreates the fragment.
            return LayerObjectDetailsFragment().apply {
                arguments = createBundle(objectId, layerId, showBackButton, forceShowLinkageButtonsLayerObject, isOfflineModeActive)
            }
        }
    }

    override fun onAnimateCameraToObjectClicked(latLngBounds: LatLngBounds, layerObjectItem: LayerObjectItem) {
        childFragmentManager.commit {
            // Uses add rather than replace, so the details fragment stays alive beneath the map
            // preview; the field editor below replaces it instead.
            add(R.id.container_layer_object, ObjectPositionReviewMapFragment.newInstance(latLngBounds, layerObjectItem.layerInfo.identifier),
                    "ObjectPositionReviewMapFragment")
            addToBackStack("ObjectPositionReviewMapFragment")
        }
    }

    override fun executeAfterCreatingObject(layerObjectsDetailsParams: LayerObjectsDetailsParams) {
        requireActivity().also {
            it.setResult(RESULT_OK)
            // Clears the transferred item, then finishes this activity and opens the created
            // object by its ids in a new details activity.
            transferredLayerObjectItem = null
            it.finish()
            it.startActivity(requireContext()
                .let { context ->
                    ServiceObjectDetailsActivity.getIntent(
                        context, layerObjectsDetailsParams.layerId, layerObjectsDetailsParams.objectId, true, false
                    )
                }
            )
        }
    }

    override fun executeAfterClickingEditField(layerObjectItem: LayerObjectItem, fieldValue: FieldValue) {
        childFragmentManager.commit {
            replace(R.id.container_layer_object, EditLayerObjectFieldsFragment(), "EditLayerObjectFieldsFragment")
            addToBackStack("EditLayerObjectFieldsFragment")
        }
    }

    override fun onBackPressed() {
        requireActivity().also {
            // RESULT_OK signals the caller to refresh its list only when the view model has set
            // this flag; otherwise the result is RESULT_CANCELED.
            if (viewModel.updateListAfterCloseWindow) {
                it.setResult(RESULT_OK)
            } else {
                it.setResult(RESULT_CANCELED)
            }
            it.finish()
        }
    }
}
