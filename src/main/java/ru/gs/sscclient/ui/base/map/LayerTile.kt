/*
 * Pairs a map tile overlay with the layer info it belongs to.
 */
package ru.gs.sscclient.ui.base.map

import com.google.android.gms.maps.model.TileOverlay

import ru.gs.layerobjectslib.models.LayerInfo

data class LayerTile(val tileOverlay: TileOverlay, val layer: LayerInfo)
