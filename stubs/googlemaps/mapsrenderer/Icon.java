// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): what a BitmapDescriptor names.
package mapsrenderer;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;

public final class Icon {
    public enum Kind { RESOURCE, ASSET, FILE, PATH, BITMAP, DEFAULT_MARKER }

    public final Kind kind;
    /** The resource id, asset or file name, path, Bitmap, or hue (null for the plain default marker). */
    public final Object source;

    Icon(Kind kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    static Icon of(BitmapDescriptor descriptor) {
        return descriptor == null ? null : (Icon) ObjectWrapper.unwrap(descriptor.zzb());
    }

    @Override
    public String toString() {
        return kind + "(" + source + ")";
    }
}
