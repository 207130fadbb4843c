/*
 * Data-binding adapters for the rows of the track list. Each returns at once for a null item and
 * leaves the view as it was. The two battery adapters split on the same threshold, so either the
 * percentage text or the unknown mark is filled, never both.
 */
package ru.gs.sscclient.ui.trackmap

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter

import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge

/**
 * A gauge row shows the gauge's name and its value.
 */
@BindingAdapter("gaugeValue")
fun gaugeValue(textView: TextView, gauge: Gauge?) {
    gauge ?: return
    // Both parts are printed through toString, so a gauge with value 3 shows its name followed by
    // ": 3".
    textView.text = String.format("%s: %s", gauge.name, gauge.analogValue)
}

/**
 * The accuracy of a point in metres; nothing when it is unknown (0 or less).
 */
@BindingAdapter("locationAccuracy")
fun locationAccuracy(textView: TextView, trackPoint: TrackPoint?) {
    trackPoint ?: return
    textView.text = if (trackPoint.locationAccuracy > 0)
        // The number is put into the location_accuracy string, so 15 yields that text with "15" in
        // it; 0 leaves the view empty.
        textView.context.getString(R.string.location_accuracy, trackPoint.locationAccuracy.toString())
    else ""
}

/**
 * The battery level of a point in percent; empty when unknown (below 0).
 */
@BindingAdapter("batteryPercentage")
fun batteryPercentage(textView: TextView, trackPoint: TrackPoint?) {
    trackPoint ?: return
    // A reading of 0 shows "0%"; any negative value empties the text.
    textView.text = if (trackPoint.batteryPercentage >= 0) "${trackPoint.batteryPercentage}%" else ""
}

/**
 * The mark shown instead of the battery level when it is unknown.
 */
@BindingAdapter("batteryPercentageIsUnknown")
fun batteryPercentageIsUnknown(view: View, trackPoint: TrackPoint?) {
    trackPoint ?: return
    view.visibility = if (trackPoint.batteryPercentage < 0) View.VISIBLE else View.GONE
}

/**
 * The "online" mark: shown when the point was sent with a connection (hasInternet is 1).
 */
@BindingAdapter("hasInternet")
fun hasInternet(imageView: ImageView, trackPoint: TrackPoint?) {
    trackPoint ?: return
    // Every value other than 1, including 0, hides the mark.
    imageView.visibility = if (trackPoint.hasInternet == 1) View.VISIBLE else View.GONE
}
