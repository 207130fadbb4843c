/*
 * Opens the service object details screen when a search result is tapped, passing on the layer id,
 * object id and offline flag from the click parameter.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import ru.gs.sscclient.ui.base.layerobjectsearch.BaseSearchServiceObjectsFragment
import ru.gs.sscclient.ui.layerobjectdetails.ServiceObjectDetailsActivity

class SearchServiceObjectsFragment : BaseSearchServiceObjectsFragment() {

    override fun onItemClicked(launchLayerObjectDetailsFromSearchParam: LaunchLayerObjectDetailsFromSearchParam) {
        // requireContext throws if the fragment is not attached, so this call must run while the
        // fragment is attached.
        startActivity(
            ServiceObjectDetailsActivity.getIntent(
                requireContext(),
                launchLayerObjectDetailsFromSearchParam.layerId,
                launchLayerObjectDetailsFromSearchParam.objectId,
                true,
                launchLayerObjectDetailsFromSearchParam.offlineModeActive
            )
        )
    }
}
