/*
 * A camera animation callback: when an animation finishes, it calls onCameraIdle on the fragment's
 * cluster manager, if one is set, so clusters are recomputed for the final camera position.
 */
package ru.gs.sscclient.ui.base.map

import com.google.android.gms.maps.GoogleMap

class BaseMapFragmentOnViewCreatedClosure26x1x1x1x1 internal constructor( private val fragment: BaseMapFragment, private val googleMap: GoogleMap) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        // clusterManager is lateinit and may not be set yet
        val manager = try {
            fragment.clusterManager
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (manager != null)
            manager.onCameraIdle()
    }

    /**
     * An interrupted animation gets no onFinish call, so clusters stay as they were.
     */
    override fun onCancel() {

    }
}
