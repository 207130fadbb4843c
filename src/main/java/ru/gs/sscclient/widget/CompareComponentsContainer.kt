/*
 * Stacks two orientable image containers in a RelativeLayout so a captured image can be compared
 * with a pattern image laid over it. The comparable image is added first and the pattern second,
 * so the pattern draws on top. Assigning showingType re-lays out both children through
 * updateShowingType with an animated transition, and the mode picks the pattern's size, position
 * and alpha. isCropPreview switches the comparable image between full-size and wrap-content. Every
 * constructor calls init, which must run before either setter because both setters touch the
 * lateinit children.
 */
package ru.gs.sscclient.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import ru.gs.cameralibrary.camerawithpattern.views.OrientableImageViewContainer
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds
import ru.gs.cameralibrary.stockcamera.views.RadioGroupBuildable
import ru.gs.sscclient.R

class CompareComponentsContainer : RelativeLayout {

    /**
     * Display modes for the pattern overlay, and each constant also supplies its icon for
     * RadioGroupBuildable.Iconable. Enum constants are single instances, so an opacity set on one
     * is shared by every container in the process.
     */
    enum class ShowingType : RadioGroupBuildable.Iconable {
        HIDDEN {
            // HIDDEN always reports opacity 0 and ignores writes.
            override var opacity: Int
                set(opacity) {}
                get()  = 0
            override fun getIcon(context:Context): Drawable? =
                    ContextCompat.getDrawable(context, R.drawable.ic_visibility_off_white_36dp)
        },
        MINIMIZED {
            override fun getIcon(context: Context): Drawable? =
                ContextCompat.getDrawable(context, R.drawable.ic_minimized_24px)
        },
        SPLIT {
            override fun getIcon(context: Context): Drawable? =
                ContextCompat.getDrawable(context, R.drawable.ic_split_view_36dp)
        },
        FULLSCREEN {
            override fun getIcon(context: Context): Drawable? =
                ContextCompat.getDrawable(context, R.drawable.ic_fullscreen_white_36px)
        };

        /**
         * Alpha given to the pattern in the modes that read it, FULLSCREEN and MINIMIZED. It
         * starts at 0, and values outside 0..255 are dropped, so setting 300 keeps the previous
         * value.
         */
        open var opacity:Int = 0
        set(opacity) {
            if (opacity in 0..255) field = opacity
        }
    }

    lateinit var imageForCompare: OrientableImageViewContainer
        private set
    private lateinit var pattern: OrientableImageViewContainer

    /**
     * The default MINIMIZED is assigned without running the setter, so no mode layout is applied
     * until the first assignment. Every later assignment re-lays out the children, even if the
     * value is the same.
     */
    var showingType = ShowingType.MINIMIZED
        set(newType) {
            field = newType
            updateShowingType()
        }

    /**
     * Only the comparable image's size changes here: MATCH_PARENT for a crop preview and
     * WRAP_CONTENT otherwise, centered either way. updateShowingType replaces these params
     * whenever it runs.
     */
    var isCropPreview: Boolean = false
        set(value){
            field = value
            var params: RelativeLayout.LayoutParams?
            params = if(isCropPreview)
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            else
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            imageForCompare.layoutParams = params
        }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }


    /**
     * Returns the inner view of the pattern container, not the container itself.
     */
    fun getPattern(): ImageView = pattern.imageView

    /**
     * Locking first turns the pattern so its orientation type matches the shape of its drawable,
     * then locks that type. A 400x300 drawable shown vertically is turned LEFT, and a 300x400 or
     * square one shown horizontally is turned BOTTOM. The drawable is read without a null check,
     * so a pattern must be set before locking.
     */
    fun setLockPatternOrientation(lock: Boolean) {
        if (lock) {
            if (pattern.imageView.drawable.intrinsicWidth > pattern.imageView.drawable.intrinsicHeight) {
                if (pattern.imageView.currentOrientation.getType() == OrientableViewWithSavingViewBounds.OrientationType.VERTICAL) {
                    pattern.imageView.changeOrientation(OrientableViewWithSavingViewBounds.Orientation.LEFT, 0)
                }
            } else {
                if (pattern.imageView.currentOrientation.getType() == OrientableViewWithSavingViewBounds.OrientationType.HORIZONTAL) {
                    pattern.imageView.changeOrientation(OrientableViewWithSavingViewBounds.Orientation.BOTTOM, 0)
                }
            }

            pattern.imageView.isOrientationTypeLocked = lock

        } else {
            // The lock flag is cleared first, and then the orientation tracked by the container is
            // applied again to the image view.
            pattern.imageView.isOrientationTypeLocked = lock
            pattern.imageView.changeOrientation(pattern.currentOrientation, 0)
        }
    }

    /**
     * Pattern alpha starts at 0, so the overlay cannot be seen until a mode that sets alpha is
     * applied.
     */
    private fun init(context:Context){
        imageForCompare = OrientableImageViewContainer(context)
        pattern = OrientableImageViewContainer(context)
        pattern.imageView.imageAlpha = 0
        isCropPreview = false
        // The add order sets the z-order: the pattern is added last and draws over the comparable
        // image.
        addView(imageForCompare)
        addView(pattern)
        // Both children start full-size and centered and share one params object. This replaces
        // the WRAP_CONTENT params that the isCropPreview setter applied just above.
        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        pattern.layoutParams = params
        imageForCompare.layoutParams = params
    }

    fun setPattern(image:Bitmap) {
        this.pattern.imageView.setImageBitmap(image)
    }

    fun setComparableImage(image:Bitmap) {
        this.imageForCompare.imageView.setImageBitmap(image)
    }


    /**
     * The comparable image keeps full-size centered params in every mode except SPLIT.
     */
    private fun updateShowingType() {

        pattern.setVisibility(if(showingType == ShowingType.HIDDEN) View.INVISIBLE else View.VISIBLE)

        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)

        // Any transition still running on this view is ended first, so the coming layout change is
        // animated by a new delayed transition.
        TransitionManager.endTransitions(this)
        TransitionManager.beginDelayedTransition(this)

        when (showingType) {
            ShowingType.FULLSCREEN -> {
                val paramsMask = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                paramsMask.addRule(RelativeLayout.CENTER_IN_PARENT)
                paramsMask.addRule(RelativeLayout.CENTER_IN_PARENT)

                // The FULLSCREEN alpha comes from the enum and is 0 unless a caller has set it.
                pattern.imageView.imageAlpha = ShowingType.FULLSCREEN.opacity
                //устанавливаем параметры лейаута
                pattern.layoutParams = paramsMask
            }
            ShowingType.SPLIT -> {
                // The halves come from the current height. With height 1000 the comparable image
                // gets the top 500 px and the pattern gets the bottom 500 px at full alpha. Before
                // the first layout the height is 0, so both halves are 0 tall.
                params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.height / 2)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)

                val paramsMask = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.height / 2)
                paramsMask.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                paramsMask.addRule(RelativeLayout.CENTER_HORIZONTAL)

                pattern.imageView.imageAlpha = 255
                //устанавливаем параметры лейаута
                pattern.layoutParams = paramsMask
            }
            ShowingType.MINIMIZED -> {
                // The thumbnail side is 40% of the width, and a tenth of that is used as the
                // margin. Width 1000 gives 400 px with 40 px margins. With width 0, before
                // measuring, it falls back to 250 px with 25 px margins.
                val minPileSize: Int =  if(width != 0) (this.width / 2.5).toInt() else 250
                //создаем новые параметры лейаута
                val paramsMask = RelativeLayout.LayoutParams(minPileSize, minPileSize)
                val layoutMargin =  minPileSize / 10
                paramsMask.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin)
                paramsMask.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                paramsMask.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

                pattern.imageView.imageAlpha = ShowingType.MINIMIZED.opacity
                //устанавливаем параметры лейаута
                pattern.layoutParams = paramsMask
            }
            ShowingType.HIDDEN ->  {
                // The pattern collapses to 0x0 at the top-left and was already made invisible
                // above. Its alpha is left unchanged.
                val paramsMask = RelativeLayout.LayoutParams(0, 0).apply {
                    topMargin =                 135
                    leftMargin =                135
                    rightMargin =               10
                    bottomMargin =              10

                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
                pattern.layoutParams = paramsMask
            }
        }
        imageForCompare.layoutParams = params
    }
}
