/*
 * A camera screen that lays a pattern image over the live preview, lets the user pick how that
 * pattern is shown, and checks the location state before and after a capture. newInstance packs
 * the arguments, and onCreate reads them back. onAttach takes the location source from a
 * BaseCameraActivity host. onViewCreated decodes the pattern, builds the mode radio group,
 * configures the camera and its listener, and calls super only after every overridden view field
 * is assigned. The chosen pattern mode is written to preferences in onStop and read back in
 * onStart, and a finished picture goes to the host's previewSnapshot together with a location.
 */
package ru.gs.cameralibrary.camerawithpattern

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ViewFlipper
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import java.io.File
import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.camerawithpattern.views.CameraComponentsContainer
import ru.gs.cameralibrary.camerawithpattern.views.EnumerableRadioGroup
import ru.gs.cameralibrary.stockcamera.BaseCameraActivity
import ru.gs.cameralibrary.stockcamera.BaseCameraFragment
import ru.gs.cameralibrary.stockcamera.LocationKitchen
import ru.gs.cameralibrary.stockcamera.views.ExpandableRadioGroup
import ru.gs.cameralibrary.stockcamera.views.FlipableRadioGroup
import ru.gs.cameralibrary.stockcamera.views.RelativeLayoutWithExpandableMessage

class PatternCameraFragment : BaseCameraFragment() {
    companion object {
        private const val PATTERN_FILEPATH = "PATTERN_FILEPATH"
        private const val PATTERN_MODE_KEY = "PATTERN_MODE_KEY"
        /**
         * Used whenever no mode is checked or stored, both when the camera opens and when saving
         * in onStop.
         */
        private val defaultPatternMode = CameraComponentsContainer.ShowingType.HIDDEN

        /**
         * Each argument is stored under a key that onCreate reads back with the same name; the
         * width and height limits default to 10000.
         */
        fun newInstance(
            patternFilepath: Uri,
            patternFileId: Int,
            isAccurateTimeRequired: Boolean = false,
            maximumCaptureWidth: Int = 10000,
            maximumCaptureHeight: Int = 10000,
            prohibitPhotographing: Boolean = false
        ): PatternCameraFragment {
            val fragment = PatternCameraFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(PATTERN_FILEPATH, patternFilepath)
                putInt("PATTERN_FILE_ID", patternFileId)
                putBoolean("IS_ACCURATE_TIME_REQUIRED", isAccurateTimeRequired)
                putInt("MAX_CAPTURE_WIDTH", maximumCaptureWidth)
                putInt("MAX_CAPTURE_HEIGHT", maximumCaptureHeight)
                putInt("MAX_CAPTURE_HEIGHT", maximumCaptureHeight)
                putBoolean("PROHIBIT_PHOTOGRAPHING", prohibitPhotographing)
            }
            return fragment
        }
    }

    /**
     * These overridden fields are assigned in onViewCreated, except locationKitchen, which is
     * assigned in onAttach only when the host is a BaseCameraActivity.
     */
    override lateinit var camera: CameraView
    override lateinit var messageManager: RelativeLayoutWithExpandableMessage
    override lateinit var flashModesRadioGroup: ExpandableRadioGroup
    override lateinit var facingModesRadioGroup: FlipableRadioGroup
    override lateinit var locationKitchen: LocationKitchen
    override lateinit var makePhotoButton: ImageButton
    override lateinit var locationViewSwitcher: ViewFlipper

    private var patternFileId: Int = 0

    /**
     * Returns true only when a last correct location exists and the current status value equals
     * Correct wrapping that same location, compared with equals.
     */
    override fun isPossibleToMakePhoto(): Boolean {
        val lastCorrectLocation = locationKitchen.lastCorrectLocation

        return if (locationKitchen == null ||
            lastCorrectLocation == null) {
            false

        } else {
            locationKitchen.locationStatusObservable.value == LocationKitchen.LocationStatus.Correct(lastCorrectLocation)
        }
    }

    private lateinit var cameraComponentsContainer: CameraComponentsContainer
    private lateinit var patternModesRadioGroup: EnumerableRadioGroup
    private lateinit var patternFilepath: Uri
    lateinit private var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

            // A missing pattern URI throws here, so the fragment cannot be created without one.
            patternFilepath = getParcelable(PATTERN_FILEPATH) ?: throw Exception()
            patternFileId = getInt("PATTERN_FILE_ID", 0)
            isAccurateTimeRequired = getBoolean("IS_ACCURATE_TIME_REQUIRED")
            maximumCaptureWidth = getInt("MAX_CAPTURE_WIDTH")
            maximumCaptureHeight = getInt("MAX_CAPTURE_HEIGHT")
            prohibitPhotographing = getBoolean("PROHIBIT_PHOTOGRAPHING")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseCameraActivity) {
            locationKitchen = context.locationKitchen
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_pattern_camera, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cameraComponentsContainer = view.findViewById(R.id.camera_container)
        // If the file cannot be decoded, the result is null and no pattern is set on the
        // container.
        BitmapFactory.decodeFile(File(patternFilepath.path).absolutePath)?.let {
            cameraComponentsContainer.setPattern(it)
        }

        patternModesRadioGroup = view.findViewById(R.id.camera_pattern_modes)

        // These assignments change the shared enum constants themselves, so every other user of
        // MINIMIZED and FULLSCREEN sees the new opacity.
        CameraComponentsContainer.ShowingType.MINIMIZED.opacity = 200
        CameraComponentsContainer.ShowingType.FULLSCREEN.opacity = 128

        // The group gets one item per ShowingType. The listener maps the checked id back to its
        // item and applies it to the container; ids that resolve to anything else are ignored.
        patternModesRadioGroup.fill(*CameraComponentsContainer.ShowingType.values())
        patternModesRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            patternModesRadioGroup.getItemById(checkedId)
                ?.let { it as? CameraComponentsContainer.ShowingType }
                ?.let { showingType ->
                    cameraComponentsContainer.showingType = showingType
                }
        }

        messageManager = view.findViewById(R.id.message_view)
        progressBar = view.findViewById(R.id.photo_progress_bar)

        // The CameraView comes from the container, is configured with audio off, pinch to zoom,
        // tap to focus and no sounds, and is then kept as the overridden camera field.
        camera = cameraComponentsContainer.camera.also {
            it.audio = Audio.OFF
            it.mapGesture(Gesture.PINCH, GestureAction.ZOOM)
            it.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
            it.playSounds = false

            it.addCameraListener(object : CameraListener() {
                override fun onCameraOpened(options: CameraOptions) {
                    super.onCameraOpened(options)
                    // On each camera open, the checked mode, or HIDDEN if none is checked, is
                    // applied again to the container.
                    val checkedPatternItem = patternModesRadioGroup
                        .getItemById(patternModesRadioGroup.checkedRadioButtonId)
                        ?: defaultPatternMode

                    // Clear the selection first so re-checking the same item notifies the listener again
                    patternModesRadioGroup.check(-1)
                    patternModesRadioGroup.check(checkedPatternItem)
                }

                override fun onPictureTaken(result: PictureResult) {
                    super.onPictureTaken(result)

                    (activity as? BaseCameraActivity)?.apply {
                        // With no correct location, the last received location is passed with
                        // false; otherwise the correct location is passed with true.
                        this@PatternCameraFragment.locationKitchen.apply {
                            if (lastCorrectLocation == null)
                                previewSnapshot(result.data, lastGotLocation, false)
                            else
                                previewSnapshot(result.data, lastCorrectLocation!!, true)
                        }
                    }

                    // Clears the flag that takePicture sets before the capture starts.
                    isCapturing = false
                }
            })
        }

        makePhotoButton = view.findViewById<ImageButton>(R.id.make_photo).also {
            it.setOnClickListener {
                takePicture()
            }
        }

        flashModesRadioGroup = view.findViewById(R.id.flash_modes_radio_group)
        facingModesRadioGroup = view.findViewById(R.id.facing_modes_radio_group)

        // Called last so that every overridden field above is already set.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun takePicture() {
        // Capture is refused only when photographing is prohibited and isPossibleToMakePhoto is
        // false. For example, with prohibitPhotographing false, a picture is taken even when there
        // is no location.
        if (!isPossibleToMakePhoto() && prohibitPhotographing) {
            messageManager.message?.expand()
        } else {
            isCapturing = true
            // While the capture runs, the shutter button is removed from the layout and the
            // progress bar is shown.
            makePhotoButton.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            camera.takePicture()
        }
    }


    override fun onStart() {
        super.onStart()

        // The stored string goes to valueOf, so it must match a constant's name exactly, or
        // valueOf throws. onStop writes it with toString.
        preferences.getString(
            PATTERN_MODE_KEY,
            defaultPatternMode.toString()
        )?.let {
            patternModesRadioGroup.check(
                CameraComponentsContainer.ShowingType.valueOf(it)
            )
        }
    }

    override fun onStop() {
        super.onStop()

        // Saves the checked mode's string, or the default's string when nothing resolves to a
        // ShowingType; apply writes it asynchronously.
        preferences.edit().putString(
            PATTERN_MODE_KEY,
            (patternModesRadioGroup.getItemById(
                patternModesRadioGroup.checkedRadioButtonId
            )
                ?.let { it as? CameraComponentsContainer.ShowingType }
                ?.toString()
                ?: defaultPatternMode.toString())
        ).apply()
    }

    /**
     * Releases the camera and disposes the disposables held by the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
        camera.destroy()
        disposables.dispose()
    }
}
