// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): a polyline, kept in memory.
package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters only store the new value, and nothing draws the line, whereas the Google Maps renderer
 * redraws the polyline on the map when a property changes.
 */
public final class RendererPolyline extends Binder implements zzz {
    private final RendererMap map;
    private final String id;
    private List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;
    private boolean visible;
    private boolean geodesic;
    private boolean clickable;
    private Cap startCap;
    private Cap endCap;
    private int jointType;
    private List<PatternItem> pattern;
    private Object tag;

    RendererPolyline(RendererMap map, String id, PolylineOptions o) {
        this.map = map;
        this.id = id;
        points = new ArrayList<>(o.getPoints());
        width = o.getWidth();
        color = o.getColor();
        zIndex = o.getZIndex();
        visible = o.isVisible();
        geodesic = o.isGeodesic();
        clickable = o.isClickable();
        startCap = o.getStartCap();
        endCap = o.getEndCap();
        jointType = o.getJointType();
        pattern = o.getPattern();
    }

    @Override public void remove() { map.removeShape(this); }
    @Override public String getId() { return id; }
    @Override public void setPoints(List<LatLng> p) { points = new ArrayList<>(p); }
    @Override public List<LatLng> getPoints() { return new ArrayList<>(points); }
    @Override public void setWidth(float w) { width = w; }
    @Override public float getWidth() { return width; }
    @Override public void setColor(int c) { color = c; }
    @Override public int getColor() { return color; }
    @Override public void setZIndex(float z) { zIndex = z; }
    @Override public float getZIndex() { return zIndex; }
    @Override public void setVisible(boolean v) { visible = v; }
    @Override public boolean isVisible() { return visible; }
    @Override public void setGeodesic(boolean g) { geodesic = g; }
    @Override public boolean isGeodesic() { return geodesic; }
    @Override public boolean zzb(zzz other) { return other == this; }
    @Override public int zzj() { return System.identityHashCode(this); }
    @Override public void setClickable(boolean c) { clickable = c; }
    @Override public boolean isClickable() { return clickable; }
    @Override public void setStartCap(Cap c) { startCap = c; }
    @Override public Cap getStartCap() { return startCap; }
    @Override public void setEndCap(Cap c) { endCap = c; }
    @Override public Cap getEndCap() { return endCap; }
    @Override public void setJointType(int j) { jointType = j; }
    @Override public int getJointType() { return jointType; }
    @Override public void setPattern(List<PatternItem> p) { pattern = p; }
    @Override public List<PatternItem> getPattern() { return pattern; }
    @Override public void zze(IObjectWrapper t) { tag = ObjectWrapper.unwrap(t); }
    @Override public IObjectWrapper zzk() { return ObjectWrapper.wrap(tag); }
    @Override public IBinder asBinder() { return this; }
}
