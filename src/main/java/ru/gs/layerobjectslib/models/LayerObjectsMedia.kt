/*
 * Groups an object's files and URL descriptions under its identifier.
 */
package ru.gs.layerobjectslib.models

class LayerObjectsMedia(
    val layerObjectId: Long,
    val files: List<ObjectFile>,
    val descriptions: List<UrlDescription>,
)
