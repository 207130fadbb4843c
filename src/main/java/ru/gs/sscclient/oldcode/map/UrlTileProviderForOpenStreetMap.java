/*
 * Builds every tile URL from one fixed pattern in zoom/x/y order. Zoom levels outside the range
 * checked below get null, meaning no tile.
 */
package ru.gs.sscclient.oldcode.map;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * OpenStreetMap standard tiles as the base map.
 */
public class UrlTileProviderForOpenStreetMap extends UrlTileProvider {

    private static final int TILE_SIZE = 256;
    private static final String URL_FORMAT = "https://tile.openstreetmap.org/%d/%d/%d.png";

    public UrlTileProviderForOpenStreetMap() {
        super(TILE_SIZE, TILE_SIZE);
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        // OSM serves zoom levels 0 to 19 only.
        if (zoom < 0 || zoom > 19) {
            return null;
        }
        try {
            // Locale.US keeps the numbers in ASCII digits whatever the device language.
            return new URL(String.format(Locale.US, URL_FORMAT, zoom, x, y));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
