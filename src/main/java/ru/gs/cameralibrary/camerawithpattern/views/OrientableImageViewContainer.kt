/*
 * Shows an image that turns with the device. The container holds one centered inner image view,
 * hands it its own width and height, and passes orientation changes down to it. The inner view
 * adds each rotation step to a running angle and animates to that total. When a change crosses
 * between vertical and horizontal, it swaps its cached width and height, so the rotated image is
 * measured with its sides exchanged.
 */
package ru.gs.cameralibrary.camerawithpattern.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.transition.TransitionManager
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds.Orientation
import ru.gs.cameralibrary.stockcamera.views.OrientableViewWithSavingViewBounds.OrientationType

class OrientableImageViewContainer : RelativeLayout, OrientableViewWithSavingViewBounds {

    lateinit var imageView: OrientableImageView
        private set

    var currentOrientation = Orientation.BOTTOM
        get() = field
        private set


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * This needs imageView to exist already, so it relies on init having run. Its params are
     * edited in place, and its requestLayout then reloads the cached sizes from them.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams) {

            super.setLayoutParams(params)
            imageView.getLayoutParams().width = params.width
            imageView.getLayoutParams().height = params.height
            imageView.requestLayout()


    }

    private fun init(context: Context) {

       // По центру
        val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)

        // Создаем ImageView
        imageView = OrientableImageView(context)
        addView(imageView)

        // These params replace the defaults that addView gave the child. Because MATCH_PARENT is
        // negative, the cached size stays non-positive, so onMeasure takes the parent's size
        // instead.
        imageView.setLayoutParams(params)
        imageView.adjustViewBounds = true

    }

override fun changeOrientation(orientation: Orientation, duration: Long) {

        // This is stored even when the inner view rejects a locked type change, so the two
        // currentOrientation values can differ.
        currentOrientation = orientation
        imageView.changeOrientation(orientation, duration)

    }

    inner class OrientableImageView : AppCompatImageView {

        var currentOrientation = Orientation.BOTTOM
            get() = field
            private set

// Кэширует размеры отображаемой View

        // Нужно для того, чтобы увеличить размер отображаемой View, чтобы при ее повороте не обрезало
        private var w = 0
        /**
         * A value of 0 or below (unset, MATCH_PARENT or WRAP_CONTENT) means there is no fixed
         * size, and onMeasure fills it in.
         */
        private var h = 0

        // Имеет ли право менять тип ориентаций
        var isOrientationTypeLocked = false

        /**
         * This is a running total that is never reduced to one turn, so each animation moves from
         * the previous target by exactly the computed difference.
         */
        var angle = 0
            get() = field
            private set

        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        /**
         * In a horizontal orientation the sides are stored crossed: given 1080 by 1920, w becomes
         * 1920 and h becomes 1080.
         */
        private fun setNewSize(newWidth: Int, newHeight: Int) {

            // Если текущая ориентация является горизонтальной
            if (currentOrientation.getType() === OrientationType.HORIZONTAL) {
                w = newHeight
                h = newWidth
            } else {
                w = newWidth
                h = newHeight
            }
        }


        fun changeOrientation(orientation: Orientation, duration: Long) {

            // With the lock on, a change to the other type is dropped completely, with no rotation
            // and no resize.
            if (isOrientationTypeLocked) {
                if (currentOrientation.getType() != orientation.getType()) {
                    return
                }
            }

            val diff = Orientation.getAngleToRotateBetweenOrientations(currentOrientation, orientation)
            angle += diff

            // Если меняется тип ориентации (вертикальная / горизонтальная), меняем размеры местами
            if (currentOrientation.getType() != orientation.getType()) {
                currentOrientation = orientation

                // The parent is cast to ViewGroup here, and the delayed transition animates the
                // resize that the following layout pass makes.
                val parent = parent
                TransitionManager.beginDelayedTransition(parent as ViewGroup)

                val temp = w
                w = h
                h = temp
                // The override is bypassed here because it would reload w and h from the layout
                // params and undo the swap.
                super.requestLayout()


            }

            currentOrientation = orientation

            // A ViewPropertyAnimator starts on its own, so setting its duration is all that is
            // needed.
            animate().rotation(angle.toFloat()).duration = duration

        }

        /**
         * Every layout request resets the cache from the layout params, so a fixed size set by the
         * container wins over an earlier swap.
         */
        override fun requestLayout() {
            // Запоминаем размеры, заданные в параметрах разметки View

            setNewSize(layoutParams.width, layoutParams.height)

            super.requestLayout()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)

            // Only when a cached size is not a fixed one (nothing yet, or match-parent / wrap-content
            // from the layout params) does the parent's spec become the size, so a swapped w/h is not
            // overwritten here.
            if (w <= 0 || h <= 0) {
                setNewSize(widthSize, heightSize)
            }

            // OR-ing with EXACTLY builds an exact spec, so the view reports w by h whatever mode
            // the parent asked for.
            val widthMeasureSpecExactly = w or MeasureSpec.EXACTLY
            val heightMeasureSpecExactly = h or MeasureSpec.EXACTLY

            super.onMeasure(widthMeasureSpecExactly, heightMeasureSpecExactly)
        }


    }



}
