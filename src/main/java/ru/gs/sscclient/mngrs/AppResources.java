/*
 * Keeps the application context in a static field so code without a Context can reach resources,
 * and renders four status pictures into bitmaps on first use, then reuses them for the life of the
 * process. setContext must run before getResources or any image getter, because they read the
 * static context directly. Each image getter is synchronized, so the first caller renders the
 * picture and every later caller gets that same Bitmap. render uses a drawable's own bitmap when
 * it has one and otherwise draws the drawable into a new ARGB bitmap.
 */
package ru.gs.sscclient.mngrs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import ru.gs.sscclient.R;

/**
 * The application's resources for code that has no context of its own, and the task status
 * pictures, rendered once and kept.
 */
public class AppResources {

    /**
     * Edge length used when a drawable reports no intrinsic size (a non-positive width or height),
     * giving a 96x96 bitmap.
     */
    private static final int IMAGE_SIZE_PX = 96;

    private static Context context;
    private static Bitmap archiveImage;
    private static Bitmap noMainPhotoImage;
    private static Bitmap confirmedImage;
    private static Bitmap notConfirmedImage;

    private AppResources() {
    }

    /** Called once by the application, before any other member. */
    public static void setContext(Context appContext) {
        // Prefers the application context so the static field does not keep a short-lived context
        // alive; it falls back to the given context when getApplicationContext returns null.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static synchronized Bitmap getArchiveImage() {
        if (archiveImage == null) {
            archiveImage = render(R.drawable.docs);
        }
        return archiveImage;
    }

    public static synchronized Bitmap getNoMainPhotoImage() {
        if (noMainPhotoImage == null) {
            noMainPhotoImage = render(R.drawable.ic_photo);
        }
        return noMainPhotoImage;
    }

    public static synchronized Bitmap getConfirmedImage() {
        if (confirmedImage == null) {
            confirmedImage = render(R.drawable.icons_checkbox);
        }
        return confirmedImage;
    }

    public static synchronized Bitmap getNotConfirmedImage() {
        if (notConfirmedImage == null) {
            notConfirmedImage = render(R.drawable.ic_cancel);
        }
        return notConfirmedImage;
    }

    /** Draws the drawable (bitmap or vector) into a bitmap of its own size, or a default size. */
    private static Bitmap render(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // A drawable that already wraps a bitmap has that bitmap returned as is, without drawing
        // or copying.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // For example, a vector reporting 72x72 gives a 72x72 bitmap, while a drawable reporting
        // -1 (or a null drawable) gives 96x96.
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : IMAGE_SIZE_PX;
        int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : IMAGE_SIZE_PX;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With a null drawable the new bitmap is returned blank and transparent.
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before drawing, because a drawable draws only inside its bounds
            // and nothing would appear on the canvas otherwise.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
