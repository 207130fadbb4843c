/*
 * Pairs a layer's info with a mutable checked flag for UI.
 */
package ru.gs.layerobjectslib.models

data class UiLayer(val layerInfo: LayerInfo, var checked: Boolean)
