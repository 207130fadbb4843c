/*
 * Gives the parser the current item and a way to redraw it.
 */
package ru.gs.layerobjectslib.htmlgen

import ru.gs.layerobjectslib.models.LayerObjectItem

interface LayerObjectItemManipulator {
    val layerObjectItem: LayerObjectItem?
    fun rebuildView()
}
