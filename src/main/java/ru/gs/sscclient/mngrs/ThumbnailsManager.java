/*
 * Makes a bitmap of exactly width x height for a media item. It chooses the source by type: a
 * reduced decode for photos and a frame for videos. Whenever that source is missing or fails, it
 * falls back to an icon for the type, so callers always get a bitmap.
 */
package ru.gs.sscclient.mngrs;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import ru.gs.sscclient.R;
import ru.gs.sscclient.mngrs.task.media.FileTypes;

/**
 * Small previews of task media: the picture itself for photos, a frame for videos, and the type's
 * icon for everything else or when no preview can be made.
 */
public class ThumbnailsManager {

    private ThumbnailsManager() {
    }

    public static Bitmap getThumbnail(Resources resources, String path, FileTypes type, int width, int height) {
        Bitmap thumbnail = null;
        if (type == FileTypes.PHOTO) {
            // The photo is first decoded at a reduced size so a full-resolution image is never
            // loaded; extractThumbnail then crops and scales it to the exact size.
            Bitmap full = BitmapDecoder.shrinkBitmap(path, width, height);
            if (full != null) {
                thumbnail = ThumbnailUtils.extractThumbnail(full, width, height);
            }
        } else if (type == FileTypes.VIDEO || type == FileTypes.DIFVIDEO) {
            // Null when the video can't be read or has no frame, which leads to the icon below.
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            if (frame != null) {
                thumbnail = ThumbnailUtils.extractThumbnail(frame, width, height);
            }
        }
        if (thumbnail == null) {
            thumbnail = iconFor(resources, type, width, height);
        }
        return thumbnail;
    }

    private static Bitmap iconFor(Resources resources, FileTypes type, int width, int height) {
        int icon;
        if (type == FileTypes.AUDIO) {
            icon = R.drawable.ic_audiotrack;
        } else if (type == FileTypes.VIDEO || type == FileTypes.DIFVIDEO) {
            icon = R.drawable.ic_videocam;
        } else if (type == FileTypes.PHOTO) {
            // A photo reaches this branch only when it could not be decoded, so it shows a
            // broken-image icon.
            icon = R.drawable.ic_broken_image;
        } else {
            icon = R.drawable.ic_insert_file;
        }
        Bitmap decoded = BitmapFactory.decodeResource(resources, icon);
        if (decoded != null) {
            // Scaled to exactly width x height, so the icon's aspect ratio is not kept.
            return Bitmap.createScaledBitmap(decoded, width, height, true);
        }
        // Vector icons don't decode to a bitmap; draw them instead.
        android.graphics.drawable.Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, icon, null);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
