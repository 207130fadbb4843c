/*
 * Gives the base edit screen its delegate by casting the activity-scoped details view model, so
 * all fragments of one activity share the same editing state.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

import androidx.fragment.app.viewModels

import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel

class EditLayerObjectFieldsFragment: EditObjectFieldsFragment() {
    private val viewModel: LayerObjectDetailsViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    override fun resolveViewModelDelegate(): EditLayerObjectFieldsViewModelDelegate {
        return viewModel as EditLayerObjectFieldsViewModelDelegate
    }
}
