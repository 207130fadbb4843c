/*
 * Handles files on disk in three ways: it copies one file, deletes a whole folder tree, and prunes
 * cached media that has not been modified for a week. The two ways of deleting differ. clearDir
 * removes everything, folders included, and reports only a boolean. clearUnnecessaryFiles removes
 * old files only and keeps every folder. It gathers its results through the private recursive
 * clear into one of the STATUS_ codes.
 */
package ru.gs.sscclient.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import ru.gs.sscclient.utils.logs.FileLog;

/**
 * File helpers for the media cache and the gallery.
 */
public class FileUtils {

    /** clearUnnecessaryFiles: at least one file was removed. */
    public static final int STATUS_CLEANED = 0;
    /** clearUnnecessaryFiles: the folder is missing or can't be listed. */
    public static final int STATUS_NO_DIRECTORY = 1;
    /** clearUnnecessaryFiles: a file that should go could not be deleted. */
    public static final int STATUS_DELETE_FAILED = 2;
    /** clearUnnecessaryFiles: nothing needed removing. */
    public static final int STATUS_NOTHING_TO_CLEAN = 3;

    /** Cached media not touched for this long is no longer needed. */
    static final long UNNECESSARY_AFTER_MILLIS = TimeUnit.DAYS.toMillis(7);

    private FileUtils() {
    }

    /** True for a file that holds a read NFC tag rather than a photo or video. */
    public static boolean isNfcTagFile(String path) {
        // Fully qualified because the delegate class has the same simple name as this one.
        return com.draralor.nfcworker.nfcreader.utils.FileUtils.isNfcTagFile(path);
    }

    /** Copies a file, creating the target's folder; an existing target is overwritten. */
    public static void copyFile(File sourceLocation, File targetLocation) throws IOException {
        File parent = targetLocation.getParentFile();
        // A target given without a folder has no parent and is written where it is. If mkdirs
        // fails and the folder still doesn't exist, the copy ends before any stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create dir " + parent.getAbsolutePath());
        }
        try (InputStream in = new FileInputStream(sourceLocation);
             OutputStream out = new FileOutputStream(targetLocation)) {
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at the end of the stream. With a non-empty buffer it does not return
            // 0, so the loop stops only at the end.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean clearDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        // Children go first because a folder can only be deleted once it is empty. A failed child
        // is remembered in ok, but the others are still tried.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= clearDir(child);
                }
            }
        }
        return dir.delete() && ok;
    }

    /**
     * Removes the files in the folder (and its sub-folders) that were not modified for
     * {@link #UNNECESSARY_AFTER_MILLIS}; returns one of the STATUS_ constants.
     */
    public static int clearUnnecessaryFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return STATUS_NO_DIRECTORY;
        }
        // Files last modified before this moment count as old. A file modified eight days ago
        // falls below border and is deleted; one modified six days ago stays.
        long border = System.currentTimeMillis() - UNNECESSARY_AFTER_MILLIS;
        int[] counts = new int[2]; // removed, failed
        // Only a failure to list the top folder counts as no directory. A sub-folder that can't be
        // listed is passed over inside clear, because its result is not checked.
        if (!clear(dir, border, counts)) {
            return STATUS_NO_DIRECTORY;
        }
        FileLog.i("FileUtils#clearUnnecessaryFiles: removed " + counts[0] + ", failed " + counts[1]);
        // A single failed delete outweighs any number of removals.
        if (counts[1] > 0) {
            return STATUS_DELETE_FAILED;
        }
        return counts[0] > 0 ? STATUS_CLEANED : STATUS_NOTHING_TO_CLEAN;
    }

    private static boolean clear(File dir, long border, int[] counts) {
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clear(file, border, counts);
            } else if (file.lastModified() < border) {
                if (file.delete()) {
                    counts[0]++;
                } else {
                    counts[1]++;
                }
            }
        }
        return true;
    }
}
