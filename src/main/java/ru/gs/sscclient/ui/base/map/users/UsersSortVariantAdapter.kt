/*
 * Shows every UserSortVariant value in enum order, highlights the one held in currentSelection and
 * passes a tapped variant to the callback.
 */
package ru.gs.sscclient.ui.base.map.users

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.databinding.ItemUserSortVariantBinding

class UsersSortVariantAdapter(private val callback: (UserSortVariant) -> Unit) : RecyclerView.Adapter<MapVariantViewHolder>() {
    private val items = UserSortVariant.values().toMutableList()

    var currentSelection: UserSortVariant? = null
        set(value) {
            // Setting the same value returns early. Otherwise only the old and new rows redraw:
            // moving from index 0 to index 2 refreshes row 0, then row 2.
            if (field == value) return

            field?.let { notifyItemChanged(items.indexOf(it)) }

            field = value
            field?.let { notifyItemChanged(items.indexOf(it)) }
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapVariantViewHolder = MapVariantViewHolder(ItemUserSortVariantBinding.inflate(LayoutInflater.from(parent.context),
        parent,
        false))

    /**
     * Each row's variant is compared with currentSelection, so a null selection leaves every row
     * unselected.
     */
    override fun onBindViewHolder(holder: MapVariantViewHolder, position: Int) = items[position].let {
        val selected = (it == currentSelection)
        holder.bind(it, selected, callback)
    }
}
