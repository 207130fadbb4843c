package ru.gs.sscclient.activities.maps

import android.content.Context
import android.location.Address
import android.location.Geocoder

import com.google.android.gms.maps.model.LatLng

import java.io.IOException
import java.util.Locale

class GeocoderUtil {

    companion object {
        fun getAddressLine(context: Context, latLng: LatLng): String {
            val geocoder = Geocoder(context, Locale.getDefault())
            // Offline (the service fails) or a point with no known address gives an empty line.
            val addresses: List<Address>? = try {
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            } catch (e: IOException) {
                null
            }
            // Asks for at most one result, so only the first is read.
            val address = addresses?.firstOrNull() ?: return ""
            // Takes the last address line, which for a single-line address is line 0.
            val line = address.getAddressLine(address.maxAddressLineIndex)
            return line
        }
    }
}
