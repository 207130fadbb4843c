/*
 * Asks for both fine and coarse location through ApplicationPermission and reuses the location
 * explanation text.
 */
package ru.gs.cameralibrary.stockcamera.runtimepermissions

import android.Manifest
import android.content.Context
import ru.gs.cameralibrary.R

/**
 * Location from any provider: fine or coarse alone is enough (the default check).
 */
class LocationPermission(context: Context) : ApplicationPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION), context) {

    /**
     * Uses the same string resource as GpsLocationPermission and reads it once when the object is
     * built.
     */
    override val explanation: String =
            context.resources.getString(R.string.location_permission_explanation)

    override fun toString(): String {
        // Used as the preference key suffix.
        return "LocationPermission"
    }
}
