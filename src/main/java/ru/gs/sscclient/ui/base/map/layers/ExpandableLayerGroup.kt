/*
 * Holds one layer group with its layers, selected layers and flags; the adapter lists the layers
 * of expanded groups, and the diff matches groups by id.
 */
package ru.gs.sscclient.ui.base.map.layers

import ru.gs.layerobjectslib.models.UiLayer

data class ExpandableLayerGroup (
        var id: Long,
        val name: String,
        var layers: List<UiLayer>,
        var selectedLayers : List<UiLayer> = listOf(),
        var isExpanded: Boolean,
        var isActive: Boolean,
        val groupAndLayersNames: String,
        val showSelectedLayersLabel: Boolean = false,
        val hasServiceLayers: Boolean = false
)
