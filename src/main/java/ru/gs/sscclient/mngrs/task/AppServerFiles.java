/*
 * Fetches server-side department files through a local cache. getFile returns a cached copy when
 * CacheFiles finds one; otherwise it downloads from the account's server URL plus a Dirs path and
 * file name into the matching cache directory. The image helpers build file names, call getFile
 * and decode the result with BitmapDecoder. The URL and path helpers only build addresses, and
 * getFileIfExists and getNewsTypeIconFile never download.
 */
package ru.gs.sscclient.mngrs.task;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import ru.gs.sscclient.mngrs.BitmapDecoder;
import ru.gs.sscclient.mngrs.downloaders.FileDownloader;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

public class AppServerFiles {
    public static File getFile(String pathTo,String fileName) throws IOException {
        return getFile(pathTo, fileName, pathTo);
    }

    public static File getFile(String pathTo, String fileName, String cachePath) throws IOException {

        // Taken before the download, so the stored timestamp marks the start of this call.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // On a hit the file is returned directly; CacheFiles.getFile has already refreshed its
        // timestamp.
        File cachedFile = CacheFiles.getFile(cachePath, fileName);
        if(cachedFile!=null)
            return cachedFile;

        String serverUrl = AppAccount.get().getServerUrl();
        File cacheFile = CacheFiles.getDirectory(cachePath);
        URL url = new URL(serverUrl + pathTo + fileName);
        FileLog.i("getFile downloading " + url.toString());

        FileDownloader fileDownloader = new FileDownloader(url, cacheFile);

        File download = fileDownloader.download();

        // on download failure an empty 32x32 PNG is stored in its place
        if (download == null) {
            Timber.tag("AppServerFiles").i("getFile downloading error: %s saving empty bitmap", url.toString());
            // The placeholder is written under the real name, so later calls find it in the cache
            // and return it instead of retrying the download.
            download = new File(cacheFile, fileName);
            download.createNewFile();
            Bitmap emptyBitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 has no effect.
            emptyBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] bytes = stream.toByteArray();
            FileOutputStream fileOutputStream = new FileOutputStream(download);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        }

        if (download.setLastModified(currentTime)) {
            FileLog.d(fileName + " create " + download.lastModified());
        } else {
            FileLog.e(fileName + " file is invalid ");
        }

        return download;
    }

    /**
     * Cache lookup only: returns null when the file is absent and starts no download.
     */
    public static File getFileIfExists(String pathTo,String fileName) {
        File file = CacheFiles.getFile(pathTo, fileName);
        return file;
    }

    public static URL getFileUrl(String pathTo,String fileName) throws MalformedURLException {
        URL url = new URL(AppAccount.get().getServerUrl() + pathTo + fileName);
        return url;
    }

    public static Bitmap getImage(String pathTo, String resName) throws IOException {
        return BitmapDecoder.decodeFile(getFile(pathTo,resName));
    }

    public static Bitmap getImage(String pathTo, String resName, String cachePath) throws IOException {
        return BitmapDecoder.decodeFile(getFile(pathTo,resName,cachePath));
    }


    public static Bitmap getCategoryImage(int id, String defaultImageName) throws IOException {
        // defaultImageName is a format string taking the id, e.g. category_%s.png with 5 gives
        // category_5.png.
        return getImage(Dirs.CATEGORIES,String.format(defaultImageName,id));
    }

    public static Bitmap getMapNewsTypeIcon(int id,boolean isDone) throws IOException{
        // For id 7 this yields map_icon_7.png, or map_icon_done_7.png when isDone.
        String resource="map_icon_";
        if(isDone)
            resource+="done_";
        resource+="%s.png";
        return getImage(Dirs.ICONS,String.format(resource,id));
    }

    public static Bitmap getNewsTypeIcon(String icon,boolean isDone) throws IOException{
        // replace rewrites every underscore, so icon_3.png becomes icon_done_3.png, and a name
        // with two underscores gets two insertions.
        if(isDone)
            icon=icon.replace("_","_done_");
        return getImage(Dirs.ICONS,icon);
    }

    public static File getNewsTypeIconFile(String icon,boolean isDone) throws IOException{
        if(isDone)
            icon=icon.replace("_","_done_");
        return getFileIfExists(Dirs.ICONS,icon);
    }

    public static URL getNewsTypeIconFileURL(String icon,boolean isDone) throws IOException{
        if(isDone)
            icon=icon.replace("_","_done_");
        return getFileUrl(Dirs.ICONS,icon);
    }

    public static String getCategoryImagePath(int id) throws MalformedURLException {
        // Uses the same category_<id>.png naming as CacheFiles.getCategory.
        return getPath(Dirs.CATEGORIES,String.format("category_%s.png",id));
    }

    public static String getPath(String pathTo, String fileName) throws MalformedURLException {
        // Same address getFileUrl builds, returned as a string without touching the cache.
        URL url = new URL(AppAccount.get().getServerUrl() + pathTo + fileName);
        return url.toString();
    }
}
