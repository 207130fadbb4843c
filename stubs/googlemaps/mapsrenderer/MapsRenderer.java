// Stand-in for the Google Maps renderer that Google Play services supplies on a device (the maps module behind
// play-services-maps' ICreator). Play services does not run under Robolectric, so SupportMapFragment/MapView would show
// "won't run without Google Play services" and getMapAsync would never call back. This renderer draws nothing: it keeps
// each map's camera, markers, shapes and overlays in memory, so the app's own map code runs and a test can read what
// it drew, and it plays a user's gestures (tap, long press, marker tap and drag, camera pan) back to the app.
package mapsrenderer;

import com.google.android.gms.maps.internal.zze;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Hands play-services-maps this renderer in place of the one the maps module would give it. */
public final class MapsRenderer {
    private static final Creator CREATOR = new Creator();
    static final List<RendererMap> MAPS = new ArrayList<>();

    private MapsRenderer() {
    }

    /**
     * Called as the app starts (as Play services is there before the app on a device): play-services-maps caches the
     * creator it got from the maps module in one static field of its loader class; this puts the stand-in there.
     */
    public static void install() {
        MAPS.clear();
        try {
            Class<?> loader = Class.forName("com.google.android.gms.maps.internal.zzbz");
            for (Field field : loader.getDeclaredFields()) {
                if (field.getType() == zze.class) {
                    field.setAccessible(true);
                    field.set(null, CREATOR);
                    return;
                }
            }
            throw new IllegalStateException("play-services-maps has no cached creator field");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every map made since install(), oldest first. */
    public static List<RendererMap> maps() {
        return new ArrayList<>(MAPS);
    }

    /** The map made last. */
    public static RendererMap lastMap() {
        if (MAPS.isEmpty()) throw new IllegalStateException("no map was made");
        return MAPS.get(MAPS.size() - 1);
    }
}
