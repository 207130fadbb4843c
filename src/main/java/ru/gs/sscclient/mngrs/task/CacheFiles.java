/*
 * Resolves files under the app's external cache directory, one subdirectory per Dirs path, and
 * decodes cached images. getFile is the shared lookup: it returns null for a missing file and
 * otherwise refreshes the file's last-modified time before returning it. Each bitmap helper goes
 * through getFile, so it also touches the file it reads.
 */
package ru.gs.sscclient.mngrs.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Calendar;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

public class CacheFiles {

    public static File getDirectory(String dir) {
        final File cacheFilesDirectory = new File(MyApp.getAppContext().getExternalCacheDir(), dir);
        // Runs on every lookup; mkdirs does nothing when the directory already exists, and its
        // result is not checked.
        cacheFilesDirectory.mkdirs();
        return cacheFilesDirectory;
    }

    public static Bitmap getPhoto(String photoName) {
        return getBitmap(Dirs.PHOTOS, photoName);
    }

    public static Bitmap getDepartmentLogo(String logoName) {
        return getBitmap(Dirs.LOGOS, logoName);
    }

    public static Bitmap getNewsTypeIcon(String iconName) {
        return getBitmap(Dirs.ICONS, iconName);
    }

    public static Bitmap getCategory(int number) {
        return getBitmap(Dirs.CATEGORIES, "category_" + number + ".png");
    }

    public static Bitmap getBitmap(String resName, String filename) {
        File file = getFile(resName, filename);
        // A missing file gives null; BitmapFactory also returns null when the file cannot be
        // decoded.
        if (file == null) return null;
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static File getFile(String resName, String filename) {
        File file = new File(getDirectory(resName), filename);

        long currentTime = Calendar.getInstance().getTimeInMillis();

        if (!file.exists()) {
            Timber.tag("CacheFiles").w("file not found name=" + file.getAbsolutePath());
            return null;
        }
        Timber.tag("CacheFiles").i("file not found name=" + file.getAbsolutePath());

        // touching the file marks it as recently used
        if (file.setLastModified(currentTime)) {
            FileLog.d(filename + " " + file.lastModified());
        } else {
            FileLog.e(filename + " file is invalid ");
        }


        return file;
    }

    public static File createCacheFile(File cacheDir, String fileName) {
        // Only builds the path; nothing is created on disk.
        return new File(cacheDir, fileName);
    }
}
