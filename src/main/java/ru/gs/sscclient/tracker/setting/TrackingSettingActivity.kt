/*
 * Shows the tracker's collection-mode switches and some read-only values in a scrolling column
 * built in code, with no layout file. Every value is read from TrackerManager, either for the
 * current sender or for the common settings through the overloads without a sender. Each switch
 * writes back through the matching setter. The column is rebuilt from scratch on every resume, so
 * values changed elsewhere while the screen was hidden show up when it returns.
 */
package ru.gs.sscclient.tracker.setting

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.sscclient.R
import ru.gs.sscclient.utils.logs.FileLog

/**
 * The tracker's settings (Settings → tracking settings): the switches of the collection modes,
 * which change the current sender's settings (or the common ones when no sender is set up yet),
 * and the values that come from the server's monitoring mode.
 */
class TrackingSettingActivity : AppCompatActivity() {

    /**
     * The vertical column every row goes into; render empties and refills it.
     */
    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.tracking_settings_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 16, 32, 16)
        }
        setContentView(ScrollView(this).apply { addView(content) })
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here rather than in onCreate makes the screen pick up settings changed while
        // it was in the background.
        render()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up just closes this screen instead of navigating to a parent.
        finish()
        return true
    }

    /** The sender whose own settings are shown and changed, or null for the common settings. */
    private fun sender(): String? {
        // A current sender whose base settings are not set yet gives null, so the screen reads and
        // writes the common settings instead.
        val senderId = TrackerManager.getCurrentSenderId()
        return if (senderId != null && TrackerManager.areBaseSettingsSet(senderId)) senderId else null
    }

    private fun render() {
        // Without clearing, each resume would append a second copy of every row.
        content.removeAllViews()
        val sender = sender()
        addSwitch(R.string.tracking_use_activity_recognition,
            if (sender != null) TrackerManager.getUseActivityRecognition(sender) else TrackerManager.getUseActivityRecognition()) { on ->
            if (sender != null) TrackerManager.setUseActivityRecognition(sender, on) else TrackerManager.setUseActivityRecognition(on)
        }
        // Read once per render, and a missing radius shows as 0. The same value is passed along
        // when the geofence switch is toggled, so toggling it keeps the radius shown here.
        val radius = (if (sender != null) TrackerManager.getGeoFenceRadius(sender) else TrackerManager.getGeoFenceRadius()) ?: 0
        addSwitch(R.string.tracking_use_geofence,
            if (sender != null) TrackerManager.getUseGeoFenceForSleepMode(sender) else TrackerManager.getUseGeoFenceForSleepMode()) { on ->
            if (sender != null) TrackerManager.setUseGeoFenceForSleepMode(sender, on, radius)
            else TrackerManager.setUseGeoFenceForSleepMode(on, radius)
        }
        addSwitch(R.string.tracking_use_places,
            if (sender != null) TrackerManager.getUsePlacesForSleepMode(sender) else TrackerManager.getUsePlacesForSleepMode()) { on ->
            if (sender != null) TrackerManager.setUsePlacesForSleepMode(sender, on) else TrackerManager.setUsePlacesForSleepMode(on)
        }
        // A null provider, interval or accuracy is shown as a dash.
        val provider = if (sender != null) TrackerManager.getLocationUpdatesProvider(sender) else TrackerManager.getLocationUpdatesProvider()
        addText(getString(R.string.tracking_provider, provider?.toString() ?: "-"))
        val interval = if (sender != null) TrackerManager.getLocationSendingInterval(sender) else TrackerManager.getLocationSendingInterval()
        addText(getString(R.string.tracking_sending_interval, interval?.toString() ?: "-"))
        val accuracy = if (sender != null) TrackerManager.getMaxAccuracyError(sender) else TrackerManager.getMaxAccuracyError()
        addText(getString(R.string.tracking_max_accuracy, accuracy?.toString() ?: "-"))
        addText(getString(R.string.tracking_geofence_radius, radius.toString()))
    }

    private fun addSwitch(text: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
        val switch = SwitchCompat(this)
        switch.setText(text)
        // Set before the listener is attached, so showing the stored value does not call onChange
        // or write the value back.
        switch.isChecked = checked
        switch.setPadding(0, 16, 0, 16)
        switch.setOnCheckedChangeListener { _, isChecked ->
            FileLog.i("tracking setting changed: ${getString(text)} = $isChecked")
            // A setter that throws is only logged, and the switch stays where the user put it.
            try {
                onChange(isChecked)
            } catch (e: Exception) {
                FileLog.e(e)
            }
        }
        content.addView(switch)
    }

    private fun addText(text: String) {
        content.addView(TextView(this).apply {
            this.text = text
            setPadding(0, 16, 0, 16)
        })
    }
}
