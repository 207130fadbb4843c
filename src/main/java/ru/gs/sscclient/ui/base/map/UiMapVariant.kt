/*
 * Pairs a map tile overlay setup with an optional numeric map variant.
 */
package ru.gs.sscclient.ui.base.map

import com.google.android.gms.maps.model.TileOverlayOptions

data class UiMapVariant(
    val tileOverlayOptions: TileOverlayOptions,
    val mapVariant: Int?
)
