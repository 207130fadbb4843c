/*
 * Mutable filter entry for one custom field: its operation and value, both null until set, and its
 * meta.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta

data class CustomFieldFilterable(
    var operation: String? = null,
    var value: String? = null,
    var customFieldMeta: CustomFieldMeta
)
