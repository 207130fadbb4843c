/*
 * Search screen inside the choose-object activity. Picking a result returns only the layer and
 * object ids and closes the activity, and the QR and NFC search entry points are hidden.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.layerobjectsearch.BaseSearchServiceObjectsFragment
import ru.gs.sscclient.ui.serviceobjectsearch.LaunchLayerObjectDetailsFromSearchParam

class SearchServiceObjectsFragment : BaseSearchServiceObjectsFragment() {

    override fun onItemClicked(launchLayerObjectDetailsFromSearchParam: LaunchLayerObjectDetailsFromSearchParam) {

        // No title extras are set here, so a caller reading LAYER_TITLE or OBJECT_TITLE gets
        // nothing from this path.
        val result = Intent().apply {
            putExtra(ChooseServiceObjectActivity.LAYER_ID, launchLayerObjectDetailsFromSearchParam.layerId)
            putExtra(ChooseServiceObjectActivity.OBJECT_ID, launchLayerObjectDetailsFromSearchParam.objectId)
        }
        requireActivity().apply {
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        @Suppress("CAST_NEVER_SUCCEEDS")
        val activity = (requireActivity() as ChooseServiceObjectActivity)
        // If there is no toolbar view, the method returns here, which also skips hiding the QR and
        // NFC controls below.
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar) ?: return
        activity.registerToolbarWithNavigation(toolbar)

        binding.run {
            qrCodeReaderButton.run {
                visibility = View.GONE
                // Clearing the listener as well keeps the hidden button inert.
                setOnClickListener(null)
            }

            qrCodeTextView.visibility = View.GONE
            nfcTextView.visibility = View.GONE
        }
    }
}
