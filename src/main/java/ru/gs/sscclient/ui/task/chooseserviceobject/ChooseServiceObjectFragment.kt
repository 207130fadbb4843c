/*
 * Layer-object list screen used to pick an object. Tapping an existing object returns its layer
 * id, object id and both titles to the caller, then closes the activity.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.layerobjects.BaseLayerObjectsFragment
import ru.gs.sscclinet.shared.utils.showSnackbar

class ChooseServiceObjectFragment : BaseLayerObjectsFragment()   {

    override fun executeAfterClick(layerObjectItem: LayerObjectItem, isOfflineModeActive: Boolean) {
        // Draft objects are refused with a snackbar and the activity stays open, so the caller
        // gets no result for them.
        if(layerObjectItem.isDraft) {
            showSnackbar("Этот объект еще не существует!")
        } else {
            // Unlike the search screen, this result also carries both titles.
            val result = Intent().apply {
                putExtra(ChooseServiceObjectActivity.LAYER_ID, layerObjectItem.layerInfo.identifier)
                putExtra(ChooseServiceObjectActivity.OBJECT_ID, layerObjectItem.identifier)
                putExtra(ChooseServiceObjectActivity.LAYER_TITLE, layerObjectItem.layerInfo.name)
                putExtra(ChooseServiceObjectActivity.OBJECT_TITLE, layerObjectItem.title)
            }
            requireActivity().apply {
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        }
    }

    /**
     * Tells the base list not to offer object creation while choosing.
     */
    override fun isCreateButtonVisible(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.run {
            setNavigationIcon(R.drawable.ic_arrow_back)
            // If going back ends the activity, no result has been set, so the caller receives
            // RESULT_CANCELED.
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }
}
