/*
 * getTileUrl asks getTemplate() for every tile, so the current account and its sources are read
 * anew each time. Any gap gives a null URL, which UrlTileProvider treats as no tile: no account,
 * no usable source, or a malformed result.
 */
package ru.gs.sscclient.oldcode.map;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.ServerTileSourcesData;

/**
 * Base map tiles from the first tile source the account's server offers. The source's address
 * is a template with {z}, {x} and {y}; without a source no tile is drawn.
 */
public class DraraLorTileProvider extends UrlTileProvider {

    private static final int TILE_SIZE = 256;

    public DraraLorTileProvider() {
        // Tiles are 256 by 256 pixels.
        super(TILE_SIZE, TILE_SIZE);
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        String template = getTemplate();
        if (template == null) {
            return null;
        }
        // For x 3, y 5 and zoom 4, "/tiles/{z}/{x}/{y}.png" becomes "/tiles/4/3/5.png".
        String url = template
                .replace("{z}", String.valueOf(zoom))
                .replace("{x}", String.valueOf(x))
                .replace("{y}", String.valueOf(y));
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private static String getTemplate() {
        AppAccount account = AppAccount.get();
        if (account == null) {
            return null;
        }
        List<ServerTileSourcesData> sources = account.getServerTileSourcesData();
        // Only the first source is used; the rest are ignored.
        if (sources == null || sources.isEmpty() || sources.get(0).getUrl() == null) {
            return null;
        }
        String url = sources.get(0).getUrl();
        // A relative address is on the account's own server.
        if (url.startsWith("/")) {
            // The address is prepended as it stands, so "/tiles/..." follows the account's server
            // URL directly.
            url = account.getServerUrl() + url;
        }
        return url;
    }
}
