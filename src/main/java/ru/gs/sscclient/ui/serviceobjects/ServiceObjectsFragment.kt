/*
 * Opens the details screen for a tapped service object and reloads the list when that screen
 * reports success. The tapped item is handed over through a static field on the details fragment,
 * which is set before the activity starts. The intent carries only the layer and object
 * identifiers plus two flags.
 */
package ru.gs.sscclient.ui.serviceobjects

import android.app.Activity.RESULT_OK
import android.content.Intent

import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.sscclient.ui.base.layerobjects.BaseLayerObjectsFragment
import ru.gs.sscclient.ui.layerobjectdetails.BaseLayerObjectDetailsFragment
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity

class ServiceObjectsFragment : BaseLayerObjectsFragment() {

    override fun executeAfterClick(layerObjectItem: LayerObjectItem, isOfflineModeActive: Boolean) {
        // This must be assigned before the activity starts so that the details screen finds the
        // item already in place.
        BaseLayerObjectDetailsFragment.transferredLayerObjectItem = layerObjectItem
        this.startActivityForResult(
            ServiceObjectDetailsActivity.getIntent(
                requireContext(),
                layerObjectItem.layerInfo.identifier,
                layerObjectItem.layerObject!!.identifier, true, isOfflineModeActive
            ),
            VIEW_SERVICE_OBJECT_DETAILS_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            VIEW_SERVICE_OBJECT_DETAILS_REQUEST_CODE -> {
                // A cancelled details screen, or one that returns any other result, leaves the
                // list unchanged. Only RESULT_OK triggers a refresh.
                if (resultCode == RESULT_OK) {
                    refresh()
                }
            }
        }
    }

    override fun isCreateButtonVisible(): Boolean = true

    companion object {
        const val VIEW_SERVICE_OBJECT_DETAILS_REQUEST_CODE = 123
    }
}
