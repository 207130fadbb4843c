/*
 * Tells ListAdapter how to match and compare the mixed items: groups match by id, layers match by
 * layerInfo.identifier, and a group never matches a layer.
 */
package ru.gs.sscclient.ui.base.map.layers

import androidx.recyclerview.widget.DiffUtil
import ru.gs.layerobjectslib.models.UiLayer

object LayerCheckableAndGroupDiff : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (oldItem) {
            is ExpandableLayerGroup -> newItem is ExpandableLayerGroup && newItem.id == oldItem.id
            is UiLayer -> oldItem is UiLayer && newItem is UiLayer && newItem.layerInfo.identifier == oldItem.layerInfo.identifier
            else -> false
        }
    }

    /**
     * Only a layer's checked flag and a group's expanded flag count as content, so other changes
     * alone do not rebind a row.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is UiLayer && newItem is UiLayer) {
            return newItem.checked == oldItem.checked
        } else if (oldItem is ExpandableLayerGroup && newItem is ExpandableLayerGroup) {
            return newItem.isExpanded == oldItem.isExpanded
        } else false

    }
}
