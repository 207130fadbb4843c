// Stand-in for com.ahmedadeltito.photoeditorsdk.BrushDrawingView (photo editor SDK, not served by
// Maven Central): a transparent layer over the photo that records finger strokes as paths and
// draws them; PhotoEditorSDK draws the same strokes onto the saved bitmap.
package com.ahmedadeltito.photoeditorsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BrushDrawingView extends View {

    static final class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private boolean brushDrawingMode;
    private int brushColor = Color.BLACK;
    private float brushSize = 10f;
    private int bitmapWidth;
    private int bitmapHeight;
    private OnPhotoEditorSDKListener listener;

    public BrushDrawingView(Context context) {
        super(context);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrushDrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The photo the strokes go onto; its pixel size is the size of the saved image. */
    public void setBitmapSize(Bitmap bitmap) {
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
    }

    int getBitmapWidth() {
        return bitmapWidth;
    }

    int getBitmapHeight() {
        return bitmapHeight;
    }

    void setListener(OnPhotoEditorSDKListener listener) {
        this.listener = listener;
    }

    void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
    }

    void setBrushColor(int color) {
        brushColor = color;
    }

    void setBrushSize(float size) {
        brushSize = size;
    }

    void clearAll() {
        strokes.clear();
        current = null;
        invalidate();
    }

    int getStrokeCount() {
        return strokes.size();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(brushColor);
        paint.setStrokeWidth(brushSize);
        return paint;
    }

    /** Draws every stroke, in this view's coordinates. */
    void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawingMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                // a tap with no movement still leaves a dot
                path.lineTo(x, y);
                current = new Stroke(path, newPaint());
                strokes.add(current);
                if (listener != null) {
                    listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    current = null;
                    if (listener != null) {
                        listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                        listener.onAddViewListener(ViewType.BRUSH_DRAWING, strokes.size());
                    }
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
