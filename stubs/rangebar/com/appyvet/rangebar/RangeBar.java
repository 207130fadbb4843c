// Stand-in for com.appyvet.rangebar.RangeBar (the range bar library, not served): a horizontal bar of
// ticks with two pins that the user drags from tick to tick; it reports each change of the pins.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private static final int DEFAULT_TICK_END = 1;

    private final Map<Integer, String> pinValues = new HashMap<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pinRadius;
    private final float tickRadius;

    private int tickEnd = DEFAULT_TICK_END;
    private int leftIndex = 0;
    private int rightIndex = DEFAULT_TICK_END;
    /** -1 none, 0 left pin, 1 right pin. */
    private int draggedPin = -1;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom XML attributes in attrs are never read, so sizes, colours and ticks are fixed here;
     * the library's RangeBar reads its own styled attributes, such as tick and pin settings, from
     * attrs.
     */
    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pinRadius = dp(8);
        tickRadius = dp(2);
        barPaint.setColor(0xFFBDBDBD);
        barPaint.setStrokeWidth(dp(2));
        rangePaint.setColor(0xFF2196F3);
        rangePaint.setStrokeWidth(dp(4));
        pinPaint.setColor(0xFF2196F3);
        textPaint.setColor(0xFF212121);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Labels shown over the pins, by tick index; a tick without a label shows its index. */
    public void setPinValues(Map<Integer, String> values) {
        pinValues.clear();
        if (values != null) {
            pinValues.putAll(values);
        }
        invalidate();
    }

    /** Back to the initial two ticks, both pins at the ends, no labels. */
    public void setDefaultValuesToTick() {
        pinValues.clear();
        tickEnd = DEFAULT_TICK_END;
        leftIndex = 0;
        rightIndex = tickEnd;
        invalidate();
    }

    /** Sets the last tick index (the first is 0) and puts the pins at both ends. */
    public void setTickEnd(int tickEnd) {
        if (tickEnd < 1) {
            throw new IllegalArgumentException("tickEnd must be at least 1: " + tickEnd);
        }
        this.tickEnd = tickEnd;
        leftIndex = 0;
        rightIndex = tickEnd;
        invalidate();
    }

    /** Moves the right (seek) pin to the given tick, kept within the bar and right of the left pin. */
    public void setSeekPinByIndex(int index) {
        rightIndex = Math.max(leftIndex, Math.min(index, tickEnd));
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (getPaddingTop() + getPaddingBottom() + textPaint.getTextSize() + pinRadius * 4);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + pinRadius * 2;
    }

    private float right() {
        return getWidth() - getPaddingRight() - pinRadius * 2;
    }

    private float barY() {
        return getHeight() - getPaddingBottom() - pinRadius * 1.5f;
    }

    private float xOf(int index) {
        return left() + (right() - left()) * index / tickEnd;
    }

    private int indexAt(float x) {
        float fraction = (x - left()) / Math.max(1f, right() - left());
        return Math.max(0, Math.min(tickEnd, Math.round(fraction * tickEnd)));
    }

    private String valueOf(int index) {
        String value = pinValues.get(index);
        return value != null ? value : String.valueOf(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = barY();
        int alpha = isEnabled() ? 255 : 97;
        barPaint.setAlpha(alpha);
        rangePaint.setAlpha(alpha);
        pinPaint.setAlpha(alpha);
        canvas.drawLine(left(), y, right(), y, barPaint);
        for (int i = 0; i <= tickEnd; i++) {
            canvas.drawCircle(xOf(i), y, tickRadius, barPaint);
        }
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, rangePaint);
        for (int index : new int[]{leftIndex, rightIndex}) {
            float x = xOf(index);
            canvas.drawCircle(x, y, pinRadius, pinPaint);
            canvas.drawText(valueOf(index), x, y - pinRadius * 1.5f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(event.getX() - xOf(leftIndex));
                float toRight = Math.abs(event.getX() - xOf(rightIndex));
                // On a tie (both pins on one tick) the pin that can move towards the touch is taken.
                draggedPin = toRight < toLeft || (toRight == toLeft && event.getX() >= xOf(rightIndex)) ? 1 : 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                movePin(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                movePin(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                movePin(event.getX());
                performClick();
                draggedPin = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                draggedPin = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void movePin(float x) {
        int index = indexAt(x);
        int newLeft = leftIndex;
        int newRight = rightIndex;
        if (draggedPin == 0) {
            newLeft = Math.min(index, rightIndex);
        } else if (draggedPin == 1) {
            newRight = Math.max(index, leftIndex);
        }
        if (newLeft != leftIndex || newRight != rightIndex) {
            leftIndex = newLeft;
            rightIndex = newRight;
            invalidate();
            if (listener != null) {
                listener.onRangeChangeListener(this, leftIndex, rightIndex, valueOf(leftIndex), valueOf(rightIndex));
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
