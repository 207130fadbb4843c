/*
 * Lists callbacks for saving a drawable, toggling geo monitoring and two button clicks.
 */
package ru.gs.sscclient.ui.accountinfo

import android.graphics.drawable.Drawable

interface AccountInfoActions {
    fun saveImage(resource: Drawable?)
    fun toggleGeoMonitoring(checked: Boolean)
    fun onMovementHistoryButtonClicked()
    fun onCheckMyLocationButtonClicked()
}
