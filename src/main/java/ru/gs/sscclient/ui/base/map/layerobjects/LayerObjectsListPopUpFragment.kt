/*
 * A popup that lists the given action variants. The adapter's callback dismisses it after any item
 * is tapped.
 */
package ru.gs.sscclient.ui.base.map.layerobjects

import ru.gs.sscclient.ui.base.map.layers.PopUpAdapter
import ru.gs.sscclient.ui.base.map.layers.PopUpVariant
import ru.gs.sscclient.ui.dialogs.BasePopUpFragment

class LayerObjectsListPopUpFragment(val popUpVariants: List<PopUpVariant> = emptyList()) : BasePopUpFragment(popUpVariants) {

    companion object {
        const val TAG = "LayerObjectsListPopUpFragment"
    }

    override fun resolvePopUpAdapter() =
        PopUpAdapter(popUpVariants) {
            dismiss()
        }
}
