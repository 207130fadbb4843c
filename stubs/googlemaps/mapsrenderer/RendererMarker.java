// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): a marker, kept in memory.
package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Setters here only store values in fields, so nothing is drawn or redrawn on the map, unlike the
 * Google Maps renderer, whose marker changes show on screen.
 */
public final class RendererMarker extends Binder implements zzt {
    private final RendererMap map;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private boolean draggable;
    private boolean visible;
    private boolean flat;
    private boolean infoWindowShown;
    private float rotation;
    private float alpha;
    private float zIndex;
    private float anchorU;
    private float anchorV;
    private Icon icon;
    private Object tag;

    RendererMarker(RendererMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        draggable = options.isDraggable();
        visible = options.isVisible();
        flat = options.isFlat();
        rotation = options.getRotation();
        alpha = options.getAlpha();
        zIndex = options.getZIndex();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        icon = Icon.of(options.getIcon());
    }

    public Icon icon() {
        return icon;
    }

    public Object tag() {
        return tag;
    }

    public boolean removed() {
        return !map.markers().contains(this);
    }

    @Override public void remove() { infoWindowShown = false; map.removeShape(this); }
    @Override public String getId() { return id; }
    @Override public void setPosition(LatLng p) { position = p; }
    @Override public LatLng getPosition() { return position; }
    @Override public void setTitle(String t) { title = t; }
    @Override public String getTitle() { return title; }
    @Override public void setSnippet(String s) { snippet = s; }
    @Override public String getSnippet() { return snippet; }
    @Override public void setDraggable(boolean d) { draggable = d; }
    @Override public boolean isDraggable() { return draggable; }
    @Override public void showInfoWindow() { infoWindowShown = true; map.infoWindowShown(this); }
    @Override public void hideInfoWindow() { infoWindowShown = false; }
    @Override public boolean isInfoWindowShown() { return infoWindowShown; }
    @Override public void setVisible(boolean v) { visible = v; }
    @Override public boolean isVisible() { return visible; }
    @Override public boolean zzj(zzt other) { return other == this; }
    @Override public int zzj() { return System.identityHashCode(this); }
    @Override public void zzg(IObjectWrapper descriptor) { icon = descriptor == null ? null : (Icon) ObjectWrapper.unwrap(descriptor); }
    @Override public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    @Override public void setFlat(boolean f) { flat = f; }
    @Override public boolean isFlat() { return flat; }
    @Override public void setRotation(float r) { rotation = r; }
    @Override public float getRotation() { return rotation; }
    /**
     * Both arguments are dropped in this stub, so the info window anchor cannot be set or read
     * back, unlike the Google Maps marker, which places its info window at that point of the icon.
     */
    @Override public void setInfoWindowAnchor(float u, float v) { }
    @Override public void setAlpha(float a) { alpha = a; }
    @Override public float getAlpha() { return alpha; }
    @Override public void setZIndex(float z) { zIndex = z; }
    @Override public float getZIndex() { return zIndex; }
    @Override public void zze(IObjectWrapper t) { tag = ObjectWrapper.unwrap(t); }
    @Override public IObjectWrapper zzk() { return ObjectWrapper.wrap(tag); }
    @Override public IBinder asBinder() { return this; }

    @Override
    public String toString() {
        return "Marker " + id + " " + title + " at " + position;
    }
}
