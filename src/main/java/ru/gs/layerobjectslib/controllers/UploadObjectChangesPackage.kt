/*
 * Bundles local changes with a layer object item as one value for upload.
 */
package ru.gs.layerobjectslib.controllers

import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalChanges

data class UploadObjectChangesPackage(
    val localChanges: LocalChanges,
    val layerObjectItem: LayerObjectItem,
)
