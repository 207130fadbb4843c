/*
 * Hosts the layer object details screen, started either by getIntent extras or by a link URI in
 * the intent data. On first creation it checks the link's host against the signed-in account's
 * server. It then reads the layer and object ids from the URI path or the extras and puts a
 * LayerObjectDetailsFragment into the container. Back presses, media picker results, map point
 * picks and permission answers go to LayerObjectDetailsViewModel, whose media manager turns picker
 * results into local files.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.model.LatLng
import java.net.URL
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.MediaManager
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.MapMobileActivity
import ru.gs.sscclient.ui.pointmap.PointMapActivity
import ru.gs.sscclient.utils.logs.FileLog

class ServiceObjectDetailsActivity : MapMobileActivity() {
    companion object {
        const val IS_SERVICE_OBJECT = "IS_SERVICE_OBJECT"
        const val LAYER_TITLE = "LAYER_TITLE"
        const val OBJECT_TITLE = "OBJECT_TITLE"
        const val SERVER_URL = "SERVER_URL"

        /**
         * The LAYER_ID, OBJECT_ID and IS_OFFLINE_MODE_ACTIVE keys are plain strings that onCreate
         * must read with the same spelling.
         */
        fun getIntent(context: Context,
            layerId: Long, layerObjectId: Long, isServiceObject: Boolean, isOfflineModeActive: Boolean
        ): Intent {
            FileLog.i("Opening ServiceObjectDetailsActivity via List of Objects: Layer Id=${layerId}  Object Id=${layerObjectId}")
            with (Intent(context, ServiceObjectDetailsActivity::class.java)) {
                putExtra("LAYER_ID", layerId)
                putExtra("OBJECT_ID", layerObjectId)
                putExtra(IS_SERVICE_OBJECT, isServiceObject)
                putExtra("IS_OFFLINE_MODE_ACTIVE", isOfflineModeActive)
                return this
            }
        }
    }
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LayerObjectDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LayerObjectDetailsViewModel::class.java)

        setContentView(R.layout.activity_service_object_details)

        // This runs only on first creation; after re-creation the fragment manager restores the
        // existing fragment, so it is not replaced again.
        if (savedInstanceState == null) {
            val uri = intent.data

            // A link is accepted only when an account is signed in and its server host equals the
            // link host; otherwise a toast is shown and the activity closes.
            uri?.let {
                if (AppAccount.get() == null) {
                    Toast.makeText(this, getString(R.string.not_authorized), Toast.LENGTH_LONG).show()
                    finish()
                    return
                } else {
                    val serverUrl = URL(AppAccount.get().serverUrl)
                    val uriServerUrl = serverUrl.host
                    if (uriServerUrl != it.host) {
                        Toast.makeText(this, getString(R.string.message_server_is_different), Toast.LENGTH_LONG).show()
                        finish()
                        return
                    }
                }
            }

            // Path segment 1 is the layer id and segment 2 the object id; for example, the path
            // /x/12/345 gives layer 12 and object 345.
            val uriLayerId = uri?.pathSegments?.getOrNull(1)?.toLongOrNull()
            val uriLayerObjectId = uri?.pathSegments?.getOrNull(2)?.toLongOrNull()
            // A link with a missing or non-numeric id closes the activity rather than falling back
            // to the extras.
            if (uri != null && (uriLayerId == null || uriLayerObjectId == null)) {
                finish()
                return
            }

            // Without a link the extras are used, and a missing extra falls back to 0.
            val layerId = uriLayerId ?: intent.getLongExtra("LAYER_ID", 0)
            val layerObjectId = uriLayerObjectId ?: intent.getLongExtra("OBJECT_ID", 0)
            val isServiceObject = intent.getBooleanExtra(IS_SERVICE_OBJECT, false)

            // The offline flag comes only from the extra, so a start from a link passes false.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LayerObjectDetailsFragment.newInstance(layerId, layerObjectId, true, isServiceObject, intent.getBooleanExtra("IS_OFFLINE_MODE_ACTIVE", false)))
                .commit()
        }
    }

    /**
     * super is not called; back handling is left entirely to the view model.
     */
    override fun onBackPressed() {
        viewModel.handleOnBackPressed()
    }

    /**
     * Cancelled results are ignored for both media and map requests.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code inside this range reaches mediaManager.onActivityResult, but only the
        // three codes matched below have their file used.
        if (resultCode != RESULT_CANCELED && requestCode in MediaManager.REQUEST_CAPTURE_PHOTO..MediaManager.REQUEST_PICK_FILE) {
            viewModel.mediaManager?.let {
                val localFile = it.onActivityResult(
                    requestCode, resultCode, data
                )
                when (requestCode) {
                    MediaManager.REQUEST_CAPTURE_PHOTO, MediaManager.REQUEST_PICK_PHOTO -> {
                        viewModel.uploadPhotoToHtmlGenerator(localFile)
                    }
                    MediaManager.REQUEST_PICK_FILE -> {
                        viewModel.uploadFileToHtmlGenerator(localFile)
                    }
                }
            }
        } else if (resultCode != RESULT_CANCELED && requestCode == BaseLayerObjectDetailsFragment.REQUEST_GEOMETRY_LOCATION_CHANGE) {
            // Point picked on the map
            val point = data?.getParcelableExtra<LatLng>(PointMapActivity.POINT) ?: return
            // Location updates are stopped before the point picked on the map is submitted as the
            // new location.
            viewModel.stopLocationUpdate()
            viewModel.submitNewLocation(point)
        }
    }

    /**
     * Each media request needs exactly one granted result, or nothing happens. The second argument
     * selects any file, images or videos, and unknown codes go to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            MediaManager.REQUEST_PICK_FILE -> {
                if (grantResults.size == 1 && grantResults[0] == PERMISSION_GRANTED)
                    viewModel.mediaManager?.onReadExternalStoragePermissionGranted(MediaManager.REQUEST_PICK_FILE, "*")
            }
            MediaManager.REQUEST_PICK_PHOTO -> {
                if (grantResults.size == 1 && grantResults[0] == PERMISSION_GRANTED)
                    viewModel.mediaManager?.onReadExternalStoragePermissionGranted(MediaManager.REQUEST_PICK_PHOTO, "image")
            }
            MediaManager.REQUEST_PICK_VIDEO -> {
                if (grantResults.size == 1 && grantResults[0] == PERMISSION_GRANTED)
                    viewModel.mediaManager?.onReadExternalStoragePermissionGranted(MediaManager.REQUEST_PICK_VIDEO, "video")
            }
            MediaManager.REQUEST_CAPTURE_PHOTO -> {
                if (grantResults.size == 1 && grantResults[0] == PERMISSION_GRANTED)
                    viewModel.mediaManager?.onCameraPermissionGranted()
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
