/*
 * Photo helpers: stamping a formatted date onto a bitmap, writing EXIF GPS or user-comment tags
 * into an image file, and saving a bitmap as a JPEG.
 */
package com.draralor.photoeditorviewlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {

    /**
     * Measures the text at 64 px and scales the size linearly. For example, if the text is 320 px
     * wide at size 64 and 540 px is wanted, the new size is 64 * 540 / 320 = 108.
     */
    private static void setTextSizeForWidth(Paint paint, float desiredWidth, String text) {
        final float testTextSize = 64.0f;
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float desiredTextSize = testTextSize * desiredWidth / bounds.width();
        paint.setTextSize(desiredTextSize);
    }

    /**
     * Draws the date in the bitmap's bottom-right corner, sized so the text spans half the
     * bitmap's width. The bitmap must be mutable for Canvas to draw on it. A null date leaves the
     * bitmap unchanged.
     */
    public static void setDateToBitmap(Bitmap bitmap, Date date) throws IOException {
        if(date != null ) {
            float width = bitmap.getWidth();
            Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            paint.setColor(Color.parseColor("#FF7700"));
            paint.setTextAlign(Paint.Align.RIGHT);
            final long time = date.getTime();
            setTextSizeForWidth(paint,width / 2, BitmapUtils.getSimpleDateFormat().format(new Date(time)));
            float textSize = paint.getTextSize();
            // With right alignment, x marks the right end of the text. The text therefore ends one
            // text size in from the right edge, and its baseline sits one text size above the
            // bottom.
            canvas.drawText(getSimpleDateFormat().format(new Date(time)), canvas.getWidth() - textSize, canvas.getHeight() - textSize, paint);
        }
    }

    @Deprecated
    public static void setExifToPhoto(Location location, String path) throws IOException {
        ExifInterface exifInterface  = new ExifInterface(path);
        exifInterface.setGpsInfo(location);
        // saveAttributes rewrites the file at path with the changed tags.
        exifInterface.saveAttributes();
    }

    @Deprecated
    public static void setExifToPhoto(String text, String path) throws IOException {
        ExifInterface exifInterface = new ExifInterface(path);
        exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, text);
        exifInterface.saveAttributes();
    }

    public static void saveBitmap(Bitmap bitmap,int quality,String path) throws IOException {
        FileOutputStream fOut = new FileOutputStream(path);
        // The quality value runs from 0 to 100 and is passed to the JPEG encoder.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
        fOut.close();
    }

    public static SimpleDateFormat getSimpleDateFormat() {
        // The pattern gives day.month.year, 24-hour time and the time zone, using the default
        // locale and time zone. Each call returns a new instance.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm z");
    }
}
