/*
 * Declares the UI actions for the service objects list: opening layer, sorting and filter views,
 * and uploading or opening details of one layer object.
 */
package ru.gs.sscclient.ui.base.layerobjects

import ru.gs.layerobjectslib.models.LayerObjectItem

interface ServiceObjectsEventActions{
    fun openLayersSheet()
    fun openSortingDialog()
    fun openFilterSheet()
    fun uploadObject(layerObject: LayerObjectItem)
    fun openObjectDetails(layerObject: LayerObjectItem)
}
