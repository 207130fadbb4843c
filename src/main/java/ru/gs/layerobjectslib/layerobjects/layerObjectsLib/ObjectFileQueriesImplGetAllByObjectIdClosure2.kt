/*
 * Builds one ObjectFile from eight row values, passing each straight through; a stateless
 * singleton, so one instance serves every call.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import ru.gs.layerobjectslib.layerobjects.ObjectFile

internal object ObjectFileQueriesImplGetAllByObjectIdClosure2 :
  Function8<Long, Long?, Long?, String, String, String, Int, Long, ObjectFile> {
  /**
   * Arguments go to the ObjectFile constructor in the same order, so both parameter lists must
   * stay aligned.
   */
  override fun invoke(
    acc_id: Long,
    layer_object_id: Long?,
    id: Long?,
    name: String,
    url: String,
    url_absolute: String,
    type: Int,
    layer_id: Long
  ): ObjectFile = ObjectFile(acc_id, layer_object_id, id, name, url, url_absolute, type, layer_id)
}
