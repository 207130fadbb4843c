/*
 * Shows the editable custom-field filter rows in a list. submitItems first builds the list of
 * fields a row may pick, off the main thread, then posts the rows on the main thread. Each new row
 * holder gets that field list and the shared view model.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta
import ru.gs.sscclient.databinding.ItemFilterCustomFieldCreatableBinding
import ru.gs.sscclient.domain.internal.DefaultScheduler

class CustomFieldsFilterAdapter(
    private val viewModel: ChooseCustomFieldsViewModel,
    private val lifecycleOwner: LifecycleOwner
) :
    ListAdapter<CustomFieldFilterable, CustomFieldsFilterViewHolder>(CustomFieldsDiff) {
    /**
     * Set only by submitItems; creating a row before it runs would throw, and holders keep the
     * list they were built with.
     */
    private lateinit var customFieldMetaList: List<CustomFieldMeta>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomFieldsFilterViewHolder {
        val binding = ItemFilterCustomFieldCreatableBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return CustomFieldsFilterViewHolder(
            binding,
            lifecycleOwner,
            viewModel,
            customFieldMetaList
        )
    }

    override fun onBindViewHolder(holder: CustomFieldsFilterViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

    fun submitItems(list: List<CustomFieldFilterable>) {
        DefaultScheduler.execute {
            // Geometry fields cannot be used as filter criteria
            customFieldMetaList =
                viewModel.customFieldList.items
                    .map { CustomFieldMeta(it.jsonObject) }
                    .filter { it.format != "geometry" }

            DefaultScheduler.postToMainThread {
                // A fresh copy, so a caller passing the same list again still gets a diff.
                submitList(list.toMutableList())
            }
        }
    }

}
