/*
 * Shows news-type groups as an expandable list in which the user picks a single element, each row
 * with a 3D icon loaded by Picasso. Parent and child view holders are created and bound by the
 * adapter's overrides, and each child holder gets the adapter's flat item list and reports check
 * changes back to the adapter. Group holders keep their own expanded flag and turn an arrow to
 * match it. Text search goes through a lazily created filter, which is dropped again when the
 * search text goes blank.
 */
package ru.gs.sscclient.fragments.tasks.choosetypenews

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import com.draralor.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter
import com.draralor.expandablecheckrecyclerview.listeners.OnChildCheckChangeListener
import com.draralor.expandablecheckrecyclerview.models.CheckExpandableWrapper
import com.draralor.expandablecheckrecyclerview.viewholders.SingleCheckableChildViewHolder
import com.draralor.expandablerecyclerview.viewholders.ParentViewHolder
import com.squareup.picasso.Picasso

import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.ImageKitchen
import ru.gs.sscclient.fragments.tasks.choosetypenews.models.Element
import ru.gs.sscclient.fragments.tasks.choosetypenews.models.Group

import timber.log.Timber

class SingleCheckAdapter(list: MutableList<Group>) :
    CheckableChildRecyclerViewAdapter<Group, Element, SingleCheckAdapter.GroupViewHolder, SingleCheckableChildViewHolder<Group, Element>>(
        list
    ), OnChildCheckChangeListener {
    override fun onBindChildViewHolder(
        cvh: SingleCheckableChildViewHolder<Group, Element>,
        parentPosition: Int,
        childPosition: Int,
        child: Element
    ) {
        cvh.bind(child)
    }

    override fun onBindParentViewHolder(pvh: GroupViewHolder, parentPosition: Int, parent: Group) {
        pvh.bind(parent)
    }

    /**
     * The group row comes from a layout that has no checkbox, so only child rows can be checked.
     */
    override fun onCreateParentViwHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.not_checkable_group_item, parent, false)
        return GroupViewHolder(view)
    }

    /**
     * The only reaction to a check change is a debug log of the new state and the flat position.
     */
    override fun onChildCheckChanged(view: View?, checked: Boolean, flatPos: Int) {
        Timber.tag("onChildCheckChanged").d("check=" + checked + ", pos=" + flatPos)
    }

    override fun onCreateChildViwHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleCheckableChildViewHolder<Group, Element> {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.singlecheck_element_item, parent, false)
        // Each child holder gets the adapter's flat item list so it can work with the wrapper for
        // its own position, and the adapter is set as its listener.
        val holder  =
            ElementSingleCheckViewHolder(view, flatItemList as List<CheckExpandableWrapper<Group, Element>>)
        holder.onChildCheckChangeListener = this
        return holder
    }

    /**
     * Stays null until the first non-blank search and is set back to null when the search is
     * cleared.
     */
    var filter: MultiCheckAdapter.SimpleFilter? = null

    class ElementSingleCheckViewHolder(view: View, list: List<CheckExpandableWrapper<Group, Element>>) :
        SingleCheckableChildViewHolder<Group, Element>(view, list) {
        val iconElement: ImageView
        val nameElement: CheckBox
        /**
         * Points at the name checkbox once init has run, so the row's check state and its label
         * are the same view.
         */
        override var checkable: Checkable
        val brokenImage: Drawable

        override fun bind(obj: Element) {
            nameElement.text = obj.name
            // If building the icon URI throws, a plain white square is shown instead. If the URI
            // is built but the load fails, Picasso shows the broken-image drawable.
            try {
                Picasso.get()
                    .load(
                        obj.newsType.get3DIconUri(
                            itemView.context,
                            false
                        )
                    )
                    .error(brokenImage)
                    .into(iconElement)
            } catch (e: Exception) {
                e.printStackTrace()
                iconElement.setImageResource(R.drawable.white_square)
            }
        }

        init {
            iconElement = view.findViewById(R.id.icon_element)
            nameElement = view.findViewById(R.id.name_element)
            brokenImage = ImageKitchen.getBrokenImage(itemView.context)
            checkable = nameElement
            // Clicks anywhere on the row go to the holder itself, not only clicks on the checkbox.
            view.setOnClickListener(this)
        }

    }

    class GroupViewHolder(view: View) : ParentViewHolder<Group, Element>(view) {
        var nameGroup: TextView = view.findViewById(R.id.name_group)

        val arrowGroup: ImageView = view.findViewById(R.id.arrow_group)

        /**
         * Kept in the holder rather than in the model, so the state belongs to whichever group
         * this holder is currently showing.
         */
        private var expandedState = false

        override fun isExpanded(): Boolean {
            return expandedState
        }

        override fun setExpanded(value: Boolean) {
            expandedState = value
            // The arrow is set to 180 degrees while expanded and 0 while collapsed, with no
            // animation.
            if (value) {
                arrowGroup.rotation = ROTATED_POSITION
            } else {
                arrowGroup.rotation = INITIAL_POSITION
            }
        }

        override fun bind(obj: Group) {
            nameGroup.text = obj.name
        }

        override fun onExpansionToggled(expanded: Boolean) {
            val rotateAnimation: RotateAnimation
            // Both cases animate toward 0. Expanding starts from 180 and collapsing starts from
            // -180, so the arrow turns in opposite directions. The pivot is the arrow's centre.
            if (expanded) {
                rotateAnimation = RotateAnimation(
                    ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f
                )
            } else {
                rotateAnimation = RotateAnimation(
                    -1 * ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f
                )
            }

            rotateAnimation.duration = 200
            // fillAfter keeps the arrow drawn at the final angle after the 200 ms animation ends.
            rotateAnimation.fillAfter = true
            arrowGroup.startAnimation(rotateAnimation)
        }

        companion object {
            val INITIAL_POSITION = 0.0f
            val ROTATED_POSITION = 180f
        }
    }

    init {
        setHasStableIds(true)
        bias = 1
    }

    override fun filterByString(text: String) {
        if (text.isBlank()) {
            // Restore the full list, keeping the element that was checked while filtering
            val w = flatItemList.find {
                val e = it.child
                e != null && e.isCheck
            }
            filter?.reset()
            flatItemList.forEach {
                (it as CheckExpandableWrapper<Group, Element>).clearCheckedChild()
            }
            w?.child?.isCheck = true

            notifyDataSetChanged()

            filter = null
        } else {
            // The filter is created once per search session and saves the expansion state at that
            // moment. Later keystrokes reuse the same filter.
            if (filter == null) {
                filter = MultiCheckAdapter.SimpleFilter(this, flatItemList)
                filter?.saveExpanded()
            }
            filter?.filter(text)
        }
    }
}
