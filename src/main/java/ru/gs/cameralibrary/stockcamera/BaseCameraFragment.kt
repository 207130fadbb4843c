/*
 * Base camera screen that connects a CameraView to flash and facing selectors, location status
 * indicators and picture-size limits, and leaves capture itself to subclasses through takePicture
 * and isPossibleToMakePhoto. The selectors are filled in onViewCreated when the device has the
 * matching hardware, restored from SharedPreferences in onStart and saved back in onStop, so
 * preferences must be set in onCreate first. Location status updates from locationKitchen drive a
 * ViewFlipper and also reach onLocaionStatusChanged, which can be held back until accurate time
 * sync completes. The camera is opened in onResume, closed in onPause and destroyed together with
 * all Rx subscriptions in onDestroy.
 */
package ru.gs.cameralibrary.stockcamera

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat

import com.draralor.accuratetime.time.AccurateTime
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelector
import com.otaliastudios.cameraview.size.SizeSelectors

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Collections

import ru.gs.cameralibrary.LocationAnimatableDrawable
import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.dp
import ru.gs.cameralibrary.stockcamera.views.ExpandableRadioGroup
import ru.gs.cameralibrary.stockcamera.views.FlipableRadioGroup
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds
import ru.gs.cameralibrary.stockcamera.views.RadioGroupBuildable

abstract class BaseCameraFragment : LocationOrientedFragment() {
    companion object {
        /**
         * You can add [isAccurateTimeRequired] argument in order to indicate whether it is necessary to make
         * SNTP sync.
         */
        const val IS_ACCURATE_TIME_REQUIRED = "IS_ACCURATE_TIME_REQUIRED"
        const val FACING_KEY = "FACING_KEY"
        const val FLASH_MODE_KEY = "FLASH_MODE_KEY"
        const val PROHIBIT_PHOTOGRAPHING = "PROHIBIT_PHOTOGRAPHING"
        const val MAX_CAPTURE_WIDTH = "MAX_CAPTURE_WIDTH"
        const val MAX_CAPTURE_HEIGHT = "MAX_CAPTURE_HEIGHT"
        const val TAG = "BaseCameraFragment"
        /**
         * Serves two purposes: it is the value read when no flash preference is stored, and the
         * value saved when the group has no matching checked item.
         */
        private val defaultFlashMode = FlashMode.FLASH_AUTO
        private val defaultCameraFacing = FacingMode.REAR_CAMERA
    }

    abstract var camera: CameraView
    abstract var locationKitchen: LocationKitchen

    abstract var makePhotoButton: ImageButton
    abstract var flashModesRadioGroup: ExpandableRadioGroup
    abstract var facingModesRadioGroup: FlipableRadioGroup
    abstract var locationViewSwitcher: ViewFlipper
    var correctLocationIV: ImageView? = null
    var correctLocationPlaceableIV: ImageView? = null
    protected var isAccurateTimeRequired = false

    /**
     * When [isCapturing] is true, the window does not receive touches.
     * Warning! Don't set [isCapturing] to true if you don't know what
     * are you doing!
     */
    protected var isCapturing = false
        set(value) {
            field = value
            // Setting true adds FLAG_NOT_TOUCHABLE to the hosting activity's window, so no view
            // gets touches while capturing, and false clears it; with no activity attached only
            // the field changes.
            if (value)
                activity?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            else activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

    protected var locationDrawable: LocationAnimatableDrawable? = null
    /**
     * Starts from the orientation's angle at construction, or 0 when there is none, and is then
     * accumulated by rotateUi.
     */
    var uiAngle = orientation.getAngle() ?: 0

    protected lateinit var preferences: SharedPreferences
    protected var prohibitPhotographing = false

    /**
     * Upper bounds in pixels for the picture size chosen in setCameraOutputResolution, which reads
     * them once at the end of onViewCreated, so any change must come before that.
     */
    protected var maximumCaptureWidth = 10000
    protected var maximumCaptureHeight = 10000

    // Subscriptions added here are disposed in [onDestroy]
    protected val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // preferences is lateinit and is read in onStart and onStop, which the lifecycle always
        // calls after onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(flashModesRadioGroup) {
            // Without a flash the group is hidden and never filled, so no item can be checked, and
            // onStop then stores defaultFlashMode.
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                fill(*FlashMode.values())
                // Maps the checked radio id back to its enum item and applies it to the camera; if
                // the cast yields null the camera is left unchanged.
                setOnCheckedChangeListener { _, i ->
                    val flashMode = flashModesRadioGroup.getItemById(i) as FlashMode?
                    flashMode?.setFlashMode(camera)
                }
            } else {
                visibility = View.GONE
            }
        }

        with(facingModesRadioGroup) {
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                fill(*FacingMode.values())
                setOnCheckedChangeListener { _, i ->
                    val facingMode = facingModesRadioGroup.getItemById(i) as FacingMode?
                    facingMode?.setFacingMode(camera)
                }
            } else {
                visibility = View.GONE
            }
        }

        // The time message is shown whenever accurate time is required, before any sync result is
        // known.
        if (isAccurateTimeRequired) {
            messageManager
                    .builder
                    .setTitle(R.string.camera_no_information_about_time_title)
                    .addMessage(R.string.camera_no_information_about_time_text)
                    .addActionButton(R.string.camera_open_settings) {
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                    .show()
        }

        // Children of this flipper are chosen by index: 0 when there is no correct location, 1 for
        // a correct location, and 2 for a correct location when the task must be nearby.
        val flipper = view.findViewById<ViewFlipper>(R.id.camera_location_view_switcher)
        correctLocationIV = view.findViewById(R.id.correctLocation)
        correctLocationPlaceableIV = view.findViewById(R.id.correctLocationPlaceable)

        disposables.add(locationKitchen.locationStatusObservable.subscribe { status ->
            Log.d(TAG, status.toString())
            when (status) {
                is LocationKitchen.LocationStatus.Correct -> {
                    val childPosition: Int
                    // Both branches use the single drawable from getLocationDrawable, with
                    // withPlace set to match the branch, and start its animation if it is idle.
                    // Example: a Correct status with isRequiredToBeNearTheTask true shows child 2,
                    // while any non-Correct status shows child 0.
                    if (locationKitchen.isRequiredToBeNearTheTask) {
                        correctLocationPlaceableIV?.setImageDrawable(getLocationDrawable(status.location, true))
                        updateUi(correctLocationPlaceableIV)
                        childPosition = 2
                    } else {
                        correctLocationIV?.setImageDrawable(getLocationDrawable(status.location, false))
                        updateUi(correctLocationIV)
                        childPosition = 1
                    }
                    flipper.displayedChild = childPosition
                }
                else -> flipper.displayedChild = 0
            }
        })

        flipper.setOnClickListener {
            (activity as? BaseCameraActivity)?.showMap()
        }
        locationViewSwitcher = flipper

        // With accurate time required, onLocaionStatusChanged gets location updates only after the
        // sync observable emits true, and a new location subscription is added for every true it
        // emits; otherwise the subscription starts at once. All of these subscriptions are held in
        // disposables.
        if (isAccurateTimeRequired)
            disposables
                    .add(AccurateTime.Companion.isSyncComplete()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                if (it)
                                    disposables.add(
                                            locationKitchen.locationStatusObservable.subscribe { locationStatus ->
                                                onLocaionStatusChanged(locationStatus, locationKitchen)
                                            })
                            })
        else
            disposables.add(
                    locationKitchen.locationStatusObservable.subscribe { locationStatus: LocationKitchen.LocationStatus ->
                        onLocaionStatusChanged(locationStatus, locationKitchen)
                    })

        setCameraOutputResolution()
    }

    private fun updateUi(iv: ImageView?) {
        // Starts the animation only when the image's drawable is a LocationAnimatableDrawable that
        // is not already running, so repeated Correct statuses do not restart it.
        iv?.apply {
            drawable?.apply {
                if (this is LocationAnimatableDrawable)
                    if (!isRunning) start()
            }
        }
    }

    private fun setCameraOutputResolution() {
        val width = SizeSelectors.maxWidth(maximumCaptureWidth)
        val height = SizeSelectors.maxHeight(maximumCaptureHeight)
        // A candidate size must satisfy both bounds at once.
        val dimensions = SizeSelectors.and(width, height)

        // Keeps the offered sizes that fit both bounds, drops square ones and returns the largest
        // remaining by Size's natural ordering; if none remain, it returns the smallest size the
        // camera offers. Example: with bounds 10000 by 10000 and sizes 4000x3000, 3000x3000 and
        // 1920x1080, the square 3000x3000 is dropped and the larger of the other two by that
        // ordering is chosen.
        camera.setPictureSize(SizeSelector { source ->
            val resultList: MutableList<Size> = arrayListOf()

            dimensions.select(source)
                    .filter {
                        it.width != it.height
                    }
                    .forEach {
                        resultList += it
                    }

            if (resultList.isEmpty()) {
                listOf(Collections.min(source))
            } else
                listOf(Collections.max(resultList))
        })
    }

    override fun onStart() {
        super.onStart()
        with(preferences) {
            // A stored string must be an enum constant name, because valueOf rejects anything
            // else; when nothing is stored, the default's name is used.
            getString(FLASH_MODE_KEY, defaultFlashMode.toString())?.apply {
                flashModesRadioGroup.check(FlashMode.valueOf(this))
            }

            getString(FACING_KEY, defaultCameraFacing.toString())?.apply {
                facingModesRadioGroup.check(FacingMode.valueOf(this))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with close in onPause; destroy in onDestroy releases the camera once the fragment
        // goes away.
        camera.open()
    }

    override fun onPause() {
        super.onPause()
        camera.close()
    }

    override fun onStop() {
        super.onStop()
        // Saves the checked modes so that onStart can restore them; if the checked id maps to no
        // item of the right type, the default is written instead.
        preferences
                .edit()
                .putString(
                        FLASH_MODE_KEY,
                        (flashModesRadioGroup.getItemById(flashModesRadioGroup.checkedRadioButtonId) as? FlashMode)?.toString()
                                ?: defaultFlashMode.toString()
                )
                .putString(
                        FACING_KEY,
                        (facingModesRadioGroup.getItemById(facingModesRadioGroup.checkedRadioButtonId) as? FacingMode)?.toString()
                                ?: defaultCameraFacing.toString()
                )
                .apply()
        // Stops the shared location animation; updateUi starts it again on the next Correct
        // status.
        locationDrawable?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()

        camera.destroy()
        // Disposes every subscription, including those added inside the sync callback; any
        // subscription added to disposables after this point is disposed at once.
        disposables.dispose()
    }

    abstract fun takePicture()

    /**
     * Should return true if:
     * 1) Time and location are correct
     * 2) Location input is not prohibited
     * 3) [isCapturing] is not true. When [isCapturing] is true, it means that
     * camera is making picture.
     */
    abstract fun isPossibleToMakePhoto(): Boolean

    ////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////
    /// Orientation related things
    ////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////


    override fun rotateUi(orientation: OrientableViewWithSavingViewBounds.Orientation,
                          duration: Long) {

        // The delta from the current this.orientation to the new one is computed before
        // super.rotateUi runs. uiAngle keeps accumulating rather than wrapping, so two successive
        // deltas of 90 take it from 0 to 180.
        uiAngle +=
                OrientableViewWithSavingViewBounds.Orientation.getAngleToRotateBetweenOrientations(this.orientation, orientation)

        super.rotateUi(orientation, duration)

        with(locationViewSwitcher) {
            // Only the location switcher is rotated here, animated to the accumulated angle.
            animate().rotation(uiAngle.toFloat())
        }
    }


    /**
     * Each constant applies itself to the camera and supplies its icon for the radio group built
     * by fill.
     */
    enum class FlashMode : RadioGroupBuildable.Iconable {
        FLASH_AUTO {
            override fun setFlashMode(camera: CameraView) {
                // When the torch is on, flash is switched to OFF before the new mode is set.
                if (camera.flash == Flash.TORCH)
                    camera.flash = Flash.OFF
                camera.flash = Flash.AUTO
            }

            override fun getIcon(context: Context): Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ic_flash_auto_36px)
        },
        FLASH_ON {
            override fun setFlashMode(camera: CameraView) {
                if (camera.flash == Flash.TORCH)
                    camera.flash = Flash.OFF
                camera.flash = Flash.ON
            }

            override fun getIcon(context: Context): Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ic_flash_on_36px)
        },
        FLASH_OFF {
            override fun setFlashMode(camera: CameraView) {
                camera.flash = Flash.OFF
            }

            override fun getIcon(context: Context): Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ic_flash_off_36px)
        },
        FLASH_TORCH {
            override fun setFlashMode(camera: CameraView) {
                camera.flash = Flash.TORCH
            }

            override fun getIcon(context: Context): Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ic_flashlight_on)
        };

        abstract fun setFlashMode(camera: CameraView)
    }

    /**
     * Maps the selector to CameraView facing: front becomes FRONT and rear becomes BACK.
     */
    enum class FacingMode : RadioGroupBuildable.Iconable {
        FRONT_CAMERA {
            override fun setFacingMode(camera: CameraView) {
                camera.facing = Facing.FRONT
            }

            override fun getIcon(context: Context): Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ic_camera_front_36px)
        },
        REAR_CAMERA {
            override fun setFacingMode(camera: CameraView) {
                camera.facing = Facing.BACK
            }

            override fun getIcon(context: Context): Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ic_camera_rear_36px)
        };

        abstract fun setFacingMode(camera: CameraView)
    }

    /**
     * Creates the drawable only once, with a white fill, a white 1 dp stroke and
     * locationKitchen.maxDelayMills as read at that moment. Later calls only update location and
     * withPlace on the same instance, which both location image views share.
     */
    private fun getLocationDrawable(location: Location, withPlace: Boolean): LocationAnimatableDrawable {
        if (locationDrawable == null) locationDrawable = LocationAnimatableDrawable(
                locationKitchen.maxDelayMills,
                location,
                BaseCameraFragmentGetLocationDrawableTimeClosure()
        ).apply {
            strokeWidth = 1.dp
            fillColor = Color.WHITE
            strokeColor = Color.WHITE
        }
        locationDrawable?.location = location
        locationDrawable?.withPlace = withPlace
        return locationDrawable ?: throw IllegalStateException("LocationDrawable is null")
    }
}
