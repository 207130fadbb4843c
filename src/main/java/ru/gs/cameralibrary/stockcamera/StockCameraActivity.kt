/*
 * Supplies the concrete screens of the stock camera flow to BaseCameraActivity. The map is centred
 * on the task point, with a radius of maximumTaskDistance only when being near the task is
 * required and 0.0 otherwise. The camera fragment gets the capture limits, and the preview is a
 * photo editor for the taken bitmap. Errors passed to onFailure are ignored.
 */
package ru.gs.cameralibrary.stockcamera

import android.graphics.Bitmap
import android.location.Location
import androidx.fragment.app.Fragment
import com.draralor.photoeditorviewlibrary.photoeditor.PhotoEditorFragment
import java.util.Date
import ru.gs.cameralibrary.camerawithpattern.PatternCameraActivity

class StockCameraActivity: BaseCameraActivity() {
	override fun getMapFragment(): Fragment = CameraMapFragment.newInstance(
			taskPoint,
			if (locationKitchen.isRequiredToBeNearTheTask) locationKitchen.maximumTaskDistance.toDouble() else 0.0,
			taskAddress
	)

	override fun getCameraFragment(): BaseCameraFragment = StockCameraFragment.newInstance(
			isAccurateTimeRequired,
			maximumCaptureWidth,
			maximumCaptureHeight,
			prohibitPhotographing
	)

	override fun onFailure(error: Throwable) = Unit

	override fun getPreviewFragment(bitmap: Bitmap, photoTime: Long, location: Location?): Fragment = PhotoEditorFragment.newInstance(
			bitmap, outputFilePath, null, Date(photoTime), bitmapQuality, stickers?.toTypedArray(),
			defaultSticker,
			if (chooseStickerModeAtStart) PhotoEditorFragment.FragmentMode.CHOOSE_LABEL else null,
			isCaptionModeNeeded,
			isCaptionRequired,
			needStamp,
			hasEditingFeature,
			{
		// Pattern comparison clicks go to the shared consumer on PatternCameraActivity and are
		// dropped when none is set.
		PatternCameraActivity.comparePatternClickConsumer?.consume(it)
	},
	comparePatternUrlAvailable
	)


}
