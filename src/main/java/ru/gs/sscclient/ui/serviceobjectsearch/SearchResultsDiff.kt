/*
 * Tells a RecyclerView DiffUtil which search results are the same object and whether a row needs
 * to be redrawn.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import androidx.recyclerview.widget.DiffUtil
import ru.gs.layerobjectslib.models.LayerObjectCredential

object SearchResultsDiff : DiffUtil.ItemCallback<LayerObjectCredential>() {
    override fun areItemsTheSame(oldItem: LayerObjectCredential, newItem: LayerObjectCredential): Boolean {
        return oldItem.identifier == newItem.identifier
    }

    override fun areContentsTheSame(oldItem: LayerObjectCredential, newItem: LayerObjectCredential): Boolean {
        // Only titles are compared, so a change in any other field of an item with the same
        // identifier does not rebind its row.
        return oldItem.title == newItem.title
    }

}
