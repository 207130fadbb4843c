/*
 * Implements the Universal Image Loader disk-cache naming. Two addresses with the same last
 * segment map to the same file name. A null address is named "0".
 */
package ru.gs.sscclient.mymodels;

import android.net.Uri;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Names a cached image after the last segment of its address ("…/newsPhoto/42.jpg" → "42.jpg"),
 * the name the app's own downloads use in the same folder; an address without one gets its hash.
 */
public class CacheFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        String segment = imageUri == null ? null : Uri.parse(imageUri).getLastPathSegment();
        if (segment == null || segment.isEmpty()) {
            return String.valueOf(imageUri == null ? 0 : imageUri.hashCode());
        }
        return segment;
    }
}
