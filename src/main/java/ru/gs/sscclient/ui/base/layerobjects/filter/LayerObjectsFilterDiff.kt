/*
 * Tells RecyclerView's DiffUtil how to match and compare UiLayerObjectFilterItem rows between an
 * old and a new list. areItemsTheSame decides whether two rows are the same entry. DiffUtil calls
 * areContentsTheSame only for such pairs, to decide whether the row must be rebound.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import androidx.recyclerview.widget.DiffUtil
import ru.gs.sscclient.ui.base.layerobjects.filter.UiLayerObjectFilterItem.AddNewConditionButton
import ru.gs.sscclient.ui.base.layerobjects.filter.UiLayerObjectFilterItem.FilterVariant
import ru.gs.sscclient.ui.base.layerobjects.filter.UiLayerObjectFilterItem.OrHeader

private object LayerObjectsFilterDiff : DiffUtil.ItemCallback<UiLayerObjectFilterItem>() {

    override fun areItemsTheSame(
        oldItem: UiLayerObjectFilterItem,
        newItem: UiLayerObjectFilterItem,
    ): Boolean {
        // OrHeader and AddNewConfigurationButton are singletons, so each matches only itself. The
        // two data classes match by equality of all their fields. ConditionListEmptyHeader has no
        // branch, so two such rows never count as the same item.
        return ((oldItem == UiLayerObjectFilterItem.OrHeader && newItem == UiLayerObjectFilterItem.OrHeader) ||
                (oldItem == UiLayerObjectFilterItem.AddNewConfigurationButton && newItem == UiLayerObjectFilterItem.AddNewConfigurationButton) ||
                (oldItem is AddNewConditionButton && newItem is AddNewConditionButton &&
                        oldItem == newItem) ||
                (oldItem is FilterVariant && newItem is FilterVariant && oldItem == newItem))
    }

    override fun areContentsTheSame(
        oldItem: UiLayerObjectFilterItem,
        newItem: UiLayerObjectFilterItem,
    ): Boolean {
        return when {
            oldItem is AddNewConditionButton && newItem is AddNewConditionButton -> oldItem == newItem
            oldItem is OrHeader && newItem is OrHeader -> oldItem == newItem
            // Compares only operation, key and type, so a change in any other property of the
            // value does not mark the row as changed.
            oldItem is FilterVariant && newItem is FilterVariant -> (
                    oldItem.filterVariant.currentOperation == newItem.filterVariant.currentOperation &&
                            oldItem.filterVariant.filterKey == newItem.filterVariant.filterKey &&
                            oldItem.filterVariant.type == newItem.filterVariant.type
                    )
            // Remaining item kinds carry no content of their own
            else -> true
        }
    }
}
