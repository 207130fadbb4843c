/*
 * Builds a FieldValueImpl from a six-value row, as a singleton function object matching this
 * function type.
 */
package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.models.FieldValueImpl

internal object ChangedFieldsMapper :
    (Long, String, Long, String?, Boolean, Long) -> FieldValueImpl {
    override fun invoke(
        adapter0: Long,
        key_name: String,
        adapter2: Long,
        adapter3: String?,
        adapter4: Boolean,
        adapter5: Long
    ): FieldValueImpl {
        // adapter3, which may be null, becomes serverValue and adapter4 becomes modified.
        return FieldValueImpl(
            keyName = key_name,
            serverValue = adapter3,
            modified = adapter4
        )
    }
}
