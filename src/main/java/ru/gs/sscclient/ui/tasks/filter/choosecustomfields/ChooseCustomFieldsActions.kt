/*
 * Declares two user actions: deleting one filter item and pressing add.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

interface ChooseCustomFieldsActions {
    fun deleteItem(filterable: CustomFieldFilterable)
    fun onAddButtonClicked()
}
