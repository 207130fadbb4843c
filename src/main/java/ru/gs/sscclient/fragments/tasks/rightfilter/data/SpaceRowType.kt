/*
 * A filter-drawer row that reports view type 21 and whose binding leaves the holder untouched.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

class SpaceRowType: RightFilterRowType {
    override fun getItemViewType(): Int {
        return 21
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {

    }

}
