/*
 * Rotates a fragment's UI to follow how the device is held, without rotating the activity. A
 * sensor listener created in onCreate and disabled in onDestroy snaps raw angles to one of four
 * orientations. On a change it calls rotateUi, which stores the new orientation and walks the view
 * tree, telling each orientable view to animate to it.
 */
package ru.gs.cameralibrary.stockcamera

import android.content.Context
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds

abstract class OrientableFragment: Fragment() {

	internal var orientation = OrientableViewWithSavingViewBounds.Orientation.BOTTOM
		private set

	var rotateAnimationDuration = 0L

	lateinit var myOrientationEventListener: OrientationEventListener

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		rotateAnimationDuration = context?.resources?.getInteger(R.integer.default_orientation_change_duration_ms)?.toLong() ?: 0L
		myOrientationEventListener = object : OrientationEventListener(activity as Context?, 3) {
			override fun onOrientationChanged(i: Int) {
				// Negative readings, which the listener sends when the angle is unknown, are
				// ignored. Sectors span 70 degrees with 20-degree gaps, so a reading of 100 maps
				// to 270.
				if (i >= 0) {
					// Readings between the sectors keep the current angle
					var degrees = orientation.getAngle()
					if (i < 35 || i >= 325) {
						degrees = 0
					} else if (55 <= i && i < 125) {
						degrees = 270
					} else if (145 <= i && i < 215) {
						degrees = 180
					} else if (235 <= i && i < 305) {
						degrees = 90
					}
					val orientation = OrientableViewWithSavingViewBounds.Orientation.fromAngle(degrees)
					if (orientation != this@OrientableFragment.orientation && view != null) {
						val currentTimeMillis = System.currentTimeMillis()
						// A change within rotateAnimationDuration of the last one is dropped
						// rather than queued. Because orientation stays unchanged, the next
						// reading after that window retries it.
						if (currentTimeMillis - lastChangeOrientationTime >= rotateAnimationDuration) {
							lastChangeOrientationTime = currentTimeMillis
							rotateUi(orientation, rotateAnimationDuration)
						}
					}
				}
			}
		}

		if (myOrientationEventListener.canDetectOrientation()) {
			myOrientationEventListener.enable()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		myOrientationEventListener.disable()
	}

	internal open fun rotateUi(orientation: OrientableViewWithSavingViewBounds.Orientation, aniDuration: Long) {
		this.orientation = orientation
		rotateView(orientation, aniDuration, view)
	}

	private fun rotateView(orientation: OrientableViewWithSavingViewBounds.Orientation, aniDuration: Long, view: View?) {
		// An orientable view is rotated as a whole and its children are not visited; views of any
		// other kind are skipped.
		when (view) {
			is OrientableViewWithSavingViewBounds -> {
				view.changeOrientation(orientation, aniDuration)
			}
			is ViewGroup -> {
				for (i in 0 until view.childCount) {
					rotateView(orientation, aniDuration, view.getChildAt(i))
				}
			}
		}
	}

	internal var lastChangeOrientationTime: Long = 0L
}
