/*
 * Holds a file's path, type index and preview size, and builds the preview lazily. The first
 * getThumbnail call asks ThumbnailsManager for a bitmap of that size, and later calls reuse it.
 */
package ru.gs.sscclient.oldcode.mymodels;

import android.content.res.Resources;
import android.graphics.Bitmap;

import ru.gs.sscclient.mngrs.ThumbnailsManager;
import ru.gs.sscclient.mngrs.task.media.FileTypes;

/**
 * A local media file to show in a list: its path, type index ({@link FileTypes}), the preview
 * size and the name shown under it.
 */
public class MediaItem {

    private final String path;
    /**
     * This index is converted with FileTypes.valueOf when the preview is made.
     */
    private final int type;
    private final int targetWidth;
    private final int targetHeight;
    /**
     * The only changeable description; null until setTextName is called.
     */
    private String textName;
    private Bitmap thumbnail;

    public MediaItem(String path, int type, int targetWidth, int targetHeight) {
        this.path = path;
        this.type = type;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    /** The preview, made once at the target size. */
    public Bitmap getThumbnail(Resources resources) {
        // A null result is not kept, so the next call tries again. The Resources matter only for
        // the call that builds the preview.
        if (thumbnail == null) {
            thumbnail = ThumbnailsManager.getThumbnail(resources, path, FileTypes.valueOf(type),
                    targetWidth, targetHeight);
        }
        return thumbnail;
    }
}
