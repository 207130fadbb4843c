// Stand-in for com.ahmedadeltito.photoeditorsdk.PhotoEditorSDK (photo editor SDK, not served by
// Maven Central): joins the photo view, the brush layer and the texts laid over the photo, and
// renders them all onto a copy of the photo at the photo's own pixel size.
package com.ahmedadeltito.photoeditorsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorSDK {

    private final Context context;
    private final ViewGroup parentView;
    private final ImageView imageView;
    private final View deleteView;
    private final BrushDrawingView brushDrawingView;
    private final Bitmap photo;
    private final List<TextView> addedTexts = new ArrayList<>();
    private OnPhotoEditorSDKListener listener;

    private PhotoEditorSDK(PhotoEditorSDKBuilder builder) {
        context = builder.context;
        parentView = builder.parentView;
        imageView = builder.imageView;
        deleteView = builder.deleteView;
        brushDrawingView = builder.brushDrawingView;
        photo = builder.photo;
        if (brushDrawingView != null && photo != null) {
            brushDrawingView.setBitmapSize(photo);
        }
    }

    public void setOnPhotoEditorSDKListener(OnPhotoEditorSDKListener listener) {
        this.listener = listener;
        if (brushDrawingView != null) {
            brushDrawingView.setListener(listener);
        }
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushDrawingMode(brushDrawingMode);
        }
    }

    public void setBrushColor(int color) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushColor(color);
        }
    }

    public void setBrushSize(float size) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushSize(size);
        }
    }

    public void clearBrushAllViews() {
        if (brushDrawingView != null) {
            brushDrawingView.clearAll();
        }
    }

    /** Lays a text in the given colour over the middle of the photo; it can be dragged, tapped to edit, or dropped on the delete view. */
    public void addText(String text, int colorCode) {
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(colorCode);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textView.setOnTouchListener(new TextDragListener());
        parentView.addView(textView, params);
        addedTexts.add(textView);
        if (listener != null) {
            listener.onAddViewListener(ViewType.TEXT, addedTexts.size());
        }
    }

    private void removeText(TextView textView) {
        parentView.removeView(textView);
        addedTexts.remove(textView);
        if (listener != null) {
            listener.onRemoveViewListener(addedTexts.size());
        }
    }

    /**
     * Handles only a one-finger drag and a tap; unlike the library's multi-touch listener, no
     * pinch or twist scales or rotates a text.
     */
    private final class TextDragListener implements View.OnTouchListener {
        private float downRawX, downRawY, startTx, startTy;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView textView = (TextView) v;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startTx = v.getTranslationX();
                    startTy = v.getTranslationY();
                    moved = false;
                    if (listener != null) listener.onStartViewChangeListener(ViewType.TEXT);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                        moved = true;
                        if (deleteView != null) deleteView.setVisibility(View.VISIBLE);
                    }
                    v.setTranslationX(startTx + dx);
                    v.setTranslationY(startTy + dy);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) listener.onStopViewChangeListener(ViewType.TEXT);
                    if (deleteView != null && moved) {
                        boolean overDelete = isOver(deleteView, event.getRawX(), event.getRawY());
                        deleteView.setVisibility(View.GONE);
                        if (overDelete) {
                            removeText(textView);
                            return true;
                        }
                    }
                    if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // a tap hands the text back to the host for editing; the host adds the edited text anew
                        String text = textView.getText().toString();
                        int color = textView.getCurrentTextColor();
                        removeText(textView);
                        if (listener != null) listener.onEditTextChangeListener(text, color);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    private static boolean isOver(View view, float rawX, float rawY) {
        if (view.getVisibility() != View.VISIBLE) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) rawX, (int) rawY);
    }

    private Bitmap sourcePhoto() {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return photo;
    }

    /** Maps the parent view's coordinates onto the photo's pixels, through the photo view's image matrix. */
    private Matrix parentToPhoto(Bitmap source) {
        Matrix matrix = new Matrix();
        Drawable drawable = imageView != null ? imageView.getDrawable() : null;
        if (imageView != null && drawable != null && imageView.getWidth() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            matrix.setTranslate(-imageView.getLeft() - imageView.getPaddingLeft(),
                    -imageView.getTop() - imageView.getPaddingTop());
            Matrix inverse = new Matrix();
            if (imageView.getImageMatrix().invert(inverse)) {
                matrix.postConcat(inverse);
            }
            matrix.postScale(source.getWidth() / (float) drawable.getIntrinsicWidth(),
                    source.getHeight() / (float) drawable.getIntrinsicHeight());
        } else if (parentView.getWidth() > 0 && parentView.getHeight() > 0) {
            matrix.setScale(source.getWidth() / (float) parentView.getWidth(),
                    source.getHeight() / (float) parentView.getHeight());
        }
        return matrix;
    }

    /** A new mutable bitmap: the photo with the strokes and texts drawn onto it. */
    public Bitmap getPhotoBitmap() {
        Bitmap source = sourcePhoto();
        if (source == null) {
            throw new IllegalStateException("No photo to edit");
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.save();
        canvas.concat(parentToPhoto(source));
        if (brushDrawingView != null) {
            canvas.save();
            canvas.translate(brushDrawingView.getLeft(), brushDrawingView.getTop());
            brushDrawingView.drawStrokes(canvas);
            canvas.restore();
        }
        for (TextView textView : addedTexts) {
            Paint paint = new Paint(textView.getPaint());
            paint.setColor(textView.getCurrentTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float centerX = textView.getLeft() + textView.getTranslationX() + textView.getWidth() / 2f;
            float centerY = textView.getTop() + textView.getTranslationY() + textView.getHeight() / 2f;
            if (textView.getWidth() == 0) {
                // not laid out yet: it sits in the middle of the parent
                centerX = parentView.getWidth() / 2f;
                centerY = parentView.getHeight() / 2f;
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(textView.getText().toString(), centerX, baseline, paint);
        }
        canvas.restore();
        return result;
    }

    /**
     * Saves the edited photo as a JPEG named imageName in the folder folderName of the app's
     * pictures directory, and returns its path.
     */
    public String saveImage(String folderName, String imageName) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, folderName);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IllegalStateException("Cannot create " + folder);
        }
        File file = new File(folder, imageName);
        Bitmap bitmap = getPhotoBitmap();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + file + ": " + e.getMessage(), e);
        }
        return file.getAbsolutePath();
    }

    public static class PhotoEditorSDKBuilder {
        private final Context context;
        private ViewGroup parentView;
        private ImageView imageView;
        private View deleteView;
        private BrushDrawingView brushDrawingView;
        private Bitmap photo;

        public PhotoEditorSDKBuilder(Context context) {
            this.context = context;
        }

        /** The photo being edited; the saved image has its size. */
        public PhotoEditorSDKBuilder setBitmapSize(Bitmap bitmap) {
            this.photo = bitmap;
            return this;
        }

        public PhotoEditorSDKBuilder parentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public PhotoEditorSDKBuilder childView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public PhotoEditorSDKBuilder deleteView(View deleteView) {
            this.deleteView = deleteView;
            return this;
        }

        public PhotoEditorSDKBuilder brushDrawingView(BrushDrawingView brushDrawingView) {
            this.brushDrawingView = brushDrawingView;
            return this;
        }

        public PhotoEditorSDK buildPhotoEditorSDK() {
            return new PhotoEditorSDK(this);
        }
    }
}
