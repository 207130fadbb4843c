/*
 * Treats each file's last-modified time as its last use. get() touches a file on every hit, and
 * both save() overloads call trim() afterwards. trim() deletes files, oldest first, until the sum
 * of their lengths fits maxCacheSize.
 */
package ru.gs.sscclient.mymodels;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The image loader's disk cache of task photos, limited in total size: after each save the files
 * used least recently are deleted until the folder fits the limit again. The folder is shared
 * with the app's own downloads of the same photos, which are read from it without the network.
 */
public class TotalSizeLimitedNotOfflineDiscCache extends BaseDiskCache {

    /**
     * The limit in bytes, compared with the summed lengths of the files directly in cacheDir.
     */
    private final long maxCacheSize;

    public TotalSizeLimitedNotOfflineDiscCache(File cacheDir, FileNameGenerator fileNameGenerator, long maxCacheSize) {
        super(cacheDir, null, fileNameGenerator);
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public File get(String imageUri) {
        File file = super.get(imageUri);
        if (file != null && file.exists()) {
            // Touching the file on a hit makes a read count as a use, so a photo just shown sorts
            // late and is deleted last.
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        boolean saved = super.save(imageUri, imageStream, listener);
        // Trimming runs even when the save reports failure; the save's own result is returned.
        trim();
        return saved;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        boolean saved = super.save(imageUri, bitmap);
        trim();
        return saved;
    }

    /** Deletes the least recently used files while the folder is larger than the limit. */
    synchronized void trim() {
        File[] files = cacheDir.listFiles();
        // listFiles() gives null when the folder is missing or unreadable, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= maxCacheSize) {
            return;
        }
        // Sorts oldest first. With a 10 MB limit and files of 4 MB (oldest), 5 MB and 6 MB, the
        // total is 15 MB: deleting the 4 MB file leaves 11 MB, deleting the 5 MB file leaves 6 MB,
        // and the loop stops.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxCacheSize) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                // A file that cannot be deleted stays counted, and the next oldest is tried.
                total -= length;
            }
        }
    }
}
