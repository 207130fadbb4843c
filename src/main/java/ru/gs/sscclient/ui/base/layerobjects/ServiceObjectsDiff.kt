/*
 * Diff callback for the paged list of service object UI models.
 */
package ru.gs.sscclient.ui.base.layerobjects

import androidx.recyclerview.widget.DiffUtil

object ServiceObjectsDiff : DiffUtil.ItemCallback<ServiceObjectsUiModel>(){
    override fun areItemsTheSame(
        oldItem: ServiceObjectsUiModel,
        newItem: ServiceObjectsUiModel
    ): Boolean {
        // Only two item models with the same identifier match. Separators and dividers never
        // match, so they are treated as removed and reinserted.
        return oldItem is ServiceObjectsUiModel.LayerObjectItemModel &&
               newItem is ServiceObjectsUiModel.LayerObjectItemModel &&
               oldItem.layerObjectItem.identifier == newItem.layerObjectItem.identifier
    }

    override fun areContentsTheSame(
        oldItem: ServiceObjectsUiModel,
        newItem: ServiceObjectsUiModel
    ): Boolean {
        // Because this returns false, every matched item is reported as changed and rebound on
        // each diff.
        return false
    }
}
