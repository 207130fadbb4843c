/*
 * Draws a horizontal gradient bar with a round knob and turns touches into a colour and a brush
 * weight. The touch x picks a place on the bar, and its colour is interpolated from the same stop
 * tables the gradient uses. Raising the finger above the touch-down point increases the weight.
 * Each change is stored in one shared Swatch and emitted as a new Brush through a BehaviorSubject.
 */
package com.draralor.photoeditorviewlibrary.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A colour strip for the brush and the text colour. Sliding along the strip picks the colour (its
 * far end, location 1.0, is white); sliding up above the strip while holding makes the brush
 * thicker. Every change is published as a {@link Brush}.
 */
public class ColorPicker extends View {

    /**
     * Paired with LOCATIONS by index; the two arrays must stay the same length, because the
     * gradient shader and colorForLocation both walk them together.
     */
    private static final int[] COLORS = new int[]{
            0xffea2739, 0xffdb3ad2, 0xff3051e3, 0xff49c5ed, 0xff80c864,
            0xfffcde65, 0xfffc964d, 0xff000000, 0xffffffff
    };
    /**
     * The stops must rise from 0 to 1, because colorForLocation's search assumes ascending order.
     */
    private static final float[] LOCATIONS = new float[]{
            0.0f, 0.14f, 0.24f, 0.39f, 0.49f, 0.62f, 0.73f, 0.85f, 1.0f
    };
    private static final float MIN_WEIGHT = 0.05f;
    private static final float DEFAULT_WEIGHT = 0.1f;

    /** A colour, its place on the strip and the brush weight (0..1). */
    public static class Swatch {
        public int color;
        public float colorLocation;
        /**
         * These fields are public and live: getSwatch hands out this same object, and writing to
         * them changes the next draw without emitting a Brush.
         */
        public float brushWeight;

        public Swatch(int color, float colorLocation, float brushWeight) {
            this.color = color;
            this.colorLocation = colorLocation;
            this.brushWeight = brushWeight;
        }
    }

    /** What the brush draws with: the colour and the stroke width in pixels (weight × 100). */
    public static class Brush {
        private final int color;
        private final float size;

        public Brush(int color, float size) {
            this.color = color;
            this.size = size;
        }

        public int getColor() {
            return color;
        }

        public float getSize() {
            return size;
        }
    }

    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final BehaviorSubject<Brush> brushSubject = BehaviorSubject.create();
    private final Swatch swatch;
    private float dragStartY;
    private float dragStartWeight;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swatch = new Swatch(colorForLocation(0f), 0f, DEFAULT_WEIGHT);
        knobStrokePaint.setStyle(Paint.Style.STROKE);
        knobStrokePaint.setColor(Color.WHITE);
        // Uses the density AndroidUtilities holds at construction time; setting the density later
        // doesn't change this stroke.
        knobStrokePaint.setStrokeWidth(AndroidUtilities.dp(2));
        // Published at once, so a subscriber gets a brush before any touch.
        publish();
    }

    /** The brush now and every change after; the current brush is given at once on subscribing. */
    public Observable<Brush> getBrush() {
        return brushSubject;
    }

    public Swatch getSwatch() {
        return swatch;
    }

    /** Moves the picker to a place on the strip (0..1) and takes its colour. */
    public void setLocation(float location) {
        // Clamped, so a touch left of the bar gives 0 and a touch right of it gives 1.
        location = Math.max(0f, Math.min(1f, location));
        swatch.colorLocation = location;
        swatch.color = colorForLocation(location);
        publish();
        invalidate();
    }

    private void setWeight(float weight) {
        // Clamped to 0.05..1; publish multiplies by 100, so brush sizes run from 5 to 100 px.
        swatch.brushWeight = Math.max(MIN_WEIGHT, Math.min(1f, weight));
        publish();
        invalidate();
    }

    private void publish() {
        brushSubject.onNext(new Brush(swatch.color, swatch.brushWeight * 100.0f));
    }

    static int colorForLocation(float location) {
        if (location <= 0f) {
            return COLORS[0];
        }
        if (location >= 1f) {
            return COLORS[COLORS.length - 1];
        }
        int right = 1;
        // Walks to the first stop at or past the location; stopping at the last index keeps right
        // in range.
        while (right < LOCATIONS.length - 1 && LOCATIONS[right] < location) {
            right++;
        }
        int left = right - 1;
        // Example: 0.3 stops right at 3 (0.39) with left at 2 (0.24), so fraction =
        // (0.3−0.24)/0.15 = 0.4. At exactly 0.14, right is 1 and the fraction is 1, giving that
        // stop's colour.
        float fraction = (location - LOCATIONS[left]) / (LOCATIONS[right] - LOCATIONS[left]);
        return blend(COLORS[left], COLORS[right], fraction);
    }

    private static int blend(int from, int to, float fraction) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        // Blends each channel linearly, truncating toward zero, and forces alpha to opaque: a
        // channel going from 0 to 255 at 0.5 gives 127.
        return Color.argb(255, r, g, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float barHeight = AndroidUtilities.dp(8);
        float inset = AndroidUtilities.dp(16);
        float centerY = h / 2f;
        barRect.set(inset, centerY - barHeight / 2f, w - inset, centerY + barHeight / 2f);
        // Rebuilt on every size change, because the gradient's end points are pixel coordinates of
        // the bar.
        gradientPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, LOCATIONS, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is 0 before the first size change and negative when the view is narrower than
        // 32 dp; in both cases nothing is drawn.
        if (barRect.width() <= 0) {
            return;
        }
        canvas.drawRoundRect(barRect, barRect.height() / 2f, barRect.height() / 2f, gradientPaint);
        float cx = barRect.left + barRect.width() * swatch.colorLocation;
        // The knob grows with the weight, 6 dp + 10 dp × weight: about 7 dp at 0.1 and 16 dp at 1.
        float radius = AndroidUtilities.dp(6) + AndroidUtilities.dp(10) * swatch.brushWeight;
        knobPaint.setColor(swatch.color);
        canvas.drawCircle(cx, barRect.centerY(), radius, knobPaint);
        canvas.drawCircle(cx, barRect.centerY(), radius, knobStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches aren't consumed until the bar is laid out, which also avoids dividing by a zero
        // width below.
        if (barRect.width() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartWeight = swatch.brushWeight;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap picks the colour under the finger
            case MotionEvent.ACTION_MOVE:
                // Example: bar left 48, width 900 and x 498 give location 0.5.
                setLocation((event.getX() - barRect.left) / barRect.width());
                float rise = dragStartY - event.getY();
                if (rise > 0) {
                    // The weight grows by the rise divided by three view heights: height 100 and a
                    // rise of 150 give +0.5. At or below the touch-down y the last weight is kept,
                    // and max guards against a zero height.
                    setWeight(dragStartWeight + rise / Math.max(1f, getHeight() * 3f));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }
}
