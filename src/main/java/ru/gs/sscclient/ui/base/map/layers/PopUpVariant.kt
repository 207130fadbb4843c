package ru.gs.sscclient.ui.base.map.layers

import androidx.annotation.StringRes

/**
 * One row of a pop-up menu: its label and what a tap does.
 */
class PopUpVariant(@StringRes val labelResId: Int, val action: () -> Unit)
