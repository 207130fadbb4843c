/*
 * Draws map marker and avatar bitmaps for MapMobileUser. Each uses a drop shape, a circle joined
 * to a pointed tip, filled with a color blended between the user's rule start and end colors
 * according to the age of the last location. Marker variants rotate the drop toward the user's
 * direction. The public methods then either write the user's initials in white over the drop or
 * center-crop a photo into its circle. Users without a rule get null, and a separate path draws a
 * plain primary-colored circle with initials from a name string.
 */
package ru.gs.sscclient.ui.base.map.users;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import ru.gs.sscclient.R;

public class MarkerBitmapCreator {

    /**
     * Convenience overload: user_drop_icon_size becomes the circle's diameter and
     * user_marker_icon_size the square bitmap's edge.
     */
    public static Bitmap getDefaultDropBitmapForMarkerIcon(final Context context, MapMobileUser jUser) {
        return getDefaultDropBitmapForMarkerIcon(context,jUser,context.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size),context.getResources().getDimensionPixelSize(R.dimen.user_marker_icon_size));
    }
    public static Bitmap getDefaultDropBitmapForAvatarIcon(final Context context, MapMobileUser jUser) {
        return getDefaultDropBitmapForAvatarIcon(context,jUser,context.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size));
    }
    public static Bitmap getDefaultDropBitmapForMarkerIcon(final Context context, MapMobileUser jUser, int widthSizeInPx, int heightSizeInPx) {

        Bitmap bitmap = createDefaultDropBitmapForMarker(jUser, widthSizeInPx, heightSizeInPx);
        // Returns the bare drop when the user has no rule (null) or has an empty name.
        if( bitmap == null || jUser.getName().isEmpty()) return bitmap;

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        // Text size is a third of the drop icon size, not of the requested sizes, so glyphs stay
        // the same size whatever sizes are passed in.
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size) / 3);

        final Canvas canvas = new Canvas(bitmap);

        String text = null;

        // initials: first letter of the first and of the last word of the name
        if ( jUser != null && jUser.getName() != null) {
            // Collapses runs of spaces into one, drops the first '+', trims, then splits on single
            // spaces; for example "alpha  beta gamma" becomes three words and gives the initials
            // "AG".
            String[] splitResult = jUser.getName().replaceAll("(\\ )\\1+", " ").replaceFirst("\\+","").trim().split(" ");

            if (splitResult.length == 1 && !splitResult[0].isEmpty()) {
                // A name of only spaces or only "+" trims to "", which gives no initials.
                text = splitResult[0].substring(0, 1);
            }
            // With two or more words, the first letter of the first and last words is used, so
            // middle words are ignored.
            if (splitResult.length >= 2) {
                text = splitResult[0].substring(0, 1) + splitResult[splitResult.length - 1].substring(0, 1);
            }
        }


        if (text != null) {
            text = text.toUpperCase(Locale.getDefault());
            final Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            float textWidth = paint.measureText(text);
            float textHeight = bounds.height();

            // Centers the text: x is half the bitmap width minus half the measured text width, and
            // the baseline sits half the text's bound height below the center; getWidth() / 2 is
            // integer division.
            canvas.drawText(text, bitmap.getWidth() / 2 - textWidth / 2f, bitmap.getHeight() / 2
                    + textHeight / 2f, paint);

        }

        return bitmap;
    }

    /**
     * Same initials drawing as the marker variant, but on an unrotated drop that is sizeInPx
     * pixels square.
     */
    public static Bitmap getDefaultDropBitmapForAvatarIcon(final Context context, MapMobileUser jUser, int sizeInPx) {

        Bitmap bitmap = createDefaultDropBitmap(jUser, sizeInPx);
        if( bitmap == null || jUser.getName().isEmpty()) return bitmap;

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size) / 3);

        final Canvas canvas = new Canvas(bitmap);

        String text = null;

        if ( jUser != null && jUser.getName() != null) {
            String[] splitResult = jUser.getName().replaceAll("(\\ )\\1+", " ").replaceFirst("\\+","").trim().split(" ");

            if (splitResult.length == 1 && !splitResult[0].isEmpty()) {
                text = splitResult[0].substring(0, 1);
            }
            if (splitResult.length >= 2) {
                text = splitResult[0].substring(0, 1) + splitResult[splitResult.length - 1].substring(0, 1);
            }
        }


        if (text != null) {
            text = text.toUpperCase(Locale.getDefault());
            final Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            float textWidth = paint.measureText(text);
            float textHeight = bounds.height();

            canvas.drawText(text, bitmap.getWidth() / 2 - textWidth / 2f, bitmap.getHeight() / 2
                    + textHeight / 2f, paint);

        }

        return bitmap;
    }



    /**
     * Builds the marker drop at the standard sizes and fills its circle with the given photo
     * instead of initials; returns null when the user has no rule.
     */
    public static Bitmap getMarkerBitmap(final Context context, MapMobileUser jUser, final Bitmap bitmap) {
        final Bitmap drop = createDefaultDropBitmapForMarker(jUser,
                context.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size),context.getResources().getDimensionPixelSize(R.dimen.user_marker_icon_size));
        if (drop == null) return null;

        final Canvas canvas = new Canvas(drop);

        final int stroke = context.getResources().getDimensionPixelSize(R.dimen.user_bitmap_stroke);
        final int imageHeigth = bitmap.getHeight();
        final int imageWidth = bitmap.getWidth();

        BitmapShader shader;

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Paint BM_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BM_paint.setShader(shader);

        final Matrix matrix = new Matrix();
        final RectF boundsF = new RectF();
        boundsF.set(0, 0, drop.getWidth(), drop.getHeight());
        // Shrinks the target box on each side by the stroke width less 0.3 px, so the photo is
        // fitted inside the drop's rim.
        boundsF.inset(stroke - .3f, stroke - .3f);
        // The radius comes from the drop icon size, which matches the circle drawn with Marksize =
        // user_drop_icon_size; the stroke is subtracted at the draw call.
        float radius = (float) context.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size) / 2f;

        float dx = 0, dy = 0;
        matrix.set(null);
        // center-crop the image into the circle
        {
            final float scale;
            // Center-crop by comparing aspect ratios with cross-multiplication. A wider image is
            // scaled to the box height and shifted left by half the overflow; otherwise it is
            // scaled to the width and shifted vertically. Example: a 200x100 image in a 50x50 box
            // scales by 0.5 to 100x50, and dx = (50 - 100) / 2 = -25.
            if (imageWidth * boundsF.height() > boundsF.width() * imageHeigth) {
                scale = boundsF.height() / (float) imageHeigth;
                dx = (boundsF.width() - imageWidth * scale) * 0.5f;
            } else {
                scale = boundsF.width() / (float) imageWidth;
                dy = (boundsF.height() - imageHeigth * scale) * 0.5f;
            }
            matrix.setScale(scale, scale);
            // Adding 0.5 and casting to int truncates toward zero, so dx = -25 becomes -24; the
            // inset offset then lines the image up with boundsF.
            matrix.postTranslate((int) (dx + 0.5f) + boundsF.left, (int) (dy + 0.5f) + boundsF.top);
            shader.setLocalMatrix(matrix);
        }

        // Only the circle is painted with the shader, so the photo covers the drop's circle while
        // the tip keeps the rule color.
        canvas.drawCircle(drop.getWidth()/2f, drop.getHeight()/2f, radius-stroke, BM_paint);

        return drop;
    }
    /**
     * Avatar variant: an unrotated drop at user_drop_icon_size, with the photo radius taken from
     * the inset bounds so the circle stays inside the rim.
     */
    public static Bitmap getDropAvatarBitmap(final Context context, MapMobileUser jUser, final Bitmap bitmap) {
        final Bitmap drop = createDefaultDropBitmap(jUser,
                context.getResources().getDimensionPixelSize(R.dimen.user_drop_icon_size));
        if (drop == null) return null;

        final Canvas canvas = new Canvas(drop);

        final int stroke = context.getResources().getDimensionPixelSize(R.dimen.user_bitmap_stroke);
        final int imageHeigth = bitmap.getHeight();
        final int imageWidth = bitmap.getWidth();

        BitmapShader shader;

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Paint BM_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BM_paint.setShader(shader);

        final Matrix matrix = new Matrix();
        final RectF boundsF = new RectF();
        boundsF.set(0, 0, drop.getWidth(), drop.getHeight());
        boundsF.inset(stroke - .3f, stroke - .3f);
        float radius = Math.min(boundsF.height() / 2, boundsF.width() / 2);

        float dx = 0, dy = 0;
        matrix.set(null);
        {
            final float scale;
            if (imageWidth * boundsF.height() > boundsF.width() * imageHeigth) {
                scale = boundsF.height() / (float) imageHeigth;
                dx = (boundsF.width() - imageWidth * scale) * 0.5f;
            } else {
                scale = boundsF.width() / (float) imageWidth;
                dy = (boundsF.height() - imageHeigth * scale) * 0.5f;
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate((int) (dx + 0.5f) + boundsF.left, (int) (dy + 0.5f) + boundsF.top);
            shader.setLocalMatrix(matrix);
        }

        canvas.drawCircle(drop.getWidth() / 2f, drop.getHeight() / 2f, radius, BM_paint);

        return drop;
    }

    /**
     * Square drop of size pixels: a circle filling the whole bitmap plus a tip toward the top-left
     * corner; returns null when the user has no rule.
     */
    public static Bitmap createDefaultDropBitmap(final MapMobileUser jUser, final int size) {
        if (jUser.getRule() == null) return null;

        final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Bitmap drop = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(drop);

        final Path linePath = new Path();

        // Rule colors are hex strings without '#'; Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        int EndColor = Color.parseColor("#" + jUser.getRule().getEndColor());
        int StartColor = Color.parseColor("#" + jUser.getRule().getStartColor());
        float fraction = 0;

        // color moves from start to end color as the last location gets older
        if (jUser.getUserLocation().getDate() == 0 || jUser.getRule().isDefault()){
            fraction = 0;
        }
        else {
            // The fraction is the location's age in ms divided by the rule's beforeTime, capped at
            // 1. A date of 0 or a default rule keeps the start color. Example: a fix 5 minutes old
            // with beforeTime of 10 minutes gives 0.5, halfway between the two colors. A positive
            // age with beforeTime 0 divides to Infinity, which the cap turns into 1.
            fraction = (System.currentTimeMillis() - jUser.getUserLocation().getDate()) / (float) jUser
                    .getRule().getBeforeTime();
            if (fraction > 1) {
                fraction = 1;
            }
        }

        ArgbEvaluator evaluator = new ArgbEvaluator();
        int resultColor = (int) evaluator.evaluate(fraction, StartColor, EndColor);
        gradientPaint.setColor(resultColor);

        canvas.drawPath(linePath, gradientPaint);

        // Tip polygon reaching the top-edge and left-edge midpoints; with size 120 its points are
        // (3.5,3.5), (20,3), (60,0), (0,60) and (3,20).
        float startPoint = size / 2f / 17;
        linePath.moveTo(startPoint, startPoint);
        float fraction2 = size / 2f / 3;
        float fraction3 = size / 2f / 20;
        linePath.lineTo(fraction2, fraction3);
        linePath.lineTo(size / 2f, 0);
        linePath.lineTo(0, size / 2f);
        linePath.lineTo(fraction3, fraction2);
        linePath.close();

        // The circle joins the same path, so tip and circle are filled in one color by a single
        // draw.
        linePath.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);

        canvas.drawPath(linePath, gradientPaint);

        return drop;
    }
    /**
     * Marker drop: a square of size pixels, holding a centered circle of diameter Marksize and a
     * tip whose points stop short of the edge, leaving room for rotation.
     */
    public static Bitmap createDefaultDropBitmapForMarker(final MapMobileUser jUser, int Marksize, int size) {
        if (jUser.getRule() == null) return null;

        final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Bitmap drop = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(drop);

        final Path linePath = new Path();

        int EndColor = Color.parseColor("#" + jUser.getRule().getEndColor());
        int StartColor = Color.parseColor("#" + jUser.getRule().getStartColor());
        float fraction = 0;

        if (jUser.getUserLocation().getDate() == 0 || jUser.getRule().isDefault()){
            fraction = 0;
        }
        else {
            fraction = (System.currentTimeMillis() - jUser.getUserLocation().getDate()) / (float) jUser
                    .getRule().getBeforeTime();
            if (fraction > 1) {
                fraction = 1;
            }
        }

        ArgbEvaluator evaluator = new ArgbEvaluator();
        int resultColor = (int) evaluator.evaluate(fraction, StartColor, EndColor);
        gradientPaint.setColor(resultColor);



        // With size 120 the tip points are (18.2,18.2), (32.4,17.9), (60,15.6), (15.6,60) and
        // (17.9,32.4).
        float startPoint = size / 2f / 3.3f;
        linePath.moveTo(startPoint, startPoint);
        float fraction2 = size / 2f / 1.85f;
        float fraction3 = size / 2f / 3.36f;
        linePath.lineTo(fraction2, fraction3);
        float fraction6 = size / 2f / 3.85f;
        linePath.lineTo(size / 2f, fraction6);
        linePath.lineTo(fraction6, size / 2f);
        linePath.lineTo(fraction3, fraction2);
        linePath.close();


        // turn the drop tip toward the user's direction
        canvas.rotate(jUser.getDirection()+45,size / 2f,size / 2f);

        // The canvas rotation is set before the draw, so tip and circle turn together about the
        // center. The tip is drawn toward the top-left, and the extra +45 degrees clockwise makes
        // direction 0 point it straight up.
        linePath.addCircle(size / 2f, size / 2f, Marksize / 2f, Path.Direction.CW);

        canvas.drawPath(linePath, gradientPaint);

        return drop;
    }



    /**
     * Draws the avatar at user_marker_icon_size by delegating to the marker-icon method.
     */
    public static Bitmap getDefaultBitmapForAvatar(final Context context, String fio) {
        return getDefaultBitmapForMarkerIcon(context,fio,context.getResources().getDimensionPixelSize(R.dimen.user_marker_icon_size));

    }

    /**
     * Primary-colored circle with initials from fio. Here the text size is a third of sizeInPx,
     * and the name is upper-cased before splitting.
     */
    public static Bitmap getDefaultBitmapForMarkerIcon(final Context context, String fio, int sizeInPx) {
        Bitmap defaultBitmap = createDefaultCircleBitmap(context, sizeInPx);
        // An empty fio returns the plain circle; fio must not be null, because isEmpty() is called
        // on it directly.
        if( fio.isEmpty()) return defaultBitmap;

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        paint.setTextSize(sizeInPx / 3f);

        final Canvas canvas = new Canvas(defaultBitmap);

        String text = null;

        String[] splitResult = fio.toUpperCase(Locale.getDefault()).replaceAll("(\\ )\\1+", " ").replaceFirst("\\+","").trim().split(" ");
        if (splitResult.length == 1 && !splitResult[0].isEmpty()) text = splitResult[0].substring(0, 1);
        if (splitResult.length >= 2) text = splitResult[0].substring(0, 1) + splitResult[splitResult.length - 1].substring(0, 1);
        if (text != null) {
            final Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            float textWidth = paint.measureText(text);
            float textHeight = bounds.height();

            canvas.drawText(text, defaultBitmap.getWidth() / 2 - textWidth / 2f, defaultBitmap.getHeight() / 2
                    + textHeight / 2f, paint);

        }

        return defaultBitmap;
    }

    private static Bitmap createDefaultCircleBitmap(final Context context, int sizeInPx) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The theme-aware getColor exists from API 23 (M); older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            paint.setColor(context.getResources().getColor(R.color.color_primary, context.getTheme()));
        else
            paint.setColor(context.getResources().getColor(R.color.color_primary));
        final int size = sizeInPx;
        final Bitmap defaultBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(defaultBitmap);
        float radius = (float) size / 2;
        canvas.drawCircle(radius, radius, radius, paint);

        return defaultBitmap;
    }
}
