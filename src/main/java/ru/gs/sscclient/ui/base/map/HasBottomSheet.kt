/*
 * Implemented by screens that accept a nullable MapBottomSheetCallback.
 */
package ru.gs.sscclient.ui.base.map

interface HasBottomSheet {
    fun setMapSheetCallback(mapBottomSheetCallback: MapBottomSheetCallback?)
}
