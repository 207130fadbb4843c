package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

import ru.gs.layerobjectslib.models.FieldValue

/**
 * Index is -1 when the field key is not in the list.
 */
data class SelectedFieldValue(
    val fieldValue: FieldValue,
    val index: Int
)
