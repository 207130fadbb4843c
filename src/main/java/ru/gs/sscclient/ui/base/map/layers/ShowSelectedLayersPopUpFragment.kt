/*
 * Shows the given variants through PopUpAdapter; picking one runs its action and then dismisses
 * this pop-up.
 */
package ru.gs.sscclient.ui.base.map.layers

import ru.gs.sscclient.ui.dialogs.BasePopUpFragment

/**
 * Pop-up of the layers sheet that switches between all layers and the selected ones.
 */
class ShowSelectedLayersPopUpFragment(popUpVariants: List<PopUpVariant> = emptyList()) :
    BasePopUpFragment(popUpVariants) {

    override fun resolvePopUpAdapter() =
        PopUpAdapter(variants) {
            dismiss()
        }
}
