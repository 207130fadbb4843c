/*
 * Extends the location marker with other looks for a location that is not the valid current one.
 * The invalid icon can be drawn with a light or a normal fill, and a waiting icon has its own
 * colours. Each style method first calls moveTo, which also shows the shapes, and then overrides
 * the circle colours and the icon, so the last call made decides the look. None of them restores
 * the valid icon or colours, because the base class sets those only when it creates the shapes.
 */
package ru.gs.cameralibrary.stockcamera

import android.content.Context
import android.location.Location

import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import java.util.Locale

import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.getCompatColor

class LastLocationMarker(
        googleMap: GoogleMap,
        locale: Locale,
        context: Context,
        locationStatus: LocationKitchen.LocationStatus
) : CustomLocationMarker(googleMap, locale, context, locationStatus) {

    /**
     * Each drawable is rasterized once here, so restyling only swaps BitmapDescriptor objects that
     * already exist.
     */
    private val invalidLocationMarker: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
            createBitmapFromDrawable(ResourcesCompat.getDrawable(resources, R.drawable.my_location_marker_invalid, context.theme)!!))
    private val invalidAccuracyCircleColor = resources.getCompatColor(R.color.invalid_accuracy_circle_color)
    private val invalidAccuracyCircleColorLight = resources.getCompatColor(R.color.invalid_accuracy_circle_color_light)
    private val invalidAccuracyStrokeColor = resources.getCompatColor(R.color.invalid_accuracy_stroke_color)

    private val invalidTimeLocationMarker: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
            createBitmapFromDrawable(ResourcesCompat.getDrawable(resources, R.drawable.my_location_marker_waiting, context.theme)!!))
    private val invalidTimeCircleColor = resources.getCompatColor(R.color.invalid_time_circle_color)
    private val invalidTimeStrokeColor = resources.getCompatColor(R.color.invalid_time_stroke_color)

    /**
     * Invalid icon with the light fill.
     */
    fun livelyAndTransparent(location: Location) {
        moveTo(location)
        locationAccuracyCircle.fillColor = invalidAccuracyCircleColorLight
        locationAccuracyCircle.strokeColor = invalidAccuracyStrokeColor
        locationMarker.setIcon(invalidLocationMarker)
    }

    /**
     * Invalid icon with the normal fill.
     */
    fun lively(location: Location) {
        moveTo(location)
        locationAccuracyCircle.fillColor = invalidAccuracyCircleColor
        locationAccuracyCircle.strokeColor = invalidAccuracyStrokeColor
        locationMarker.setIcon(invalidLocationMarker)
    }

    /**
     * Uses the waiting icon and the time-invalid fill and stroke.
     */
    fun dead(location: Location) {
        moveTo(location)
        locationAccuracyCircle.fillColor = invalidTimeCircleColor
        locationAccuracyCircle.strokeColor = invalidTimeStrokeColor
        locationMarker.setIcon(invalidTimeLocationMarker)
    }

    override fun reDraw(location: Location, bold: Boolean) {
        super.reDraw(location, bold)
        // With bold true the fill is left as it was: the valid colour, or whatever an earlier
        // style call set.
        if (!bold) {
            locationAccuracyCircle.fillColor = invalidAccuracyCircleColorLight
        }
        locationAccuracyCircle.strokeColor = invalidAccuracyStrokeColor
        locationMarker.setIcon(invalidLocationMarker)
    }
}
