// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): a polygon, kept in memory.
package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters here only keep values in fields, so nothing is drawn or redrawn, unlike the Google Maps
 * renderer, which updates the polygon on the map after each change.
 */
public final class RendererPolygon extends Binder implements zzw {
    private final RendererMap map;
    private final String id;
    private List<LatLng> points;
    private List holes;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;
    private boolean geodesic;
    private boolean clickable;
    private int strokeJointType;
    private List<PatternItem> strokePattern;
    private Object tag;

    RendererPolygon(RendererMap map, String id, PolygonOptions o) {
        this.map = map;
        this.id = id;
        points = new ArrayList<>(o.getPoints());
        holes = new ArrayList<>(o.getHoles());
        strokeWidth = o.getStrokeWidth();
        strokeColor = o.getStrokeColor();
        fillColor = o.getFillColor();
        zIndex = o.getZIndex();
        visible = o.isVisible();
        geodesic = o.isGeodesic();
        clickable = o.isClickable();
        strokeJointType = o.getStrokeJointType();
        strokePattern = o.getStrokePattern();
    }

    @Override public void remove() { map.removeShape(this); }
    @Override public String getId() { return id; }
    @Override public void setPoints(List<LatLng> p) { points = new ArrayList<>(p); }
    @Override public List<LatLng> getPoints() { return new ArrayList<>(points); }
    @Override public void setHoles(List h) { holes = new ArrayList<>(h); }
    @Override public List getHoles() { return holes; }
    @Override public void setStrokeWidth(float w) { strokeWidth = w; }
    @Override public float getStrokeWidth() { return strokeWidth; }
    @Override public void setStrokeColor(int c) { strokeColor = c; }
    @Override public int getStrokeColor() { return strokeColor; }
    @Override public void setFillColor(int c) { fillColor = c; }
    @Override public int getFillColor() { return fillColor; }
    @Override public void setZIndex(float z) { zIndex = z; }
    @Override public float getZIndex() { return zIndex; }
    @Override public void setVisible(boolean v) { visible = v; }
    @Override public boolean isVisible() { return visible; }
    @Override public void setGeodesic(boolean g) { geodesic = g; }
    @Override public boolean isGeodesic() { return geodesic; }
    @Override public boolean zzb(zzw other) { return other == this; }
    @Override public int zzj() { return System.identityHashCode(this); }
    @Override public void setClickable(boolean c) { clickable = c; }
    @Override public boolean isClickable() { return clickable; }
    @Override public void setStrokeJointType(int j) { strokeJointType = j; }
    @Override public int getStrokeJointType() { return strokeJointType; }
    @Override public void setStrokePattern(List<PatternItem> p) { strokePattern = p; }
    @Override public List<PatternItem> getStrokePattern() { return strokePattern; }
    @Override public void zze(IObjectWrapper t) { tag = ObjectWrapper.unwrap(t); }
    @Override public IObjectWrapper zzk() { return ObjectWrapper.wrap(tag); }
    @Override public IBinder asBinder() { return this; }
}
