/*
 * Lists the ways the layer list can be sorted, each with the string resource for its label.
 */
package ru.gs.sscclient.ui.base.map.layers

import androidx.annotation.StringRes
import ru.gs.sscclient.R

enum class LayersSortVariant(@StringRes val labelResId: Int) {
    BY_ALPHABET(R.string.in_alphabetical_order_for_array),
    BY_ID(R.string.by_sequence_number_for_array)
}
