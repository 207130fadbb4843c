/*
 * A named group of layers identified by id.
 */
package ru.gs.layerobjectslib.models

data class LayersGroup(
    val id: Long,
    val name: String,
    val layers: List<LayerInfo>,
)
