/*
 * Opens a map screen for picking a point. getIntent packs the marker point, the point to centre on
 * and the zoom into extras, and onCreate unpacks them and passes them to PointMapFragment, which
 * does the picking and sets the result. The fragment reads its own zoom key, so the activity's
 * ZOOM key is only used between the intent and onCreate.
 */
package ru.gs.sscclient.ui.pointmap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.MapMobileActivity

class PointMapActivity: MapMobileActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        const val POINT = "POINT"
        const val ZOOM = "ZOOM"
        const val CHANGE_COORDINATES_REQUEST_CODE = 8

        fun getIntent(
            context: Context,
            movePoint: LatLng?,
            markerPoint: LatLng?,
            zoom: Int): Intent {
            val intent = Intent(context, PointMapActivity::class.java)
            intent.putExtra(PointMapFragment.MARKER_POINT, markerPoint)
            // if movePoint is NULL, use default application map location's center
            val center = movePoint ?: AppAccount.get().defaultPosition.center
            // MOVE_POINT is never stored as null here, which the fragment relies on when it
            // unwraps it with !!.
            intent.putExtra(PointMapFragment.MOVE_POINT, center)
            intent.putExtra(ZOOM, zoom)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_map)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val markerPoint = intent.getParcelableExtra<LatLng>(PointMapFragment.MARKER_POINT)
        val movePoint = intent.getParcelableExtra<LatLng>(PointMapFragment.MOVE_POINT)
        val zoom = intent.getIntExtra(ZOOM, 14)

        // On recreation the fragment manager restores the existing fragment, so a new fragment is
        // added only the first time.
        if (savedInstanceState == null) {
            val fragment = PointMapFragment.newInstance(movePoint, markerPoint, zoom)

            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.point_map_container, fragment, "MapFragment")
                    .commit()
        }
    }
}
