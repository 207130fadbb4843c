/*
 * Shows layer groups in a RecyclerView, with each expanded group's layers listed under it.
 * submitGroupsList flattens the groups into one mixed list of groups and layers and passes it to
 * ListAdapter, which diffs it with LayerCheckableAndGroupDiff. Each item's class picks its view
 * type, the view type picks which subclass factory makes the holder, and binding casts the item
 * back to that class. Subclasses supply the two view type ids and the holders, and the two ids
 * must differ.
 */
package ru.gs.sscclient.ui.base.map.layers

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import ru.gs.layerobjectslib.models.UiLayer

abstract class ExpandableLayerGroupAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(LayerCheckableAndGroupDiff) {

    companion object {
        // Flattens groups into a list where the layers of expanded groups follow their group
        fun insertGroups(list: List<ExpandableLayerGroup>?): List<Any> {
            // Runs the flattening on a one-thread pool and blocks on get(), so the caller waits
            // for the result; the pool is shut down once the result is in.
            val executor = Executors.newFixedThreadPool(1)
            try {
            return executor.submit(Callable<List<Any>>{
                val result = mutableListOf<Any>()
                list?.forEach { group: ExpandableLayerGroup ->
                    result.add(group)
                    // Example: group A (expanded, with layers a1 and a2) and group B (collapsed)
                    // give [A, a1, a2, B]; a null list gives an empty list.
                    if (group.isExpanded) {
                        group.layers.forEach { layer ->
                            result.add(layer)
                        }
                    }
                }
                result
            }).get() ?: listOf()
            } finally {
                executor.shutdown()
            }
        }


    }

    /**
     * Expanding or collapsing a group needs a new call with the updated groups, since the flat
     * list holds the layers only of groups expanded at this call.
     */
    fun submitGroupsList(list: List<ExpandableLayerGroup>?) {
        super.submitList(insertGroups(list))
    }

    abstract fun getViewTypeLayerGroup(): Int

    abstract fun getViewTypeLayer(): Int

    /**
     * Any item that is neither a group nor a layer throws, but insertGroups adds only these two
     * kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ExpandableLayerGroup -> getViewTypeLayerGroup()
            is UiLayer -> getViewTypeLayer()
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }


    abstract fun createLayerGroupViewHolder(parent: ViewGroup):ExpandableLayerGroupAdapter.LayerGroupViewHolder
    abstract fun createLayerViewHolder(parent: ViewGroup): ExpandableLayerGroupAdapter.LayerViewHolder

    /**
     * If both view type ids were equal, the group branch would always win and layer items would
     * fail the cast in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            getViewTypeLayerGroup() ->  createLayerGroupViewHolder(parent)
            getViewTypeLayer() -> createLayerViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }


    /**
     * The casts hold because each holder was made from the view type of the item at that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExpandableLayerGroupAdapter.LayerGroupViewHolder -> holder.bind(item = getItem(position) as ExpandableLayerGroup)
            is ExpandableLayerGroupAdapter.LayerViewHolder -> holder.bind(item = getItem(position) as UiLayer)
        }
    }


    abstract class LayerGroupViewHolder(val viewDataBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root) {
        abstract fun bind(item: ExpandableLayerGroup)

    }

    abstract class LayerViewHolder(val viewDataBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root) {
        abstract fun bind(item: UiLayer)
    }

}
