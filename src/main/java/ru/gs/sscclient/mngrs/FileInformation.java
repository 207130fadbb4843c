/*
 * Static helpers that turn a file path into display texts and a location. The photo and video
 * texts both start with the size line from getFileSize, then add one line per fact that can be
 * read. A read failure is logged and leaves only the lines gathered so far.
 */
package ru.gs.sscclient.mngrs;

import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Facts about a media file on disk: name, MIME type, size, photo EXIF data and coordinates,
 * video details. The texts are for showing to the user.
 */
public class FileInformation {

    private FileInformation() {
    }

    /** The last path segment. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return new File(path).getName();
    }

    /** The MIME type from the file's extension, or null when it is unknown. */
    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // A name without a dot ("photo") or ending in one ("photo.") has no extension, so no type
        // is looked up.
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        // Lowercased so "IMG.JPG" finds the same type as "img.jpg"; Locale.US keeps the case
        // mapping independent of the device language.
        String extension = name.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /** The GPS position stored in the photo's EXIF data, or null when it has none. */
    public static Location getPhotoCoordinates(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            float[] latLong = new float[2];
            // getLatLong fills the array with latitude then longitude and returns false when the
            // GPS tags are absent.
            if (!exif.getLatLong(latLong)) {
                return null;
            }
            Location location = new Location("exif");
            location.setLatitude(latLong[0]);
            location.setLongitude(latLong[1]);
            return location;
        } catch (IOException e) {
            FileLog.e("FileInformation#getPhotoCoordinates: " + path, e);
            return null;
        }
    }

    /** Size, then the picture size, date and camera from the EXIF data when present. */
    public static String getPhotoFileInformation(String path) {
        // The size line always comes first, so even an unreadable photo yields its size.
        StringBuilder sb = new StringBuilder(getFileSize(path));
        try {
            ExifInterface exif = new ExifInterface(path);
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            // Missing dimension tags read as the default 0, so no size line is added.
            if (width > 0 && height > 0) {
                sb.append('\n').append(width).append('x').append(height);
            }
            appendIfPresent(sb, exif.getAttribute(ExifInterface.TAG_DATETIME));
            String make = exif.getAttribute(ExifInterface.TAG_MAKE);
            String model = exif.getAttribute(ExifInterface.TAG_MODEL);
            if (make != null || model != null) {
                // Joins whichever camera names exist: "Canon" alone gives "Canon", and both give
                // "Canon EOS 80D" with a single space.
                sb.append('\n').append(make != null ? make : "").append(make != null && model != null ? " " : "")
                        .append(model != null ? model : "");
            }
        } catch (IOException e) {
            FileLog.e("FileInformation#getPhotoFileInformation: " + path, e);
        }
        return sb.toString();
    }

    /** Size, then the frame size and duration when the file can be read as a video. */
    public static String getVideoFileInformation(String path) {
        StringBuilder sb = new StringBuilder(getFileSize(path));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Bad paths and unreadable media throw runtime exceptions here, as does parseLong
            // below on a non-numeric duration; all of them end in the catch.
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                sb.append('\n').append(width).append('x').append(height);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                // The duration is in milliseconds, truncated to whole seconds: "125400" gives 125
                // s, shown as "2:05". Hours are not split out, so 3700 s shows as "61:40".
                long seconds = Long.parseLong(duration) / 1000;
                sb.append('\n').append(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            }
        } catch (RuntimeException e) {
            FileLog.e("FileInformation#getVideoFileInformation: " + path, e);
        } finally {
            try {
                // Released in finally so native resources are freed on every path; an exception
                // from release is ignored so it does not replace the text.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }

    /** The file's size in B, KB or MB, e.g. "1.5 MB". */
    public static String getFileSize(String path) {
        // A missing file has length 0 and shows as "0 B".
        long size = path == null ? 0 : new File(path).length();
        if (size < 1024) {
            return size + " B";
        }
        // Sizes are in binary units: 1023 gives "1023 B", 1536 gives "1.5 KB" and 1572864 gives
        // "1.5 MB".
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", size / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    private static void appendIfPresent(StringBuilder sb, String value) {
        if (value != null && !value.isEmpty()) {
            sb.append('\n').append(value);
        }
    }
}
