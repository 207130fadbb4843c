/*
 * Tells DiffUtil when two UiContract rows are the same item and when their displayed fields are
 * unchanged.
 */
package ru.gs.sscclient.ui.task.choosecontract

import androidx.recyclerview.widget.DiffUtil

object ContractsDiff : DiffUtil.ItemCallback<UiContract>() {

    /**
     * Uses full data-class equality, so a change to isChecked or to any contract field makes the
     * old and new rows different items, removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: UiContract, newItem: UiContract): Boolean = (oldItem == newItem)

    override fun areContentsTheSame(oldItem: UiContract, newItem: UiContract): Boolean =
        (newItem.contract.title == oldItem.contract.title &&
            newItem.contract.isGrantTaskCreation == oldItem.contract.isGrantTaskCreation &&
            newItem.contract.startDate == oldItem.contract.startDate &&
            newItem.contract.finishDate == oldItem.contract.finishDate &&
            newItem.isChecked == oldItem.isChecked)
}
