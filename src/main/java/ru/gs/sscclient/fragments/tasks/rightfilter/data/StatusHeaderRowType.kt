/*
 * Status list header row with nothing to bind; it only supplies view type 10.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

/**
 * Заголовок списка статусов
 */
class StatusHeaderRowType : RightFilterRowType {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        //Do nothing
    }

    override fun getItemViewType(): Int {
        return 10
    }
}
