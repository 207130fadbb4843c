// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): the delegate behind a MapView.
// The map is made in onCreate; getMapAsync callbacks are delivered on the main looper once it is there.
package mapsrenderer;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.zzap;

import java.util.ArrayList;
import java.util.List;

final class RendererMapViewDelegate extends Binder implements IMapViewDelegate {
    private final Context context;
    private final GoogleMapOptions options;
    private final List<zzap> pending = new ArrayList<>();
    private RendererMap map;

    RendererMapViewDelegate(Context context, GoogleMapOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public IGoogleMapDelegate getMap() {
        return map;
    }

    @Override
    public void onCreate(Bundle state) {
        if (map == null) map = new RendererMap(context, options);
        for (zzap callback : pending) map.deliverReady(callback);
        pending.clear();
    }

    @Override
    public IObjectWrapper getView() {
        return ObjectWrapper.wrap(map.view());
    }

    @Override
    public void getMapAsync(zzap callback) {
        if (map == null) pending.add(callback);
        else map.deliverReady(callback);
    }

    /**
     * Lifecycle calls do nothing in this stub, unlike the Google Maps renderer, which starts,
     * pauses and frees map drawing with them.
     */
    @Override public void onResume() { }
    @Override public void onPause() { }
    @Override public void onDestroy() { }
    @Override public void onLowMemory() { }
    /**
     * Nothing is written to the bundle here, whereas the real MapView saves map state such as the
     * camera into it.
     */
    @Override public void onSaveInstanceState(Bundle out) { }
    @Override public void onEnterAmbient(Bundle b) { }
    @Override public void onExitAmbient() { }
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public IBinder asBinder() { return this; }
}
