/*
 * A Drawable that outlines a set of icon paths and fills part of the outline with a mask whose
 * edge moves as the location ages relative to `time`. onBoundsChange rebuilds the scaled paths
 * from unscaled copies, centres them, stores scaledLocationBounds and calls progress() once. A
 * TimeAnimator calls onTimeUpdate on every frame, and progress() turns the clock difference into a
 * percentage. That percentage sets the top edge of `rectangle`, and onFrame rebuilds the mask as
 * locationPath intersected with that rectangle minus circlePath. The animation stops once the
 * percentage reaches 100.
 */
package ru.gs.cameralibrary

import android.animation.TimeAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Build
import android.util.Log

import androidx.core.graphics.PathParser

open class LocationAnimatableDrawable(
    val time: Long,
    var location: Location,
    val accurateTime: Time
) : Drawable(), TimeAnimator.TimeListener, Animatable {

    /**
     * The path data is laid out in a 24-unit space, and getScaleCoef divides the bounds height by
     * this value.
     */
    private val sizeIcon = 24f
    private val maxPercentage = 100f
    val TAG = "LocationAnimatableDrawable"


    /**
     * progress() subtracts location.elapsedRealtimeNanos from this value and divides by 1,000,000,
     * so both must use the same clock and unit.
     */
    interface Time {
        fun getAccurateTime(): Long
    }

    /**
     * Only the value 1 runs the stroke-fitting shrink in onBoundsChange.
     */
    var strokePosition = 1

    var withPlace: Boolean = true
        set(value) {
            field = value
            invalidateSelf()
        }

    /**
     * Only resets the rectangle to the full outset path bounds; the mask is rebuilt on the next
     * progress call.
     */
    var topToBottom: Boolean = true
        set(value) {
            field = value
            initRectangle(locationPath.computeBounds())
        }

    var fillColor = Color.parseColor("#E67777")
        set(value) {
            field = value
            paintMask.color = value
        }

    var strokeColor = Color.parseColor("#E67777")
        set(value) {
            field = value
            paintLocation.color = value
        }

    var strokeWidth = 1.dp
        set(value) {
            field = value
            paintLocation.strokeWidth = value
        }

    /**
     * Read once at construction, so later strokeWidth changes do not affect the shrink in
     * onBoundsChange.
     */
    private val halveStroke = strokeWidth / 2

    /**
     * Null until the first onBoundsChange, and draw skips it until then.
     */
    protected var mask: Path? = null
    protected val paintLocation: Paint = Paint().apply {
        isAntiAlias = true
        color = strokeColor
        strokeWidth = this@LocationAnimatableDrawable.strokeWidth
        style = Paint.Style.STROKE
    }
    /**
     * Also paints the place path in draw.
     */
    protected val paintMask = Paint().apply {
        isAntiAlias = true
        color = fillColor
        style = Paint.Style.FILL_AND_STROKE
    }

    protected val locationPath = Path().apply {
        addPath(
            PathParser.createPathFromPathData(
                """
            M12,2C8.13,2 5,5.13 5,9c0,5.25 7,13 7,13s7,-7.75 7,-13c0,-3.87 -3.13,-7 -7,-7z
        """.trimIndent()
            )
        )
        fillType = Path.FillType.WINDING
    }
    protected val circlePath: Path = Path().apply {
        addPath(
            PathParser.createPathFromPathData(
                """
           M12,11.5c-1.38,0 -2.5,-1.12 -2.5,-2.5 s1.12,-2.5 2.5,-2.5 2.5,1.12 2.5,2.5 -1.12,2.5 -2.5,2.5
        """.trimIndent()
            )
        )
        fillType = Path.FillType.WINDING
    }

    protected val place: Path = Path().apply {
        rMoveTo(4.3818F, 18.0F)
        cubicTo(4.511F, 18.1729F, 4.6381F, 18.3407F, 4.7623F, 18.5029F)
        cubicTo(2.84F, 18.7455F, 1.5F, 19.291F, 1.5F, 19.925F)
        cubicTo(1.5F, 20.7845F, 3.9624F, 21.4812F, 7.0F, 21.4812F)
        cubicTo(10.0376F, 21.4812F, 12.5F, 20.7845F, 12.5F, 19.925F)
        cubicTo(12.5F, 19.291F, 11.16F, 18.7455F, 9.2377F, 18.5029F)
        cubicTo(9.3619F, 18.3407F, 9.489F, 18.1729F, 9.6182F, 18.0F)
        cubicTo(12.1872F, 18.3073F, 14.0F, 19.0534F, 14.0F, 19.925F)
        cubicTo(14.0F, 21.071F, 10.866F, 22.0F, 7.0F, 22.0F)
        cubicTo(3.134F, 22.0F, 0.0F, 21.071F, 0.0F, 19.925F)
        cubicTo(0.0F, 19.0534F, 1.8128F, 18.3073F, 4.3818F, 18.0F)
        close()
        offset(5.0F, 2.0F)
    }

    /**
     * Taken after the paths are built; onBoundsChange restores from these copies so repeated
     * bounds changes do not compound scaling.
     */
    private val originalLocationPath = Path(locationPath)
    private val originalCirclePath = Path(circlePath)
    private val originalPlace = Path(place)

    protected var rectangle = RectF()
    protected val rectanglePath = Path()
    protected val timeAnimator = TimeAnimator()

    init {
        timeAnimator.setTimeListener(this)
        timeAnimator.interpolator
        timeAnimator.duration = time
    }

    /**
     * Each bounds change restores the paths from their unscaled copies before scaling them.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        Log.d(TAG, bounds.toShortString())
        // For example, a bounds height of 48 gives a scale of 2, so the 24-unit paths become 48
        // tall.
        val scale = getScaleCoef(bounds)

        val transformMatrix = scaleMatrix(scale, scale)
        locationPath.set(originalLocationPath)
        circlePath.set(originalCirclePath)
        place.set(originalPlace)
        val locationPathBounds = locationPath.computeBounds()
        val circlePathBounds = circlePath.computeBounds()
        val placeBounds = place.computeBounds()

        // scale icon

        locationPath.transform(transformMatrix)
        circlePath.transform(transformMatrix)
        place.transform(transformMatrix)

        val locationPathBounds2 = locationPath.computeBounds()
        val circlePathBounds2 = circlePath.computeBounds()
        val placeBounds2 = place.computeBounds()

        // transfer to center
        locationPath.offset(bounds.centerX() - locationPathBounds2.centerX(), 0f)
        circlePath.offset(bounds.centerX() - circlePathBounds2.centerX(), 0f)
        place.offset(bounds.centerX() - placeBounds2.centerX(), 0f)

        // The inverse matrix scales by cx/(cx+halveStroke); with cx 24 and halveStroke 0.5 that is
        // about 0.98. Scaling is about the origin, so the paths are re-centred afterwards:
        // locationPath on both axes, circlePath horizontally.
        if (strokePosition == 1) {
            // shrink so the stroke fits inside
            with(locationPathBounds2) {
                val cx = centerX()
                val cy = centerY()
                val matrix = Matrix()
                val scaleX = (cx + halveStroke) / cx
                val scaleY = (cy + halveStroke) / cy
                scaleMatrix(scaleX, scaleY).invert(matrix)
                locationPath.transform(matrix)
                val b5 = locationPath.computeBounds()
                locationPath.offset(
                    bounds.centerX() - b5.centerX(),
                    bounds.centerY() - b5.centerY()
                )
            }
            with(circlePathBounds2) {
                val cx = centerX()
                val cy = centerY()
                val matrix = Matrix()
                val scaleX = (cx + halveStroke) / cx
                val scaleY = (cy + halveStroke) / cy
                scaleMatrix(scaleX, scaleY).invert(matrix)
                circlePath.transform(matrix)
                val b5 = circlePath.computeBounds()
                circlePath.offset(bounds.centerX() - b5.centerX(), 0f)
            }
        }

        // A separate path, because onFrame resets and rebuilds it in place.
        mask = Path(locationPath)
        // progress(Float) uses these bounds as the range the fill edge moves across.
        scaledLocationBounds = locationPath.computeBounds()
        // Called here so the mask matches the current age before any animation runs.
        progress()
    }

    protected open fun getScaleCoef(bounds: Rect): Float {
        return bounds.height() / sizeIcon
    }

    /**
     * The mask fill goes first, so both strokes are drawn over it.
     */
    override fun draw(canvas: Canvas) {
        mask?.let { canvas.drawPath(it, paintMask) }
        canvas.drawPath(circlePath, paintLocation)
        canvas.drawPath(locationPath, paintLocation)
        if (withPlace) {
            canvas.drawPath(place, paintMask)
        }
    }

    override fun setAlpha(alpha: Int) {
        paintLocation.alpha = alpha
        paintMask.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paintLocation.colorFilter = colorFilter
        paintMask.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning(): Boolean = timeAnimator.isRunning

    /**
     * Widens the rectangle to the whole outset path; the animator then narrows it frame by frame.
     */
    override fun start() {
        if (isRunning) return
        initRectangle(locationPath.computeBounds())
        timeAnimator.start()
    }

    override fun stop() {
        if (!isRunning) return
        timeAnimator.cancel()
    }

    /**
     * The elapsed times passed in are ignored; progress reads the clock through accurateTime.
     */
    override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
        val percentage = progress()
        Log.d(TAG, "onTimeUpdate desiredPercentage=$percentage")
        if (percentage >= maxPercentage) {
            stop()
        }
    }

    protected fun progress(): Float {
        // For example, a difference of 2,500,000,000 gives 2500, and with time 5000 the percentage
        // is 50.
        val secGeoLocation = (accurateTime.getAccurateTime() - location.elapsedRealtimeNanos) / 1000000L
        val desiredPercentage: Float = (maxPercentage * secGeoLocation) / time
        progress(desiredPercentage)
        return desiredPercentage
    }

    protected fun progress(desiredPercentage: Float) {
        var _desiredPercentage = desiredPercentage
        // Only values above 100 are clamped; negative values pass through and push the edge beyond
        // the bounds.
        if (_desiredPercentage >= maxPercentage) {
            _desiredPercentage = maxPercentage
        }

        scaledLocationBounds?.let {
            val max = it.height()

            // With height 40 and 25%, topToBottom gives an offset of 10, so the fill keeps the
            // lower 30. Otherwise the offset is 30 and the lower 10 is kept.
            val topOffset = if (topToBottom) {
                (_desiredPercentage * max / maxPercentage)
            } else {
                max - (_desiredPercentage * max / maxPercentage)
            }

            val top = it.top + topOffset
            initRectangle(it.left, top, it.right, it.bottom)
            onFrame()
        }
    }

    protected open fun onFrame() {
        // Path.op exists only from API 19; below that the mask keeps its last shape, but
        // invalidation still happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rectanglePath.reset()
            rectanglePath.addRect(rectangle, Path.Direction.CCW)
            mask?.let {
                it.reset()
                it.addPath(locationPath)
                // The intersect keeps the part inside the rectangle, and the difference cuts the
                // circle out of it.
                it.op(rectanglePath, Path.Op.INTERSECT)
                it.op(circlePath, Path.Op.DIFFERENCE)
            }
        }

        // When the drawable is not attached, the callback is null and no redraw is requested.
        callback?.invalidateDrawable(this)
    }

    /**
     * While null, progress(Float) changes nothing, but progress() still returns the percentage.
     */
    private var scaledLocationBounds: RectF? = null

    /**
     * Both overloads outset by the full strokeWidth so the stroke is not clipped at the
     * rectangle's edge.
     */
    private fun initRectangle(rectF: RectF) {
        rectangle.left = rectF.left - strokeWidth
        rectangle.top = rectF.top - strokeWidth
        rectangle.right = rectF.right + strokeWidth
        rectangle.bottom = rectF.bottom + strokeWidth
    }

    private fun initRectangle(left: Float, top: Float, right: Float, bottom: Float) {
        rectangle.left = left - strokeWidth
        rectangle.top = top - strokeWidth
        rectangle.right = right + strokeWidth
        rectangle.bottom = bottom + strokeWidth
    }

    /**
     * Scales about (0,0) rather than a path's centre, which is why callers offset the paths
     * afterwards.
     */
    fun scaleMatrix(sx: Float = 1f, sy: Float = 1f): Matrix = Matrix().apply {
        setScale(sx, sy)
    }
}
