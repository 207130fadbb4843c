package ru.gs.sscclient.activities.task;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import org.json.JSONObject;

import java.io.File;

import ru.gs.cameralibrary.camerawithpattern.PatternCameraActivity;
import ru.gs.cameralibrary.stockcamera.BaseCameraActivity;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Reads what the app's cameras write into a photo's EXIF UserComment (a JSON object): whether the
 * shooting point was checked as correct and, for a photo taken against a pattern, the pattern's
 * file name and photo id. A file without these data gives null.
 */
public class ExifHelper {

    private ExifHelper() {
    }

    @Nullable
    private static JSONObject readUserComment(@Nullable String path) {
        if (path == null || !new File(path).isFile()) return null;
        try {
            String comment = new ExifInterface(path).getAttribute(ExifInterface.TAG_USER_COMMENT);
            if (comment == null || comment.trim().isEmpty()) return null;
            return new JSONObject(comment.trim());
        } catch (Exception e) {
            FileLog.e("ExifHelper: no camera data in " + path, e);
            return null;
        }
    }

    /** Whether the photo was taken at a checked location; null when the camera recorded none. */
    @Nullable
    public static Boolean isCorrectAttachmentLocation(@Nullable String path) {
        JSONObject json = readUserComment(path);
        if (json == null || !json.has(BaseCameraActivity.EXIF_TAG_CORRECT_POINT)) return null;
        return json.optBoolean(BaseCameraActivity.EXIF_TAG_CORRECT_POINT);
    }

    /** File name of the pattern the photo was taken against, or null. */
    @Nullable
    public static String getParentNameFile(@Nullable String path) {
        JSONObject json = readUserComment(path);
        if (json == null || json.isNull(PatternCameraActivity.EXIF_TAG_PARENT_TEMPLATE_NAME)) return null;
        return json.optString(PatternCameraActivity.EXIF_TAG_PARENT_TEMPLATE_NAME, null);
    }

    /** Server id of the pattern photo, or null. */
    @Nullable
    public static Integer getParentPhotoId(@Nullable String path) {
        JSONObject json = readUserComment(path);
        if (json == null || !json.has(PatternCameraActivity.EXIF_TAG_PARENT_PHOTO_ID)) return null;
        return json.optInt(PatternCameraActivity.EXIF_TAG_PARENT_PHOTO_ID);
    }
}
