/*
 * Binds one filter row: it fills the field spinner from the holder's field list, preselects the
 * row's current field and writes any new pick into both the layout binding and the row item, so
 * the choice stays with the item.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta
import ru.gs.sscclient.databinding.ItemFilterCustomFieldCreatableBinding

class CustomFieldsFilterViewHolder(
    private val binding: ItemFilterCustomFieldCreatableBinding,
    private val viewLifecycleOwner: LifecycleOwner,
    private val chooseCustomFieldsViewModel: ChooseCustomFieldsViewModel,
    internal val customFieldMetaList: List<CustomFieldMeta>
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CustomFieldFilterable) {
        val context = binding.root.context
        // Matches by translit, so the row's field is found even when it is a different object; for
        // example, translits [a, b, c] and item b give 1, and no match gives -1.
        val selection =
            customFieldMetaList.indexOf(
                customFieldMetaList.find { it.translit == item.customFieldMeta.translit }
            )

        binding.viewModel = chooseCustomFieldsViewModel

        binding.customFieldFilterable = item

        binding.customFieldSpinner.adapter =
            CustomFieldsNamesAdapter(context, customFieldMetaList)
        binding.customFieldSpinner.setSelection(selection)
        binding.customFieldSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    binding.customFieldMeta = customFieldMetaList[position]
                    // Mutating the item keeps the pick on the row for whoever reads the rows
                    // later.
                    item.customFieldMeta = customFieldMetaList[position]
                    binding.executePendingBindings()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // Lets the binding observe LiveData for this lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }
}
