/*
 * Holds no state and forwards its six arguments in order to the LayerObjectDb constructor, which
 * fits the mapper slot of the matching cursor closure.
 */
package ru.gs.layerobjectslib.layerobjects.layerObjectsLib

import ru.gs.layerobjectslib.layerobjects.LayerObjectDb

internal object LayerObjectDbQueriesImplGetAllClosure2 : (Long, Long, Long, String, Boolean, Long) -> LayerObjectDb {
  override fun invoke(
    object_id: Long,
    acc_id: Long,
    layer_id: Long,
    as_json: String,
    is_draft: Boolean,
    read_date: Long
  ): LayerObjectDb {
    return LayerObjectDb(
      object_id,
      acc_id,
      layer_id,
      as_json,
      is_draft,
      read_date
    )
  }
}
