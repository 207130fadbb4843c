/*
 * Wraps the six values of one result row, in the order they arrive, into a LocalChangedFieldValue,
 * so it can serve as a row mapper.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import ru.gs.layerobjectslib.layerobjects.LocalChangedFieldValue

internal object LocalChangedFieldValueQueriesImplGetAllByObjectIdClosure2 : Function6<Long, String, Long, String?, Boolean, Long, LocalChangedFieldValue> {
  override fun invoke(
    layer_object_id: Long,
    key_name: String,
    acc_id: Long,
    value: String?,
    modified: Boolean,
    layer_id: Long
  ): LocalChangedFieldValue {

    return LocalChangedFieldValue(
      layer_object_id, key_name, acc_id, value,
      modified, layer_id
    )
  }
}
