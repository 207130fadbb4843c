/*
 * Callback interface that receives location updates, a final position, or notice that location is
 * unavailable.
 */
package ru.gs.layerobjectslib.htmlgen

import ru.gs.layerobjectslib.models.Position

interface CurrentLocationListener {

    fun updateLocation(position: Position)
    fun setLocationServiceUnavailable()
    fun setFinalLocation(position: Position)
}
