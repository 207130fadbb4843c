/*
 * Tells the list adapter when two custom-field filter rows are the same entry and when a row must
 * be redrawn because its operation, value or field changed.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import androidx.recyclerview.widget.DiffUtil

object CustomFieldsDiff : DiffUtil.ItemCallback<CustomFieldFilterable>() {
    override fun areItemsTheSame(
        oldItemPosition: CustomFieldFilterable,
        newItemPosition: CustomFieldFilterable
    ): Boolean {
        // Relies on the item's own equality check.
        return oldItemPosition == newItemPosition
    }

    override fun areContentsTheSame(
        oldItemPosition: CustomFieldFilterable,
        newItemPosition: CustomFieldFilterable
    ): Boolean {
        return oldItemPosition.operation == newItemPosition.operation &&
                oldItemPosition.value == newItemPosition.value &&
                oldItemPosition.customFieldMeta == newItemPosition.customFieldMeta
    }
}
