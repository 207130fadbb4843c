/*
 * Identifies one layer object by its layer and object ids.
 */
package ru.gs.sscclient.ui.layerobjectdetails

data class InputParams(
        val layerId: Long,
        val objectId: Long
)
