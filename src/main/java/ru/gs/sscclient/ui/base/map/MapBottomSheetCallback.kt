/*
 * The two bottom sheet state changes a listener is told about: expanded and hidden.
 */
package ru.gs.sscclient.ui.base.map

interface MapBottomSheetCallback {
    fun onSheetExpanded()
    fun onSheetHidden()
}
