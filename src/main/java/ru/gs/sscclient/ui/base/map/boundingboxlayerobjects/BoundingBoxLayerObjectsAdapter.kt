/*
 * Feeds an ExpandableListView in which each group is one BboxObject (a layer) and its children are
 * that layer's objects, read as LayerObject. setItems swaps out the whole data set and notifies
 * the list. Both view methods inflate a new data-binding row on each call and ignore convertView.
 * Group and child IDs are their positions.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

import ru.gs.layerobjectslib.data.network.BboxObject
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.sscclient.databinding.ItemObjectsListChildBinding
import ru.gs.sscclient.databinding.ItemObjectsListGroupBinding

class BoundingBoxLayerObjectsAdapter(private val boundingBoxLayerObjectsViewModel: BoundingBoxLayerObjectsViewModelDelegate) : BaseExpandableListAdapter() {
    private val items = mutableListOf<BboxObject>()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getGroupCount() = items.size

    /**
     * The group index must be in range, or items throws IndexOutOfBoundsException.
     */
    override fun getChildrenCount(groupPosition: Int): Int = getGroup(groupPosition).objects.size

    override fun hasStableIds(): Boolean = true

    override fun getGroup(groupPosition: Int): BboxObject = items[groupPosition]

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * A child that is not a LayerObject fails here with a ClassCastException.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): LayerObject = getGroup(groupPosition).objects[childPosition] as LayerObject

    /**
     * Each child row is bound to the shared view model, the object, its parent group and the
     * layer's name as its title.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val binding = ItemObjectsListChildBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        binding.apply {
            viewModel = boundingBoxLayerObjectsViewModel
            layerObject = getChild(groupPosition, childPosition)
            bboxObject = getGroup(groupPosition)
            title = getGroup(groupPosition).layerInfo.name
        }
        return binding.root
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val binding = ItemObjectsListGroupBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        binding.apply {
            bboxObject = getGroup(groupPosition)
        }
        return binding.root
    }

    /**
     * The references are copied into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter.
     */
    fun setItems(items: List<BboxObject>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
