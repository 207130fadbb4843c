package ru.gs.sscclient.activities.maps

import android.content.Context
import android.location.Address
import android.location.Geocoder

import com.google.android.gms.maps.model.LatLng

import java.util.Locale

class GeocoderUtil {

    companion object {
        fun getAddressLine(context: Context, latLng: LatLng): String {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses: List<Address> =
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            // Asks for at most one result, so only index 0 is read; an empty result list makes
            // this throw.
            val address = addresses.get(0)
            // Takes the last address line, which for a single-line address is line 0.
            val line = address.getAddressLine(address.maxAddressLineIndex)
            return line
        }
    }
}
