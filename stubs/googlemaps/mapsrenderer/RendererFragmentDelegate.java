// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): the delegate behind a
// SupportMapFragment / MapFragment. Its view is an empty frame; the map is made with the view, and getMapAsync
// callbacks are delivered on the main looper once it is there.
package mapsrenderer;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzap;

import java.util.ArrayList;
import java.util.List;

final class RendererFragmentDelegate extends Binder implements IMapFragmentDelegate {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<zzap> pending = new ArrayList<>();
    private GoogleMapOptions options;
    private RendererMap map;

    @Override
    public IGoogleMapDelegate getMap() {
        return map;
    }

    @Override
    public void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle savedState) {
        this.options = options;
    }

    @Override
    public void onCreate(Bundle state) {
        if (state != null) {
            state.setClassLoader(GoogleMapOptions.class.getClassLoader());
            GoogleMapOptions given = state.getParcelable("MapOptions");
            if (given != null) options = given;
        }
    }

    @Override
    public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle state) {
        Context context = ((LayoutInflater) ObjectWrapper.unwrap(inflater)).getContext();
        map = new RendererMap(context, options);
        deliver();
        return ObjectWrapper.wrap(map.view());
    }

    private void deliver() {
        if (map == null) return;
        for (zzap callback : pending) map.deliverReady(callback);
        pending.clear();
    }

    @Override
    public void getMapAsync(zzap callback) {
        pending.add(callback);
        deliver();
    }

    @Override public void onResume() { }
    @Override public void onPause() { }
    @Override public void onDestroyView() { }
    @Override public void onDestroy() { }
    @Override public void onLowMemory() { }
    /**
     * Saves nothing, so a recreated fragment builds its map from its options again; the Maps SDK
     * keeps the map's state, such as its camera, across recreation.
     */
    @Override public void onSaveInstanceState(Bundle out) { }
    @Override public boolean isReady() { return map != null; }
    @Override public void onEnterAmbient(Bundle b) { }
    @Override public void onExitAmbient() { }
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public IBinder asBinder() { return this; }
}
