/*
 * Carries a pattern image URI and a numeric id from the launch intent through the whole capture
 * flow. Both values are passed to the camera fragment and to the photo editor preview, copied into
 * the result intent, and written into the EXIF JSON. The base activity gets its camera, map and
 * preview fragments from the overridden factory methods. Compare-pattern clicks in the editor go
 * to a static consumer held in the companion object.
 */
package ru.gs.cameralibrary.camerawithpattern

import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.draralor.photoeditorviewlibrary.photoeditor.ComparePatternClickConsumer
import com.draralor.photoeditorviewlibrary.photoeditor.PhotoEditorFragment

import java.util.Date

import org.json.JSONStringer

import ru.gs.cameralibrary.stockcamera.BaseCameraActivity
import ru.gs.cameralibrary.stockcamera.BaseCameraFragment
import ru.gs.cameralibrary.stockcamera.CameraMapFragment

class PatternCameraActivity : BaseCameraActivity() {
    private lateinit var patternFilepath: Uri
    private var patternFileId: Int = 0

    /**
     * Both fields are read before super.onCreate, so they are already set if the base class asks
     * for fragments while it is being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! throws if the extra is missing, so the caller must supply a pattern URI.
        patternFilepath = intent.getParcelableExtra<Uri>(PatternCameraActivity.PATTERN_FILEPATH)!!
        // A value of 0 means there is no id, and fillExifJson then leaves out the parent photo id.
        patternFileId = intent.getIntExtra(PatternCameraActivity.PATTERN_FILE_ID, 0)
        super.onCreate(savedInstanceState)
    }

    override fun getCameraFragment(): BaseCameraFragment {
        return PatternCameraFragment.newInstance(patternFilepath, patternFileId, false, maximumCaptureWidth, maximumCaptureHeight, prohibitPhotographing)
    }

    override fun getMapFragment(): Fragment {
        // The limit is 0.0 whenever being near the task is not required.
        val maxTaskDistance = if (locationKitchen.isRequiredToBeNearTheTask) locationKitchen.maximumTaskDistance.toDouble() else 0.0
        return CameraMapFragment.newInstance(taskPoint, maxTaskDistance, this.taskAddress)
    }

    override fun getPreviewFragment(bitmap: Bitmap, photoTime: Long, location: Location?): Fragment {
        val time = Date(photoTime)
        val mode = if (chooseStickerModeAtStart) PhotoEditorFragment.FragmentMode.CHOOSE_LABEL else null
        val stickersLabels = stickers?.toTypedArray()
        // The lambda reads the companion consumer at click time, so a later assignment takes
        // effect; if it is null, the click does nothing.
        return PhotoEditorFragment.newInstance(bitmap, outputFilePath, patternFilepath, time, bitmapQuality, stickersLabels, defaultSticker, mode as PhotoEditorFragment.FragmentMode?, isCaptionModeNeeded, isCaptionRequired, needStamp, hasEditingFeature, {sp -> comparePatternClickConsumer?.consume(sp)}, comparePatternUrlAvailable)
    }

    override fun onSuccessIntent(intent: Intent) {
        // The base extras are filled first, then the pattern URI and id are added to the same
        // intent.
        super.onSuccessIntent(intent)
        intent.putExtra(PatternCameraActivity.PATTERN_FILEPATH, patternFilepath)
        intent.putExtra(PatternCameraActivity.PATTERN_FILE_ID, patternFileId)
    }

    override fun fillExifJson(json: JSONStringer) {
        super.fillExifJson(json)
        // Template name is the last path segment of the pattern file
        patternFilepath.getPath()?.substringAfterLast("/")?.let { json.key(PatternCameraActivity.EXIF_TAG_PARENT_TEMPLATE_NAME).value(it) }
        // For example, an id of 42 writes parent_photo_id: 42.
        if (patternFileId != 0) json.key(PatternCameraActivity.EXIF_TAG_PARENT_PHOTO_ID).value(patternFileId)
    }

    companion object {
        const val PATTERN_FILEPATH = "PATTERN_FILEPATH"
        const val PATTERN_FILE_ID = "PATTERN_FILE_ID"
        const val EXIF_TAG_PARENT_TEMPLATE_NAME = "parent_template_name"
        const val EXIF_TAG_PARENT_PHOTO_ID = "parent_photo_id"

        /**
         * This field is static, so it is shared by every instance and keeps its value after an
         * activity is destroyed.
         */
        var comparePatternClickConsumer: ComparePatternClickConsumer? = null
    }
}
