/*
 * Implementors build the MediaItem for a preview of the given width and height.
 */
package ru.gs.sscclient.oldcode.mymodels;

/**
 * A task attachment that can be shown as a {@link MediaItem} of the given preview size.
 */
public interface IMedia {
    MediaItem getMediaItem(int targetWidth, int targetHeight);
}
