/*
 * Loads image files into bitmaps, either whole or in two passes (bounds first, then pixels) at a
 * power-of-two reduction so large photos don't take full-size memory.
 */
package ru.gs.sscclient.mngrs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes image files, scaled down when they are larger than needed.
 */
public class BitmapDecoder {

    private BitmapDecoder() {
    }

    /** The whole picture, or null when the file is missing or not an image. */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * The picture decoded at the largest power-of-two reduction that still covers
     * width x height; null when it can't be decoded.
     */
    public static Bitmap shrinkBitmap(String file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and decodes no
        // pixels, so the sample size can be chosen before any memory is spent.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Without this guard, a requested size of 0 would make the loop condition hold for any
        // image and the size would keep doubling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles while both halved sides still cover the request: 4000x3000 for 1000x750 gives 2,
        // then 4 (1000x750), then stops at 8 (500 < 1000), returning 4; unreadable bounds are not
        // positive, so the result stays 1.
        while (outWidth / (inSampleSize * 2) >= reqWidth && outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
