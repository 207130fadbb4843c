/*
 * Shows right-filter rows in a RecyclerView. Each row object supplies its own view type and binds
 * its own holder, while a factory builds holders from that view type, so row and holder must agree
 * on the type.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.fragments.tasks.rightfilter.factory.RightFilterViewHolderFactory
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

class RightFilterRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Must be set through setItems before the list is shown; reading it earlier throws, because
     * the lateinit field is still unset.
     */
    private lateinit var itemViewTypes: List<RightFilterRowType>

    /**
     * Keeps the given list reference rather than a copy, then redraws every row.
     */
    fun setItems(items: List<RightFilterRowType>) {
        this.itemViewTypes = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RightFilterViewHolderFactory.create(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        itemViewTypes[position].onBindViewHolder(holder)
    }

    override fun getItemCount() = itemViewTypes.size

    override fun getItemViewType(position: Int) = itemViewTypes[position].getItemViewType()
}
