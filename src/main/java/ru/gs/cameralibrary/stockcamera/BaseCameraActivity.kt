/*
 * Base activity for a camera screen that is configured entirely by intent extras. It checks
 * permissions, then shows the camera, map and preview fragments that subclasses provide inside
 * R.id.container. previewSnapshot records the time, location and correctness flag of the last
 * shot. onSuccess later writes that data into the output file's EXIF tags and returns the file URI
 * as RESULT_OK, with an optional label and caption. Location tracking is handed to a
 * LocationKitchen, which is built in onCreate and driven by onStart and onStop. If onSuccess runs
 * before any preview, the EXIF gets no time or location.
 */
package ru.gs.cameralibrary.stockcamera

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDelegate
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.transition.Fade

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.draralor.accuratetime.time.AccurateTime
import com.draralor.accuratetime.time.model.Time
import com.draralor.photoeditorviewlibrary.common.PhotoEditorFinishingCallback
import com.draralor.photoeditorviewlibrary.models.Label
import com.draralor.photoeditorviewlibrary.models.Sticker
import com.draralor.photoeditorviewlibrary.photoeditor.OnBackClickListener
import com.draralor.photoeditorviewlibrary.photoeditor.PhotoEditorFragment
import com.otaliastudios.cameraview.CameraUtils

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONStringer

import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.runtimepermissions.ApplicationPermission
import ru.gs.cameralibrary.stockcamera.runtimepermissions.BaseActivity
import ru.gs.cameralibrary.stockcamera.runtimepermissions.CameraPermission

/**
 * Subclasses supply the camera, map and preview fragments. The activity receives the editor's
 * onSuccess and back-click callbacks and ends itself with a result for the caller.
 */
abstract class BaseCameraActivity : BaseActivity(), PhotoEditorFinishingCallback, OnBackClickListener {

    /**
     * Each upper-case string is an intent extra key, paired with a DEFAULT_ value that onCreate
     * uses when the extra is absent. The EXIF_TAG_ values are the JSON keys that fillExifJson
     * writes into the EXIF user comment.
     */
    companion object {
        const val TASK_LATLNG = "TASK_LATLNG"
        const val USE_LOCATIONS = "USE_LOCATIONS"
        const val DEFAULT_USE_LOCATIONS = false
        const val PROHIBIT_PHOTOGRAPHING = "PROHIBIT_PHOTOGRAPHING"
        const val DEFAULT_PROHIBIT_PHOTOGRAPHING = false
        const val GPS_ONLY = "GPS_ONLY"
        const val DEFAULT_GPS_ONLY = false
        const val MAXIMUM_LOCATION_ERROR_METERS = "MAXIMUM_LOCATION_ERROR_METERS"
        const val DEFAULT_MAXIMUM_LOCATION_ERROR_METERS = 50
        const val MAXIMUM_LOCATION_DELAY_MILLIS = "MAXIMUM_LOCATION_DELAY_MILLIS"
        const val DEFAULT_MAXIMUM_LOCATION_DELAY_MILLIS = 10000L
        const val MAXIMUM_CAPTURE_WIDTH = "MAXIMUM_CAPTURE_WIDTH"
        const val DEFAULT_MAXIMUM_CAPTURE_WIDTH = 10000
        const val MAXIMUM_CAPTURE_HEIGHT = "MAXIMUM_CAPTURE_HEIGHT"
        const val DEFAULT_MAXIMUM_CAPTURE_HEIGHT = 10000
        const val BITMAP_QUALITY = "BITMAP_QUALITY"
        const val DEFAULT_BITMAP_QUALITY = 100
        const val IS_CAPTION_REQUIRED = "IS_CAPTION_REQUIRED"
        const val DEFAULT_IS_CAPTION_REQUIRED = false
        const val IS_CAPTION_MODE_NEEDED = "IS_CAPTION_MODE_NEEDED"
        const val DEFAULT_IS_CAPTION_MODE_NEEDED = false
        const val NEED_STAMP = "NEED_STAMP"
        const val DEFAULT_NEED_STAMP = false
        const val HAS_EDITING_FEATURE = "HAS_EDITING_FEATURE"
        const val DEFAULT_HAS_EDITING_FEATURE = true
        const val DEFAULT_STICKER = "DEFAULT_STICKER"
        const val CHOOSE_STICKER_MODE_AT_START = "CHOOSE_STICKER_MODE_AT_START"
        const val DEFAULT_CHOOSE_STICKER_MODE_AT_START = false
        const val STICKERS = "STICKERS"
        const val IS_REQUIRED_TO_BE_NEAR_THE_TASK = "IS_REQUIRED_TO_BE_NEAR_THE_TASK"
        const val DEFAULT_IS_REQUIRED_TO_BE_NEAR_THE_TASK = false
        const val MAXIMUM_DISTANCE_TO_TASK_METERS = "MAXIMUM_DISTANCE_TO_TASK_METERS"
        const val DEFAULT_MAXIMUM_DISTANCE_TO_TASK_METERS = 50
        const val IS_ACCURATE_TIME_REQUIRED = "IS_ACCURATE_TIME_REQUIRED"
        const val DEFAULT_IS_ACCURATE_TIME_REQUIRED = false
        const val COMPARE_PATTERN_URL_AVAILABLE = "COMPARE_PATTERN_URL_AVAILABLE"
        const val DEFAULT_COMPARE_PATTERN_URL_AVAILABLE = false


        const val EXIF_TAG_LOCATION = "location"
        const val EXIF_TAG_LATITUDE = "latitude"
        const val EXIF_TAG_LONGITUDE = "longitude"
        const val EXIF_TAG_ACCURACY = "accuracy"
        const val EXIF_TAG_PROVIDER = "provider"
        const val EXIF_TAG_CORRECT_POINT = "correct_point"
        const val EXIF_TAG_TIME = "time"
        const val EXIF_TAG_TIMESTAMP = "timestamp"
    }

    /**
     * Assigned in onCreate before super.onCreate. onStart and onStop call it, so it has to exist
     * before the first onStart.
     */
    lateinit var locationKitchen: LocationKitchen

    /**
     * Taken from MediaStore.EXTRA_OUTPUT. onSuccess opens its path with ExifInterface, so the URI
     * must carry a file path where the image already exists.
     */
    protected lateinit var outputFilePath: Uri

    //заданное максимально возможное разрешение фотографии (ширина)
    protected var maximumCaptureWidth = DEFAULT_MAXIMUM_CAPTURE_WIDTH

    //заданное максимально возможное разрешение фотографии (высота)
    protected var maximumCaptureHeight = DEFAULT_MAXIMUM_CAPTURE_HEIGHT

    //качество сжатия выходного изображения
    protected var bitmapQuality = DEFAULT_BITMAP_QUALITY

    //доступные стикеры:
    protected var stickers: List<Label>? = null
    protected var defaultSticker: Label? = null

    //требуется ли надпись:
    protected var isCaptionRequired = DEFAULT_IS_CAPTION_REQUIRED

    //нужно ли автоматически наложить дату, время и местоположение
    protected var needStamp = DEFAULT_NEED_STAMP

    //должен ли пользователь иметь возможность включить моду подписей:
    protected var isCaptionModeNeeded = DEFAULT_IS_CAPTION_MODE_NEEDED

    //должен ли редактор позволять какие либо функции (false - только экспортировать)
    protected var hasEditingFeature = DEFAULT_HAS_EDITING_FEATURE

    //должен ли редактор переключать моду стикеров по умолчанию на старте (true --> mode = sticker, false --> mode = fonts)
    protected var chooseStickerModeAtStart = DEFAULT_CHOOSE_STICKER_MODE_AT_START

    //Требуется ли точное время
    var isAccurateTimeRequired = DEFAULT_IS_ACCURATE_TIME_REQUIRED
        /**
         * Only onCreate assigns this, from IS_ACCURATE_TIME_REQUIRED; other code can only read it.
         */
        private set

    //Время и место (если нужно) последней фотографии
    private var photoTime: Time? = null
    /**
     * Set together with photoTime and photoLocationCorrect in previewSnapshot. It stays null when
     * the snapshot came without a location.
     */
    private var photoLocation: Location? = null
    /**
     * Written into the JSON as correct_point, and only when photoLocation is present.
     */
    private var photoLocationCorrect = false

    //Запрещено ли фотографировать
    protected var prohibitPhotographing = DEFAULT_PROHIBIT_PHOTOGRAPHING

    //адрес, где подразумевается быть
    protected var taskAddress = "..."

    //координаты, где подразумевается быть
    var taskPoint: LatLng? = null

    //должен ли пользователь находиться рядом с точкой задания
    protected var isRequiredToBeNearTheTask = DEFAULT_IS_REQUIRED_TO_BE_NEAR_THE_TASK

    //доступен ли URL шаблона для сравнения
    protected var comparePatternUrlAvailable = DEFAULT_COMPARE_PATTERN_URL_AVAILABLE

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must come before setContentView, which is why the window is set up
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_camera)
        supportActionBar?.hide()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val useLocations: Boolean
        val useOnlyGps: Boolean
        intent.apply {
            // When the extra has no task point, taskAddress keeps its "..." placeholder and no
            // geocoding is done.
            taskPoint = getParcelableExtra(TASK_LATLNG)
            taskPoint?.let {
                taskAddress = decodeGeoAddress(it)
            }
            isRequiredToBeNearTheTask = getBooleanExtra(IS_REQUIRED_TO_BE_NEAR_THE_TASK, DEFAULT_IS_REQUIRED_TO_BE_NEAR_THE_TASK)

            // Requiring the user to be near the task forces location use, even when USE_LOCATIONS
            // is false or absent.
            useLocations = isRequiredToBeNearTheTask || getBooleanExtra(USE_LOCATIONS, DEFAULT_USE_LOCATIONS)
            useOnlyGps = getBooleanExtra(GPS_ONLY, DEFAULT_GPS_ONLY)
            // LocationKitchen receives its arguments in this order: a weak reference to this
            // activity, the location flag, the maximum error in meters, the maximum delay in
            // milliseconds, the task point, the near-task flag, the maximum distance in meters,
            // and the GPS-only flag.
            locationKitchen = LocationKitchen(WeakReference(this@BaseCameraActivity), useLocations, getIntExtra(MAXIMUM_LOCATION_ERROR_METERS, DEFAULT_MAXIMUM_LOCATION_ERROR_METERS),
                getLongExtra(MAXIMUM_LOCATION_DELAY_MILLIS, DEFAULT_MAXIMUM_LOCATION_DELAY_MILLIS), taskPoint, isRequiredToBeNearTheTask,
                getIntExtra(MAXIMUM_DISTANCE_TO_TASK_METERS, DEFAULT_MAXIMUM_DISTANCE_TO_TASK_METERS), useOnlyGps
            )

            maximumCaptureWidth = getIntExtra(MAXIMUM_CAPTURE_WIDTH, DEFAULT_MAXIMUM_CAPTURE_WIDTH)
            maximumCaptureHeight = getIntExtra(MAXIMUM_CAPTURE_HEIGHT, DEFAULT_MAXIMUM_CAPTURE_HEIGHT)
            // EXTRA_OUTPUT is mandatory. Without it the !! throws here, before super.onCreate has
            // run.
            outputFilePath = getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!

            bitmapQuality = getIntExtra(BITMAP_QUALITY, DEFAULT_BITMAP_QUALITY)

            stickers = getParcelableArrayListExtra(STICKERS)
            defaultSticker = getParcelableExtra(DEFAULT_STICKER)
            isCaptionRequired = getBooleanExtra(IS_CAPTION_REQUIRED, DEFAULT_IS_CAPTION_REQUIRED)
            needStamp = getBooleanExtra(NEED_STAMP, DEFAULT_NEED_STAMP)
            isCaptionModeNeeded = getBooleanExtra(IS_CAPTION_MODE_NEEDED, DEFAULT_IS_CAPTION_MODE_NEEDED)
            hasEditingFeature = getBooleanExtra(HAS_EDITING_FEATURE, DEFAULT_HAS_EDITING_FEATURE)
            chooseStickerModeAtStart = getBooleanExtra(CHOOSE_STICKER_MODE_AT_START, DEFAULT_CHOOSE_STICKER_MODE_AT_START)
            isAccurateTimeRequired = getBooleanExtra(IS_ACCURATE_TIME_REQUIRED, DEFAULT_IS_ACCURATE_TIME_REQUIRED)
            prohibitPhotographing = getBooleanExtra(PROHIBIT_PHOTOGRAPHING, DEFAULT_PROHIBIT_PHOTOGRAPHING)
            comparePatternUrlAvailable = getBooleanExtra(COMPARE_PATTERN_URL_AVAILABLE, DEFAULT_COMPARE_PATTERN_URL_AVAILABLE)
        }

        // super.onCreate runs only after the content view and every configuration field are set,
        // so BaseActivity already sees them.
        super.onCreate(savedInstanceState)
        // Permissions are checked in two stages. Camera permission comes first, and its success
        // path then starts a second invokeWithPermissions request, which receives useOnlyGps and
        // savedInstanceState.
        invokeWithPermissions(object : PermissionCallbackObject {
            override val needingPermission: ApplicationPermission get() = CameraPermission(this@BaseCameraActivity)

            override fun permissionSuccessCallback() {
                // This applies when locations are in use and only GPS is allowed, but the device
                // reports no GPS hardware. A dialog that cannot be cancelled appears, and its only
                // button finishes the activity without setting a result here.
                if(useLocations && useOnlyGps && !packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)){
                    MaterialAlertDialogBuilder(this@BaseCameraActivity)
                    .setTitle(R.string.no_gps_available_title)
                        .setMessage(R.string.no_gps_available_text)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            finish()
                        }
                        .show()
                } else {
                    invokeWithPermissions(BaseCameraActivityOnCreatePermissionSuccessCallbackClosure1x2x2(useOnlyGps, this@BaseCameraActivity, savedInstanceState), RationaleType.NoRationale)
                }
            }

            override fun permissionFailedCallback() {
                Toast.makeText(this@BaseCameraActivity, getString(R.string.no_required_permissions), Toast.LENGTH_LONG).show()
                // When the camera permission is refused, the caller gets RESULT_CANCELED after the
                // toast.
                finishWithFail()
            }
        }, RationaleType.NoRationale)
    }

    /**
     * Перекод координат в адрес (одной строкой через запятую)
     */
    private fun decodeGeoAddress(point: LatLng): String {
        // The address is built from the first geocoder match, joined with commas. subAdminArea is
        // skipped when it equals adminArea, and locality is skipped when adminArea contains it.
        // For example, adminArea "Moscow" with locality "Moscow" gives no repeated city.
        val geocoder = Geocoder(this)
        val sb = StringBuilder()
        try {
            val addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1)
            if (addresses != null) {
                val address = addresses.firstOrNull()
                if (address != null) {
                    run {
                        sb.append("${address.countryName}")
                        address.adminArea?.let { sb.append(", $it") }
                        address.subAdminArea?.let { if (it != address.adminArea) sb.append(", $it") }
                        address.locality?.let { if (address.adminArea?.contains(it) != true) sb.append(", $it") }
                        address.subLocality?.let { sb.append(", $it") }
                        address.thoroughfare?.let { sb.append(", $it") }
                        address.subThoroughfare?.let { sb.append(", $it") }
                        // run is inline, so this return leaves decodeGeoAddress itself with the
                        // built string.
                        return sb.toString()
                    }

                }
            }
            // This is reached when the geocoder returns null or an empty list. Any exception from
            // the geocoder is logged below. Both cases fall through to the address_not_found
            // string.
            Log.w("Geocoding", "Ошибка обратного геокодирования (Не найден адрес)")
        } catch (e: Exception) {
            Log.w("Geocoding", "Ошибка обратного геокодирования ($e)")
        }
        return getString(R.string.address_not_found)
    }

    /**
     * Sets RESULT_CANCELED and finishes, so the caller can tell that no photo was produced.
     */
    fun finishWithFail() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    abstract fun getCameraFragment(): BaseCameraFragment
    abstract fun getMapFragment(): Fragment
    /**
     * The preview fragment receives the decoded bitmap, the capture time in milliseconds taken
     * from photoTime, and the location, which may be null.
     */
    abstract fun getPreviewFragment(bitmap: Bitmap, photoTime: Long, location: Location?): Fragment

    /**
     * Инициализация камеры
     */
    @CallSuper
    fun openCamera() {
        // The fragment's tag is the simple name of BaseCameraFragment, and onKeyDown looks the
        // fragment up by that same tag. commitAllowingStateLoss lets this run even after the state
        // has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, getCameraFragment(), BaseCameraFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(BaseCameraFragment::class.java.simpleName) as? BaseCameraFragment
        // Both volume keys take a picture. Returning true consumes the key, so the volume does not
        // change, even when the map or preview is showing and the lookup returns null.
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                fragment?.takePicture()
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                fragment?.takePicture()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Открыть карту
     */
    @CallSuper
    fun showMap() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        val map = getMapFragment()
        // The current fragment fades out over 0 to 200 ms, and the map fades in over 200 to 400
        // ms, thanks to its 200 ms start delay, so the two never overlap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val preFade = Fade()
            preFade.duration = 200L
            fragment?.exitTransition = preFade

            val showFade = Fade()
            showFade.startDelay = 200L
            showFade.duration = 200L
            map.enterTransition = showFade
        }
        // Because of addToBackStack, pressing back returns to the previous fragment. A plain
        // commit throws IllegalStateException if it is called after the state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, map)
            .addToBackStack("CameraMapFragment")
            .commit()
    }

    /**
     * Отобразить окно предпросмотра
     */

    @CallSuper
    fun previewSnapshot(snapshot: ByteArray, location: Location?, isCorrect: Boolean) {
        // decodeBitmap delivers its result in a callback. When the bitmap is null, nothing
        // changes: the fields keep the previous shot's values and no preview is shown.
        CameraUtils.decodeBitmap(snapshot) { cameraBitmapOr->
            if(cameraBitmapOr != null) {
                this.photoLocationCorrect = isCorrect
                this.photoLocation = location
                // The time is read when the bitmap has finished decoding, not at the shutter
                // press. It is assigned on the line above its !! use.
                this.photoTime = AccurateTime.now()
                val preview = getPreviewFragment(cameraBitmapOr, photoTime!!.time, location)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, preview)
                    .addToBackStack(preview.tag)
                    .commitAllowingStateLoss()
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // The kitchen's lifecycle mirrors the activity's: it starts in onStart and stops in
        // onStop.
        locationKitchen.onStart()
    }

    override fun onStop() {
        super.onStop()
        locationKitchen?.onStop()
    }


    /**
     * Закончить съемку: записать EXIF и вернуть результат
     */
    override fun onSuccess(tempLabel: Sticker?, caption: String?) {
        val colorspace =
            ExifInterface.BITS_PER_SAMPLE_RGB

        // ExifInterface reads the existing file at this path. saveAttributes later rewrites that
        // file in place.
        val exif =
            ExifInterface(outputFilePath.path!!)
        photoTime?.let {
            // EXIF DateTime uses the colon-separated date format. Locale.ENGLISH keeps the digits
            // Latin, and SimpleDateFormat formats in the device's default time zone.
            exif.setAttribute(ExifInterface.TAG_DATETIME, SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH).format(Date(it.time)))
        }
        photoLocation?.let {
            exif.setGpsInfo(it)
        }
        // The user comment holds JSON, for example
        // {"time":{"timestamp":…,"provider":…},"location":{…},"correct_point":true}.
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, getCustomAttributes().toString()) // ЗАПИСЬ
        // If saving throws, the exception leaves onSuccess before any result is set or the
        // activity finishes.
        exif.saveAttributes()


        val intent = Intent()
        // The subclass hook runs first. Data, label and caption set afterwards overwrite anything
        // the hook put under the same keys.
        onSuccessIntent(intent)
        intent.data = outputFilePath
        tempLabel?.let { intent.putExtra(PhotoEditorFragment.INTENT_TAG_CHOSEN_LABEL, tempLabel) }
        caption?.let { intent.putExtra(PhotoEditorFragment.INTENT_TAG_CAPTION, caption) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    open fun onSuccessIntent(intent: Intent){}

    override fun onFailure(throwable: Throwable) {
    }

    /**
     * Нажатие "Назад" в окне предпросмотра фото
     *
     * OVERRIDE - для изменения поведения
     */
    override fun onBackClick() {
        // onBackPressed pops the back stack, for example from preview back to camera. When the
        // stack is empty it finishes the activity, which then carries RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
        onBackPressed()
    }

    /**
     * Возвращает JSON объект с экстра данными
     */
    @Throws(JSONException::class)
    protected fun getCustomAttributes(): JSONStringer = JSONStringer().apply {
        `object`()
        fillExifJson(this)
        endObject()
    }

    @Throws(JSONException::class)
    protected open fun fillExifJson(json: JSONStringer) {
        photoTime?.let { pt ->

            json.key(EXIF_TAG_TIME).`object`()
                .key(EXIF_TAG_TIMESTAMP).value(pt.time)
                .key(EXIF_TAG_PROVIDER).value(pt.from.toString())
                .endObject()
        }
        photoLocation?.let {
            json.key(EXIF_TAG_LOCATION)
                .`object`()
                .key(EXIF_TAG_LATITUDE).value(it.latitude)
                .key(EXIF_TAG_LONGITUDE).value(it.longitude)
                .key(EXIF_TAG_ACCURACY).value(it.accuracy)
                .key(EXIF_TAG_PROVIDER).value(it.provider)
                .endObject()
                .key(EXIF_TAG_CORRECT_POINT).value(photoLocationCorrect)
        }
    }
}
