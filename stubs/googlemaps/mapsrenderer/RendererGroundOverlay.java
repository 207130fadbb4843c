// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): a ground overlay, kept in memory.
package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class RendererGroundOverlay extends Binder implements zzk {
    private final RendererMap map;
    private final String id;
    private LatLng position;
    private LatLngBounds bounds;
    private float width;
    private float height;
    private float bearing;
    private float zIndex;
    private boolean visible;
    private float transparency;
    private boolean clickable;
    private Icon image;
    private Object tag;

    RendererGroundOverlay(RendererMap map, String id, GroundOverlayOptions o) {
        this.map = map;
        this.id = id;
        position = o.getLocation();
        bounds = o.getBounds();
        width = o.getWidth();
        height = o.getHeight();
        bearing = o.getBearing();
        zIndex = o.getZIndex();
        visible = o.isVisible();
        transparency = o.getTransparency();
        clickable = o.isClickable();
        image = Icon.of(o.getImage());
    }

    public Icon image() {
        return image;
    }

    @Override public void remove() { map.removeShape(this); }
    @Override public String getId() { return id; }
    /**
     * Leaves the bounds as they were, so getBounds does not follow a new position and stays null
     * for an overlay placed by location; the Maps SDK's getBounds follows the position and
     * dimensions.
     */
    @Override public void setPosition(LatLng p) { position = p; }
    @Override public LatLng getPosition() { return position; }
    /**
     * Changes only the width and keeps the old height, while the Maps SDK adapts the height to
     * keep the image's aspect ratio.
     */
    @Override public void setDimensions(float w) { width = w; }
    @Override public void zza(float w, float h) { width = w; height = h; }
    @Override public float getWidth() { return width; }
    @Override public float getHeight() { return height; }
    @Override public void setPositionFromBounds(LatLngBounds b) { bounds = b; position = b.getCenter(); }
    @Override public LatLngBounds getBounds() { return bounds; }
    @Override public void setBearing(float b) { bearing = b; }
    @Override public float getBearing() { return bearing; }
    @Override public void setZIndex(float z) { zIndex = z; }
    @Override public float getZIndex() { return zIndex; }
    @Override public void setVisible(boolean v) { visible = v; }
    @Override public boolean isVisible() { return visible; }
    @Override public void setTransparency(float t) { transparency = t; }
    @Override public float getTransparency() { return transparency; }
    @Override public boolean zzb(zzk other) { return other == this; }
    @Override public int zzj() { return System.identityHashCode(this); }
    @Override public void zzf(IObjectWrapper i) { image = (Icon) ObjectWrapper.unwrap(i); }
    @Override public void setClickable(boolean c) { clickable = c; }
    @Override public boolean isClickable() { return clickable; }
    @Override public void zze(IObjectWrapper t) { tag = ObjectWrapper.unwrap(t); }
    @Override public IObjectWrapper zzk() { return ObjectWrapper.wrap(tag); }
    @Override public IBinder asBinder() { return this; }
}
