/*
 * Stacks a CameraView preview and an image overlay in one RelativeLayout, and moves and resizes
 * the overlay for the chosen display mode. init puts the camera inside an inner RelativeLayout. It
 * adds that layout first and the overlay container second, so the overlay is drawn above the
 * preview, and gives both views full-size centred params. Each assignment to showingType runs
 * updateShowingType, which sets the overlay's visibility, alpha, size and position and resizes the
 * camera's container with an animated transition. isCropPreview decides whether the camera fills
 * its container or wraps its own size. setLockPatternOrientation turns the overlay to suit the
 * image's shape.
 */
package ru.gs.cameralibrary.camerawithpattern.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import com.otaliastudios.cameraview.CameraView

import ru.gs.cameralibrary.R
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds
import ru.gs.cameralibrary.stockcamera.views.RadioGroupBuildable

class CameraComponentsContainer : RelativeLayout {

    /**
     * Built in init from the application context rather than this view's context; callers can read
     * it but not replace it.
     */
    lateinit var camera: CameraView
        private set
    /**
     * Starts null and is set in init; the isCropPreview setter checks it so it does no layout work
     * before the container exists.
     */
    private var cameraContainer: RelativeLayout? = null
    private lateinit var pattern: OrientableImageViewContainer
    /**
     * showingType - Defines how the pattern overlay is shown over the camera preview
     */
    var showingType: ShowingType = ShowingType.MINIMIZED //default view
        set(newType: ShowingType) {
            field = newType
            // Re-lays out on every assignment, even of the same value. The MINIMIZED default is
            // written straight to the backing field, so no layout runs until the first assignment
            // and the overlay keeps init's full-size params.
            updateShowingType()
        }

    var isCropPreview: Boolean=false
        set(cropPreview) {
            field = cropPreview
            // Changing this flag does not re-run updateShowingType, although the FULLSCREEN
            // overlay size depends on it; reassign showingType to apply that.
            if (cameraContainer != null) {
                val params: RelativeLayout.LayoutParams
                if (isCropPreview)
                    // MATCH_PARENT stretches the camera over its whole container, while
                    // WRAP_CONTENT lets CameraView choose its own size, centred in the container.
                    params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                else
                    params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                camera.setLayoutParams(params)
            }
        }

    /**
     * Display modes for the overlay. Because they implement Iconable, they can be passed to
     * EnumerableRadioGroup.fill. Each constant keeps its own opacity, and as enum constants are
     * singletons that value is shared by every container in the process.
     */
    enum class ShowingType : RadioGroupBuildable.Iconable {

        //transparent visibility
        HIDDEN {
            override fun getIcon(context: Context): Drawable? {
                return ContextCompat.getDrawable(context, R.drawable.ic_visibility_off_white_36dp)
            }

            // HIDDEN always reads 0 and throws away any value written to it.
            override var opacity: Int
                get() = 0
                set(value) {

                }
        },
        /**
         * Minimized to the square in top left corner
         */
        MINIMIZED {
            override fun getIcon(context: Context): Drawable? {
                return ContextCompat.getDrawable(context, R.drawable.ic_minimized_24px)
            }
        },
        // half visibility
        SPLIT {
            override fun getIcon(context: Context): Drawable? {
                return ContextCompat.getDrawable(context, R.drawable.ic_split_view_36dp)
            }
        },
        // full visibility
        FULLSCREEN {
            override fun getIcon(context: Context): Drawable? {
                return ContextCompat.getDrawable(context, R.drawable.ic_fullscreen_white_36px)
            }
        };


        open var opacity = 0
            set(value) {
                // Values outside 0..255 are ignored, so setting 300 keeps the old value. The
                // default is 0, so FULLSCREEN and MINIMIZED overlays stay fully transparent until
                // an opacity is set.
                if (value in 0..255) {
                    field = value
                }
            }
    }

    constructor(context: Context) : super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    fun getPattern(): ImageView? {
        return pattern.imageView
    }

    /**
     * When locking, call this only after setPattern, since the image shape comes from the overlay
     * drawable's intrinsic size. For example, a 1920x1080 image counts as landscape and a vertical
     * overlay is turned to LEFT with no animation. A square image takes the portrait branch
     * because the comparison is strict.
     */
    fun setLockPatternOrientation(lock: Boolean) {
        if (lock) {
            val patternWidth = pattern.imageView.drawable.intrinsicWidth
            val patternHeight = pattern.imageView.drawable.intrinsicHeight
            if (patternWidth > patternHeight) {
                //landscape pattern
                if (pattern.imageView.currentOrientation.getType() === OrientableViewWithSavingViewBounds.OrientationType.VERTICAL)
                    pattern.imageView.changeOrientation(OrientableViewWithSavingViewBounds.Orientation.LEFT, 0)
            } else {
                //portrait pattern
                if (pattern.imageView.currentOrientation.getType() === OrientableViewWithSavingViewBounds.OrientationType.HORIZONTAL)
                    pattern.imageView.changeOrientation(OrientableViewWithSavingViewBounds.Orientation.BOTTOM, 0)
            }
            // The lock flag is set only after any turn has been made.
            pattern.imageView.isOrientationTypeLocked = lock
        } else {
            // Unlocks first, then returns the overlay to the container's own current orientation.
            pattern.imageView.isOrientationTypeLocked = lock
            pattern.imageView.changeOrientation(pattern.currentOrientation, 0)
        }
    }

    private fun init(context: Context) {
        camera = CameraView(context.applicationContext)
        pattern = OrientableImageViewContainer(context)
        // The overlay starts fully transparent, whatever mode is set later.
        pattern.imageView.imageAlpha = 0
        //initial state - camera view on full screen layer
        cameraContainer = RelativeLayout(context)
        cameraContainer!!.addView(camera)
        // Runs now that cameraContainer exists, so the setter gives the camera WRAP_CONTENT
        // centred params.
        isCropPreview = false
        // The order of addView sets the drawing order: the camera first, the overlay on top.
        this.addView(cameraContainer)
        this.addView(pattern)
        // A single params object is given to both views here; updateShowingType later gives the
        // overlay its own params.
        var params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        pattern.layoutParams=params
        cameraContainer!!.layoutParams = params


    }

    fun setPattern(image: Bitmap) {
        pattern.imageView.setImageBitmap(image)
    }

    private fun updateShowingType() {
        // HIDDEN also shrinks the overlay to zero size below; every other mode makes it visible.
        pattern.visibility = if (showingType === ShowingType.HIDDEN) View.INVISIBLE else View.VISIBLE

        var params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        // Ends any running transition before starting a new one, so quick mode switches animate
        // from the finished layout.
        TransitionManager.endTransitions(this)
        TransitionManager.beginDelayedTransition(this)


        when (showingType) {
            CameraComponentsContainer.ShowingType.FULLSCREEN -> {
                params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                var patternLayoutParams: RelativeLayout.LayoutParams
                // If cropping, or if the camera has not been measured yet (product is 0), the
                // overlay matches this container. Otherwise it keeps the container width and takes
                // the camera's aspect ratio. For example, container width 1080 and camera 720x960
                // give 1080*960/720 = 1440 high, centred.
                if (isCropPreview ||camera.width*camera.height==0){
                    patternLayoutParams=RelativeLayout.LayoutParams(this@CameraComponentsContainer.width, this@CameraComponentsContainer.height)
                } else {
                    patternLayoutParams = RelativeLayout.LayoutParams(this@CameraComponentsContainer.width, this@CameraComponentsContainer.width * camera.height / camera.width)
                }


                patternLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                pattern.imageView.imageAlpha = CameraComponentsContainer.ShowingType.FULLSCREEN.opacity
                pattern.layoutParams = patternLayoutParams
            }
            CameraComponentsContainer.ShowingType.SPLIT -> {
                // The camera container takes the top half and the overlay the bottom half, always
                // at full alpha whatever the opacity setting. Before measuring, the height is 0,
                // so both halves are 0 high.
                params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.height / 2)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                pattern.imageView.imageAlpha = 255
                val patternLayoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this@CameraComponentsContainer.height / 2)
                patternLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                patternLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                pattern.layoutParams = patternLayoutParams
            }
            CameraComponentsContainer.ShowingType.MINIMIZED -> {
                // Side of the square overlay in the top-left corner: width 1080 gives 1080/2.5 =
                // 432 with a 43 px margin. An unmeasured width falls back to 250.
                val camerasize = if (this@CameraComponentsContainer.width != 0) (this@CameraComponentsContainer.width / 2.5).toInt() else 250
                params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                params.addRule(CENTER_IN_PARENT)
                pattern.imageView.imageAlpha = CameraComponentsContainer.ShowingType.MINIMIZED.opacity
                val patternlayout = RelativeLayout.LayoutParams(camerasize, camerasize)
                val margin = camerasize / 10
                patternlayout.setMargins(margin, margin, margin, margin)
                patternlayout.addRule(ALIGN_PARENT_TOP)
                patternlayout.addRule(ALIGN_PARENT_LEFT)
                pattern.layoutParams = patternlayout
            }
            CameraComponentsContainer.ShowingType.HIDDEN -> {
                // A zero-size overlay pinned top-left; the camera keeps the full-size centred
                // params from above.
                val patternlayout = RelativeLayout.LayoutParams(0, 0)
                patternlayout.setMargins(135, 135, 10, 10)
                patternlayout.addRule(ALIGN_PARENT_TOP)
                patternlayout.addRule(ALIGN_PARENT_LEFT)
                pattern.layoutParams = patternlayout
            }
        }

        // Every mode ends by giving the camera container the params chosen above.
        cameraContainer!!.layoutParams = params

    }
}
