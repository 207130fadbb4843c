/*
 * Draws a device location on a Google map as a marker plus a circle whose radius is the reported
 * accuracy in metres. Construction adds both shapes at 0,0 with the valid icon and colours, then
 * hides them. moveTo places both shapes, fills the marker title and snippet and makes them
 * visible. Subclasses share the protected marker, circle and resources, and override reDraw to
 * restyle after the move.
 */
package ru.gs.cameralibrary.stockcamera

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.Location

import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.text.SimpleDateFormat
import java.util.Locale

import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.getCompatColor

open class CustomLocationMarker(
        googleMap: GoogleMap,
        protected val locale: Locale,
        protected val context: Context,
        protected var locationStatus: LocationKitchen.LocationStatus) {

    protected val resources: Resources = context.resources

    /**
     * Маркер с валидной меткой Локации
     */
    private val validLocationMarker: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
            createBitmapFromDrawable(ResourcesCompat.getDrawable(resources, R.drawable.my_location_marker_valid, context.theme)!!))
    /**
     * The circle fill and stroke are set only here, when the circle is created, and this class
     * never sets them again.
     */
    private val validAccuracyCircleColor = resources.getCompatColor(R.color.valid_accuracy_circle_color)
    private val validAccuracyStrokeColor = resources.getCompatColor(R.color.valid_accuracy_stroke_color)

    /**
     * Наш маркер Локации на карте
     */
    protected val locationMarker: Marker = googleMap.addMarker(MarkerOptions().position(LatLng(0.0, 0.0)).anchor(0.5f, 0.5f))?.apply {
        // addMarker may return null, and the !! turns that into an exception during construction.
        setIcon(validLocationMarker)
    }!!

    /**
     * Круг для маркера Локации
     */
    protected val locationAccuracyCircle: Circle = googleMap.addCircle(CircleOptions()
            .center(LatLng(0.0, 0.0))
            .fillColor(validAccuracyCircleColor)
            .strokeColor(validAccuracyStrokeColor)
            .strokeWidth(1f))

    /**
     * The initial value reads the shapes, but init forces false at once, so from then on the flag
     * and both shapes change together through the setter.
     */
    var isVisible: Boolean = locationMarker.isVisible && locationAccuracyCircle.isVisible
        set(value) {
            field = value
            locationMarker.isVisible = value
            locationAccuracyCircle.isVisible = value
        }

    init {
        isVisible = false
    }

    open fun hide() {
        isVisible = false
    }

    open fun show() {
        isVisible = true
    }

    /**
     * The base version only moves the shapes and ignores bold, which subclasses use to choose
     * styling.
     */
    open fun reDraw(location: Location, bold: Boolean) {
        moveTo(location)
    }

    protected fun moveTo(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        // An open info window is hidden before the move and reopened after it, so it stays open at
        // the new position.
        if (locationMarker.isInfoWindowShown) {
            locationMarker.hideInfoWindow()
            locationMarker.position = latLng
            locationMarker.showInfoWindow()
        } else {
            locationMarker.position = latLng
        }
        // location.time is epoch milliseconds, and SimpleDateFormat renders it in the device's
        // default time zone.
        locationMarker.title = SimpleDateFormat("dd.MM.yy HH:mm:ss").format(location.time)
        // Two decimals in the given locale, so an accuracy of 4.5 gives 4.50, or 4,50 in a locale
        // that uses a decimal comma.
        locationMarker.snippet = resources.getString(R.string.accuracy, "%.2f".format(locale, location.accuracy))
        locationAccuracyCircle.center = latLng
        // A circle radius cannot be negative, so negative accuracy is clamped to 0; an accuracy of
        // 12.5 gives a 12.5 m circle.
        locationAccuracyCircle.radius = if (location.accuracy < 0) 0.0 else location.accuracy.toDouble()
        // Every move shows both shapes, even after hide().
        isVisible = true
    }

    /**
     * Rasterizes the drawable at its intrinsic size, since BitmapDescriptorFactory takes a bitmap.
     * A drawable with no intrinsic size reports -1, and createBitmap then throws.
     */
    protected fun createBitmapFromDrawable(drawable: Drawable): Bitmap {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }
}
