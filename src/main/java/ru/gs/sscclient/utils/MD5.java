/*
 * Computes the MD5 digest of a file by streaming it through MessageDigest, formats it as
 * fixed-width hex and can compare it with an expected sum. A failure to get the algorithm or to
 * read the file is logged and turned into null, which checkMD5 reports as a mismatch.
 */
package ru.gs.sscclient.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import ru.gs.sscclient.utils.logs.FileLog;

/**
 * MD5 sums of files, as 32 lower-case hex digits.
 */
public class MD5 {

    private MD5() {
    }

    /** True when the file's sum equals md5 (case ignored); false for an empty md5 or no file. */
    public static boolean checkMD5(String md5, File updateFile) {
        if (TextUtils.isEmpty(md5) || updateFile == null) {
            FileLog.e("MD5 string empty or updateFile null");
            return false;
        }
        String calculatedDigest = calculateMD5(updateFile);
        if (calculatedDigest == null) {
            FileLog.e("calculatedDigest null");
            return false;
        }
        // Case is ignored because the computed sum is lower-case while the expected one may be
        // upper-case.
        return calculatedDigest.equalsIgnoreCase(md5);
    }

    /** The file's sum, or null when it can't be read. */
    public static String calculateMD5(File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            FileLog.e("Exception while getting digest", e);
            return null;
        }
        try (InputStream is = new FileInputStream(updateFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            FileLog.e("Exception while reading file for MD5", e);
            return null;
        }
        // Signum 1 keeps the value positive. BigInteger drops leading zero digits, so a digest
        // starting with byte 0x0a prints as 31 digits beginning with a.
        String output = new BigInteger(1, digest.digest()).toString(16);
        // Pads with leading zeros to 32 characters
        return String.format(Locale.US, "%32s", output).replace(' ', '0');
    }
}
