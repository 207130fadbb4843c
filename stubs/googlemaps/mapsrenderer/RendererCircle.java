// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): a circle, kept in memory.
package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzh;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

public final class RendererCircle extends Binder implements zzh {
    private final RendererMap map;
    private final String id;
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;
    private boolean clickable;
    private List<PatternItem> strokePattern;
    private Object tag;

    RendererCircle(RendererMap map, String id, CircleOptions o) {
        this.map = map;
        this.id = id;
        center = o.getCenter();
        radius = o.getRadius();
        strokeWidth = o.getStrokeWidth();
        strokeColor = o.getStrokeColor();
        fillColor = o.getFillColor();
        zIndex = o.getZIndex();
        visible = o.isVisible();
        clickable = o.isClickable();
        strokePattern = o.getStrokePattern();
    }

    @Override public void remove() { map.removeShape(this); }
    @Override public String getId() { return id; }
    @Override public void setCenter(LatLng c) { center = c; }
    @Override public LatLng getCenter() { return center; }
    @Override public void setRadius(double r) { radius = r; }
    @Override public double getRadius() { return radius; }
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
    @Override public boolean zzb(zzh other) { return other == this; }
    @Override public int zzj() { return System.identityHashCode(this); }
    @Override public void setClickable(boolean c) { clickable = c; }
    @Override public boolean isClickable() { return clickable; }
    @Override public void setStrokePattern(List<PatternItem> p) { strokePattern = p; }
    @Override public List<PatternItem> getStrokePattern() { return strokePattern; }
    @Override public void zze(IObjectWrapper t) { tag = ObjectWrapper.unwrap(t); }
    @Override public IObjectWrapper zzk() { return ObjectWrapper.wrap(tag); }
    @Override public IBinder asBinder() { return this; }
}
