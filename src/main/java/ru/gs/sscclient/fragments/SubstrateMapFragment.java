/*
 * A map fragment that picks a base map from a stored preference index and switches between
 * built-in Google map types and custom tile overlays. onCreateView creates a broadcast receiver,
 * which is registered only while the fragment is resumed. When the map_loaded action arrives, the
 * receiver calls setDefaultMapType, which reads the index from default shared preferences and
 * passes it to setMapType. setMapType waits for the map asynchronously, removes the previous
 * overlay and applies the new type. The map, the type index, the overlay and the last zoom are
 * shared with onCameraIdle, which reacts to zoom changes only for index 6.
 */
package ru.gs.sscclient.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.fragments.prefs.maps.TilesPoolController;
import ru.gs.sscclient.oldcode.map.DraraLorTileProvider;
import ru.gs.sscclient.oldcode.map.UrlTileProviderForOpenStreetMap;

import timber.log.Timber;

@Deprecated
public  class SubstrateMapFragment extends SupportMapFragment implements GoogleMap.OnCameraIdleListener, TilesPoolController.MarkersController, GoogleMap.OnMapLoadedCallback, OnMapReadyCallback {

    /* Каптион-функция для преобразования вьюхи в битмап - для маркеров.
     * Может пригодиться */
    public static Bitmap createDrawableFromView(Context context, View view) {
        // The context must be an AppCompatActivity or the cast throws ClassCastException; the view
        // is measured and laid out at the full display size in pixels, and the bitmap takes the
        // measured width and height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }


    private BroadcastReceiver  receiver; // решает, когда устанавливать нужный тип карты

    private GoogleMap map;
    /**
     * Set by setMapType: indexes 0 to 3 select built-in map types and 4 and 5 tile overlays;
     * onCameraIdle and onMapLoaded act only when it is 6.
     */
    int currentMapType;
    String[] mapTypes; // названия карт
    /**
     * Holds the overlay added for index 4 or 5 so that the next type change can remove it;
     * built-in types set it to null.
     */
    TileOverlay tileOverlay;
    float zoomCurrent; // прошлый масштаб
    Set<String> offlineTiles = new HashSet<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so map, currentMapType and the overlay
        // survive an activity rotation.
        setRetainInstance(true);
     }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; the receiver is created in onCreateView, which
        // runs before onResume.
        getActivity().registerReceiver(receiver, new IntentFilter("ru.gs.mapmobile.map_loaded"));
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // exception is printed rather than crashing onPause.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // map is set only once a getMapAsync callback has fired, so it can still be null when the
        // view is destroyed early.
        if (map != null) {
            map.clear();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.tag("xmap").i("added onDestroy()");
    }

public void setDefaultMapType(Context context) {
     mapTypes = context.getResources().getStringArray(R.array.pref_map_type_array);
    Arrays.asList(mapTypes);
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences (context);
    // If no "map_selected" int is stored, the index comes from the default_map_type_index
    // resource.
    int typ = sp.getInt("map_selected",MyApp.getInstance().getResources().getInteger(R.integer.default_map_type_index));
    setMapType(typ);
}



    protected void setMapType(final int ind){

        // The switch runs only once the map is ready, possibly after this method returns, and each
        // call registers a new callback.
        this.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {

                map = googleMap;
                googleMap.setOnCameraIdleListener(SubstrateMapFragment.this);
                currentMapType = ind;
                // Records the zoom at switch time so that onCameraIdle reacts only to later zoom
                // changes.
                zoomCurrent =  googleMap.getCameraPosition().zoom;

                 // Resets the base map to none first, so the overlay indexes 4 and 5 draw on an
                 // empty base; the built-in branches then replace it.
                 googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);

                // Removes the old overlay before a new one is added, so tiles from two sources
                // never stack.
                if (tileOverlay != null) {
                    tileOverlay.remove();
                }
                clearMapAfterOfflineOverlay();

                // Any index outside 0 to 5, such as 6, leaves the base map type as NONE and adds
                // no overlay.
                if (ind == 0) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    tileOverlay = null;
                } else if (ind == 1) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    tileOverlay = null;
                } else if (ind == 2) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    tileOverlay = null;
                } else if (ind == 3) {// Гибрид
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    tileOverlay = null;
                } else if (ind == 4) {
                    addGSMapTileOverlay(googleMap);
                } else if (ind == 5) {
                    addOpenStreetMapTileOverlay(googleMap);
                }
            }
        });
    }



    private void clearMapAfterOfflineOverlay(){
         offlineTiles.clear();
        removeOldMarkers();
    }
    private void clearCaptionMap(){
        removeOldMarkers();
    }

    @Deprecated
    private void addGSOfflineMapTileOverlay(GoogleMap googleMap){
    }

    protected void addGSMapTileOverlay(GoogleMap googleMap){

        DraraLorTileProvider mapServiceProvider = new DraraLorTileProvider();
        tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mapServiceProvider));

    }

    private void addOpenStreetMapTileOverlay(GoogleMap googleMap) {
        UrlTileProviderForOpenStreetMap UrlTileProviderForOpenStreetMap = new UrlTileProviderForOpenStreetMap();
        tileOverlay = googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(UrlTileProviderForOpenStreetMap));

    }
// ================= Переопределение событий ===================================================



    @Deprecated
    public void onCameraChange(CameraPosition cameraPosition) {
    }



    @Override
    public void onCameraIdle() {
        if (map == null)return;
      CameraPosition position = map.getCameraPosition();
        // Exact float comparison: a change from zoom 12.0 to 13.0 triggers addNewMarkers, while
        // panning at 13.0 does nothing.
        if (currentMapType != 6) return;
        if (position.zoom == zoomCurrent) return;
        zoomCurrent = position.zoom;
       addNewMarkers();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Reached through getMapAsync(this) in onCreateView; it stores the map before any map type
        // is chosen.
        googleMap.setOnMapLoadedCallback(this);
        map = googleMap;
    }

    @Override
    public void onMapLoaded() {
        if (currentMapType != 6) return;
  }



    @Override
    public boolean isMapReady() {
        // Both the map and an attached activity are required, since marker work needs each.
        return  map!=null && getActivity()!=null;
    }

    @Override
    public void addNewMarkers() {
        // Old markers are cleared before new ones are put, so a zoom change does not leave
        // duplicates.
        clearOldMarkers();
        putNewMarkers();
    }



    private void putNewMarkers() {
    }

    private void removeOldMarkers() {
    }

    private void clearOldMarkers() {
    }




// ================= Геттеры ===================================================


 	public CameraPosition getCameraPosition(){
        // Returns null until the map has been delivered by a getMapAsync callback.
        return (map != null) ? map.getCameraPosition() : null;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getMapAsync(this);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!"ru.gs.mapmobile.map_loaded".equals(intent.getAction())) return; // не наше
                setDefaultMapType(context);
            }
        };
        // The map view itself comes from SupportMapFragment; this method only adds the async
        // request and the receiver around it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
         return rootView;
    }


}
