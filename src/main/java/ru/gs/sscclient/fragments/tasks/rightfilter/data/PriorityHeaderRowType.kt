/*
 * Header row of the priority section. It reports view type 12, and its bind leaves the holder
 * untouched.
 */
package ru.gs.sscclient.fragments.tasks.rightfilter.data

import androidx.recyclerview.widget.RecyclerView

import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType

// заголовок приоритет
class PriorityHeaderRowType : RightFilterRowType {

    override fun getItemViewType(): Int {                   // 12
        return 12
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
    }

}
