// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): a tile overlay, kept in memory
// with the app's TileProvider; tile(x, y, zoom) asks the provider for a tile as the renderer does when it draws.
package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

public final class RendererTileOverlay extends Binder implements zzac {
    private final RendererMap map;
    private final String id;
    private final TileProvider provider;
    private float zIndex;
    private boolean visible;
    private boolean fadeIn;
    private float transparency;
    private int cacheClears;

    RendererTileOverlay(RendererMap map, String id, TileOverlayOptions o) {
        this.map = map;
        this.id = id;
        provider = o.getTileProvider();
        zIndex = o.getZIndex();
        visible = o.isVisible();
        fadeIn = o.getFadeIn();
        transparency = o.getTransparency();
    }

    public TileProvider provider() {
        return provider;
    }

    /** The tile the provider gives for x, y at zoom (called off the main thread on a device). */
    public Tile tile(int x, int y, int zoom) {
        return provider.getTile(x, y, zoom);
    }

    public int cacheClears() {
        return cacheClears;
    }

    @Override public void remove() { map.removeShape(this); }
    /**
     * Only counts the call in cacheClears and drops nothing, so tile() keeps asking the provider;
     * the Google Maps renderer instead discards its cached tiles and requests them again.
     */
    @Override public void clearTileCache() { cacheClears++; }
    @Override public String getId() { return id; }
    @Override public void setZIndex(float z) { zIndex = z; }
    @Override public float getZIndex() { return zIndex; }
    @Override public void setVisible(boolean v) { visible = v; }
    @Override public boolean isVisible() { return visible; }
    @Override public boolean zza(zzac other) { return other == this; }
    @Override public int zzj() { return System.identityHashCode(this); }
    @Override public void setFadeIn(boolean f) { fadeIn = f; }
    @Override public boolean getFadeIn() { return fadeIn; }
    @Override public void setTransparency(float t) { transparency = t; }
    @Override public float getTransparency() { return transparency; }
    @Override public IBinder asBinder() { return this; }
}
