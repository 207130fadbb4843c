/*
 * Shows one place passed in through intent extras on a map, with its distance from the device and
 * a way to share it. onCreate reads the extras, starts a background geocode of the place, embeds a
 * MarkerMapFragment centered on it and wires up the buttons. The fragment later registers this
 * activity as its camera-move listener, so user gestures reset the location button's tint. The
 * device position comes from the fused provider's last known location and feeds both the distance
 * label and the "my location" camera move.
 */
package ru.gs.sscclient.activities.maps

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton

import ru.gs.sscclient.R

import kotlin.math.roundToInt

@Suppress("DEPRECATION")
class MapActivity : AppCompatActivity(), GoogleMap.OnCameraMoveStartedListener {

  /**
   * The target point, filled from the LATITUDE and LONGITUDE extras; each defaults to 0.0 when its
   * extra is absent.
   */
  private var longitude = 0.0
  private var latitude = 0.0
  private lateinit var fusedLocationClient: FusedLocationProviderClient

  private lateinit var mapFragment: MarkerMapFragment

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_empty_map_acitvity)

    val title = intent.getStringExtra(TITLE)
    latitude = intent.getDoubleExtra(LATITUDE, 0.0)
    longitude = intent.getDoubleExtra(LONGITUDE, 0.0)

    // Holds the geocoded address. The worker thread posts its result back through runOnUiThread,
    // so the variable is only written on the UI thread. Until then it stays empty, and that empty
    // text is what the address share option sends.
    var line = ""
    Thread {
      val address = GeocoderUtil.getAddressLine(this@MapActivity, LatLng(latitude, longitude))
      runOnUiThread { line = address }
    }.start()

    fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

    // The same coordinates go to the fragment, which keeps them as its marker position.
    mapFragment = MarkerMapFragment.getInstance(
      latitude = latitude,
      longitude = longitude,
    )
    supportFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()

    findViewById<FloatingActionButton>(R.id.shareBtn).setOnClickListener {

      MaterialAlertDialogBuilder(this)
        .setTitle(getString(R.string.share))
        .setItems(
          arrayOf(
            getString(R.string.addresses),
            getString(R.string.then_coordinates)
          )
        ) { _, int ->
          when (int) {
            // The dialog lists two items, so the index is 0 or 1; the else branch covers any other
            // index.
            0 -> {
              // Spaces become '+' so the address can serve as the query of a Maps search link,
              // which is sent after the address text.
              val gmmIntentUri =
                Uri.parse("https://www.google.com/maps/search/?api=1&query=${line.replace(" ", "+")}")
              val intent = Intent(Intent.ACTION_SEND)
              intent.putExtra(Intent.EXTRA_TEXT, "$line\n$gmmIntentUri")
              intent.setType("text/plain");
              startActivity(Intent.createChooser(intent, getString(R.string.share)))
            }
            1 -> {
              // toFloat makes the shared coordinates print with float precision, so fewer digits
              // than the Double holds.
              val coordinates =
                getString(R.string.coordinates) + " \n" + getString(R.string.latitude_in_rus) + " " + latitude.toFloat() + "\n" + getString(
                  R.string.longitude_in_rus
                ) + " " + longitude.toFloat()
              val intent = Intent(Intent.ACTION_SEND);
              intent.putExtra(Intent.EXTRA_TEXT, coordinates);
              intent.setType("text/plain");
              startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
            else -> throw IllegalStateException()
          }
        }.show()
      overridePendingTransition(0, 0)
    }

    // Tints the button blue at once, while the camera move waits for the last-location callback; a
    // later user gesture turns it white again through onCameraMoveStarted.
    findViewById<FloatingActionButton>(R.id.myLocationBtn).setOnClickListener {
      getCurrentLocation {
        updateDistanceView(it)
        mapFragment.moveToLocation(it.latitude, it.longitude)
      }
      findViewById<FloatingActionButton>(R.id.myLocationBtn).setColorFilter(
        ContextCompat.getColor(
          applicationContext,
          android.R.color.holo_blue_light
        )
      )
    }

    title?.let {
      findViewById<TextView>(R.id.title_tv).text = title
    }

    // Passing REASON_GESTURE resets the location button to white before the camera returns to the
    // target point; the icon click below does the same.
    findViewById<FrameLayout>(R.id.navigation).setOnClickListener {
      onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
      mapFragment.moveToLocation(latitude, longitude)
    }

    findViewById<ImageButton>(R.id.icon).setOnClickListener {
      onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
      mapFragment.moveToLocation(latitude, longitude)
    }

    // Fills the distance label once at start; if the provider has no last known location, nothing
    // is shown.
    getCurrentLocation { updateDistanceView(it) }
  }

  /**
   * The map calls this each time a camera move starts; only user gestures clear the blue tint, and
   * moves started by the app's own animations leave it.
   */
  override fun onCameraMoveStarted(reason: Int) {
    if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
      findViewById<FloatingActionButton>(R.id.myLocationBtn).setColorFilter(
        ContextCompat.getColor(
          applicationContext,
          R.color.white
        )
      )
    }
  }

  private fun setFullScreen() {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window.setFlags(
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
  }

  /**
   * lastLocation can complete with null when no fix is cached, and then body is never called.
   */
  private fun getCurrentLocation(body: (Location) -> Unit) {
    fusedLocationClient.lastLocation.addOnSuccessListener { location ->
      location?.let { body(location) }
    }
  }

  /**
   * distanceBetween writes the distance in metres into distances[0] and bearings into the other
   * slots; the distance is rounded to whole metres, e.g. 1234.6 becomes "1235".
   */
  private fun updateDistanceView(it: Location) {
    val distances = FloatArray(3)
    Location.distanceBetween(latitude, longitude, it.latitude, it.longitude, distances)
    findViewById<TextView>(R.id.distance_tv).text =
      getString(R.string.meter_extendable, distances[0].roundToInt().toString())
  }

  companion object {
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val TITLE = "title"

    /**
     * Builds the launch intent; its keys match those onCreate reads.
     */
    @JvmStatic
    fun getIntent(context: Context, latitude: Double, longitude: Double, title: String): Intent {
      return Intent(context, MapActivity::class.java).apply {
        putExtra(LATITUDE, latitude)
        putExtra(LONGITUDE, longitude)
        putExtra(TITLE, title)
      }
    }
  }
}
