/*
 * A camera screen fragment built on CameraView. It fills in the view and location properties that
 * BaseCameraFragment declares abstract, reads its capture options from the fragment arguments, and
 * passes each photo to the host BaseCameraActivity together with a location. onAttach takes
 * locationKitchen from the host activity. onCreate reads the Bundle that newInstance writes.
 * onViewCreated binds the views and sets up the camera, then calls the base implementation.
 * takePicture either shows the expandable message or starts a capture, and the picture listener
 * later clears isCapturing.
 */
package ru.gs.cameralibrary.stockcamera

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ViewFlipper
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.views.ExpandableRadioGroup
import ru.gs.cameralibrary.stockcamera.views.FlipableRadioGroup
import ru.gs.cameralibrary.stockcamera.views.RelativeLayoutWithExpandableMessage

class StockCameraFragment : BaseCameraFragment() {

    override lateinit var camera: CameraView
    override lateinit var messageManager: RelativeLayoutWithExpandableMessage
    override lateinit var flashModesRadioGroup: ExpandableRadioGroup
    override lateinit var facingModesRadioGroup: FlipableRadioGroup
    override lateinit var locationKitchen: LocationKitchen
    override lateinit var locationViewSwitcher: ViewFlipper
    override lateinit var makePhotoButton: ImageButton

    private lateinit var progressBar: ProgressBar

    /**
     * Returns true only when a last correct location exists and the status observable's current
     * value equals Correct wrapping that same location. A status that is Correct for a different
     * location gives false.
     */
    override fun isPossibleToMakePhoto(): Boolean {
        val lastLoc = locationKitchen.lastCorrectLocation
        return locationKitchen != null && lastLoc != null &&
                locationKitchen.locationStatusObservable.value == LocationKitchen.LocationStatus.Correct(lastLoc)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // When the fragment is created without newInstance, arguments is null and these four
        // properties keep their existing values.
        if (args != null) {
            isAccurateTimeRequired = args.getBoolean("IS_ACCURATE_TIME_REQUIRED")
            maximumCaptureWidth = args.getInt("MAX_CAPTURE_WIDTH")
            maximumCaptureHeight = args.getInt("MAX_CAPTURE_HEIGHT")
            prohibitPhotographing = args.getBoolean("PROHIBIT_PHOTOGRAPHING")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // locationKitchen is assigned only when the host is a BaseCameraActivity. Under any other
        // host it stays uninitialized, and the first read throws
        // UninitializedPropertyAccessException.
        if (context is BaseCameraActivity) {
            locationKitchen = (context as BaseCameraActivity).locationKitchen
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_stock_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messageManager = view.findViewById(R.id.message_view)
        progressBar = view.findViewById(R.id.progress_bar)

        // Turns off audio and shutter sounds, makes pinch zoom the camera and makes a tap run
        // autofocus.
        camera = view.findViewById<CameraView>(R.id.camera_view).apply {
            audio = Audio.OFF
            mapGesture(Gesture.PINCH, GestureAction.ZOOM)
            mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
            playSounds = false

            addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    super.onPictureTaken(result)
                    val snapshot = result.data
                    activity?.let {
                        if (it is BaseCameraActivity) {
                            // Both locations are read when the picture arrives, not when the shot
                            // was requested.
                            val location = locationKitchen.lastCorrectLocation
                            val lastLocation = locationKitchen.lastGotLocation
                            // Without a confirmed location fall back to the last received one, marked as not correct
                            if (location == null) it.previewSnapshot(snapshot, lastLocation, false)
                            else it.previewSnapshot(snapshot, location, true)
                        }
                    }
                    // Reset whether or not the host activity was present to receive the snapshot.
                    isCapturing = false
                }
            })
        }

        makePhotoButton = view.findViewById(R.id.make_photo)
        makePhotoButton.setOnClickListener { takePicture() }

        flashModesRadioGroup = view.findViewById(R.id.flash_modes_radio_group)
        facingModesRadioGroup = view.findViewById(R.id.facing_modes_radio_group)

        locationViewSwitcher = view.findViewById(R.id.camera_location_view_switcher)

        // Called last so every overridden view property is already assigned when the base
        // implementation runs.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun takePicture() {
        // Capture is refused only when both conditions hold. With prohibitPhotographing false, a
        // picture is taken even without a correct location; with it true and no confirmed
        // location, the message expands instead.
        if (!isPossibleToMakePhoto() && prohibitPhotographing) {
            messageManager.message?.expand()
        } else {
            isCapturing = true
            // The shutter button is hidden and the progress bar shown while the camera works.
            makePhotoButton.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            camera.takePicture()
        }
    }

    companion object {
        /**
         * Generates Java overloads so Java callers can omit trailing parameters; width and height
         * default to 10000.
         */
        @JvmOverloads
        fun newInstance(isAccurateTimeRequired: Boolean = false,
                        maximumCaptureWidth: Int = 10000,
                        maximumCaptureHeight: Int = 10000,
                        prohibitPhotographing: Boolean = false,
        ): StockCameraFragment {
            return StockCameraFragment().apply {
                // These keys must match the ones read in onCreate, or the values fall back to
                // Bundle defaults of false and 0.
                arguments = Bundle().apply {
                    putBoolean("IS_ACCURATE_TIME_REQUIRED", isAccurateTimeRequired)
                    putInt("MAX_CAPTURE_WIDTH", maximumCaptureWidth)
                    putInt("MAX_CAPTURE_HEIGHT", maximumCaptureHeight)
                    putBoolean("PROHIBIT_PHOTOGRAPHING", prohibitPhotographing)
                }
            }
        }
    }
}
