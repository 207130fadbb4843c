// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): one map. It keeps the camera,
// markers, shapes and overlays the app adds, tells the app's listeners of camera moves as the renderer does (on the
// main looper), and plays a user's gestures back to the app: tap, long press, marker tap and drag, info window tap,
// camera pan. It draws nothing; its view is an empty frame.
package mapsrenderer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzn;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzaf;
import com.google.android.gms.maps.internal.zzah;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzax;
import com.google.android.gms.maps.internal.zzaz;
import com.google.android.gms.maps.internal.zzbb;
import com.google.android.gms.maps.internal.zzbd;
import com.google.android.gms.maps.internal.zzbf;
import com.google.android.gms.maps.internal.zzbs;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzt;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.internal.zzx;
import com.google.android.gms.maps.internal.zzz;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class RendererMap extends Binder implements IGoogleMapDelegate {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private final RendererUiSettings uiSettings = new RendererUiSettings();
    private final List<RendererMarker> markers = new ArrayList<>();
    private final List<RendererPolyline> polylines = new ArrayList<>();
    private final List<RendererPolygon> polygons = new ArrayList<>();
    private final List<RendererCircle> circles = new ArrayList<>();
    private final List<RendererTileOverlay> tileOverlays = new ArrayList<>();
    private final List<RendererGroundOverlay> groundOverlays = new ArrayList<>();
    private int nextId;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private float minZoom = MIN_ZOOM;
    private float maxZoom = MAX_ZOOM;
    private LatLngBounds targetBounds;
    private final int[] padding = new int[4];
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private boolean traffic;
    private boolean indoor = true;
    private boolean buildings = true;
    private boolean myLocationEnabled;
    private Location myLocation;
    private MapStyleOptions style;
    private String contentDescription;
    private View infoWindow;
    private RendererMarker infoWindowMarker;
    private boolean loaded;

    private ILocationSourceDelegate locationSource;
    private zzl cameraChange;
    private zzt cameraMoveStarted;
    private zzr cameraMove;
    private zzp cameraMoveCanceled;
    private com.google.android.gms.maps.internal.zzn cameraIdle;
    private zzaj mapClick;
    private zzan mapLongClick;
    private zzar markerClick;
    private zzat markerDrag;
    private zzab infoWindowClick;
    private zzaf infoWindowLongClick;
    private zzad infoWindowClose;
    private zzh infoWindowAdapter;
    private zzax myLocationChange;
    private zzav myLocationButtonClick;
    private zzaz myLocationClick;
    private zzal mapLoaded;
    private zzv circleClick;
    private zzbd polygonClick;
    private zzbf polylineClick;

    RendererMap(Context context, GoogleMapOptions options) {
        this.context = context;
        view = new FrameLayout(context);
        if (options != null) {
            if (options.getCamera() != null) camera = options.getCamera();
            if (options.getMapType() != -1) mapType = options.getMapType();
            if (options.getMinZoomPreference() != null) minZoom = options.getMinZoomPreference();
            if (options.getMaxZoomPreference() != null) maxZoom = options.getMaxZoomPreference();
            targetBounds = options.getLatLngBoundsForCameraTarget();
            if (options.getZoomControlsEnabled() != null) uiSettings.zoomControls = options.getZoomControlsEnabled();
            if (options.getCompassEnabled() != null) uiSettings.compass = options.getCompassEnabled();
            if (options.getScrollGesturesEnabled() != null) uiSettings.scrollGestures = options.getScrollGesturesEnabled();
            if (options.getZoomGesturesEnabled() != null) uiSettings.zoomGestures = options.getZoomGesturesEnabled();
            if (options.getTiltGesturesEnabled() != null) uiSettings.tiltGestures = options.getTiltGesturesEnabled();
            if (options.getRotateGesturesEnabled() != null) uiSettings.rotateGestures = options.getRotateGesturesEnabled();
            if (options.getMapToolbarEnabled() != null) uiSettings.mapToolbar = options.getMapToolbarEnabled();
        }
        camera = clamp(camera);
        MapsRenderer.MAPS.add(this);
    }

    // ---- what a test reads ----

    public View view() { return view; }
    public CameraPosition camera() { return camera; }
    public int mapType() { return mapType; }
    public boolean myLocationShown() { return myLocationEnabled; }
    public RendererUiSettings uiSettings() { return uiSettings; }
    public List<RendererMarker> markers() { return new ArrayList<>(markers); }
    public List<RendererPolyline> polylines() { return new ArrayList<>(polylines); }
    public List<RendererPolygon> polygons() { return new ArrayList<>(polygons); }
    public List<RendererCircle> circles() { return new ArrayList<>(circles); }
    public List<RendererTileOverlay> tileOverlays() { return new ArrayList<>(tileOverlays); }
    public List<RendererGroundOverlay> groundOverlays() { return new ArrayList<>(groundOverlays); }
    /** The view the app's InfoWindowAdapter gave for the marker whose info window is open, if it gave one. */
    public View infoWindow() { return infoWindow; }
    public RendererMarker infoWindowMarker() { return infoWindowMarker; }
    /** The bounds of the map's view at its present camera. */
    public LatLngBounds visibleBounds() { return projection().getVisibleRegion().latLngBounds; }

    // ---- a user's gestures ----

    public void tap(LatLng point) {
        if (infoWindowMarker != null) closeInfoWindow();
        if (mapClick != null) call(() -> mapClick.onMapClick(point));
    }

    public void longPress(LatLng point) {
        if (mapLongClick != null) call(() -> mapLongClick.onMapLongClick(point));
    }

    /** Taps a marker; as on a device, unless the app's listener takes the tap, the info window opens. */
    public boolean tapMarker(RendererMarker marker) {
        boolean[] taken = {false};
        if (markerClick != null) call(() -> taken[0] = markerClick.zza(marker));
        if (!taken[0]) {
            marker.showInfoWindow();
            moveCamera(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing), GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        return taken[0];
    }

    /** Long-presses a draggable marker and drops it at the point. */
    public void dragMarker(RendererMarker marker, LatLng to) {
        if (!marker.isDraggable()) throw new IllegalStateException(marker + " is not draggable");
        if (markerDrag != null) call(() -> markerDrag.zzb(marker));
        marker.setPosition(to);
        if (markerDrag != null) call(() -> markerDrag.zzd(marker));
        if (markerDrag != null) call(() -> markerDrag.zzc(marker));
    }

    /**
     * Calls the listener whether or not this marker's info window is open; in the Maps SDK an info
     * window can be clicked only while it is shown.
     */
    public void tapInfoWindow(RendererMarker marker) {
        if (infoWindowClick != null) call(() -> infoWindowClick.zze(marker));
    }

    public void longPressInfoWindow(RendererMarker marker) {
        if (infoWindowLongClick != null) call(() -> infoWindowLongClick.zzf(marker));
    }

    public void closeInfoWindow() {
        RendererMarker marker = infoWindowMarker;
        if (marker == null) return;
        marker.hideInfoWindow();
        infoWindowMarker = null;
        infoWindow = null;
        if (infoWindowClose != null) call(() -> infoWindowClose.zzg(marker));
    }

    public boolean tapMyLocationButton() {
        boolean[] taken = {false};
        if (myLocationButtonClick != null) call(() -> taken[0] = myLocationButtonClick.onMyLocationButtonClick());
        if (!taken[0] && getMyLocation() != null) {
            Location l = getMyLocation();
            moveCamera(new CameraPosition(new LatLng(l.getLatitude(), l.getLongitude()), camera.zoom, camera.tilt, camera.bearing), GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
        return taken[0];
    }

    /**
     * Calls the listener even for a circle that is not clickable, while the Maps SDK reports
     * clicks only on shapes set clickable; tapPolygon and tapPolyline do the same.
     */
    public void tapCircle(RendererCircle circle) {
        if (circleClick != null) call(() -> circleClick.zza(circle));
    }

    public void tapPolygon(RendererPolygon polygon) {
        if (polygonClick != null) call(() -> polygonClick.zza(polygon));
    }

    public void tapPolyline(RendererPolyline polyline) {
        if (polylineClick != null) call(() -> polylineClick.zza(polyline));
    }

    /** The user pans and zooms the map to the position. */
    public void pan(CameraPosition to) {
        moveCamera(to, GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
    }

    // ---- the renderer's own work ----

    private interface Remote {
        void run() throws RemoteException;
    }

    private static void call(Remote remote) {
        try {
            remote.run();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private String nextId(String prefix) {
        return prefix + (nextId++);
    }

    void deliverReady(zzap callback) {
        main.post(() -> call(() -> callback.zza(this)));
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    float maxZoom() {
        return maxZoom;
    }

    /** The view's size in pixels; before it is laid out, the screen's. */
    int[] size() {
        if (view.getWidth() > 0 && view.getHeight() > 0) return new int[] {view.getWidth(), view.getHeight()};
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    Mercator mercator() {
        return new Mercator(camera.zoom, density());
    }

    RendererProjection projection() {
        return new RendererProjection(camera, density(), size(), padding);
    }

    void removeShape(Object shape) {
        markers.remove(shape);
        polylines.remove(shape);
        polygons.remove(shape);
        circles.remove(shape);
        tileOverlays.remove(shape);
        groundOverlays.remove(shape);
        if (shape == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    void infoWindowShown(RendererMarker marker) {
        infoWindowMarker = marker;
        infoWindow = null;
        if (infoWindowAdapter != null) {
            call(() -> {
                IObjectWrapper window = infoWindowAdapter.zzh(marker);
                if (window == null || ObjectWrapper.unwrap(window) == null) window = infoWindowAdapter.zzi(marker);
                infoWindow = window == null ? null : (View) ObjectWrapper.unwrap(window);
            });
        }
    }

    private CameraPosition clamp(CameraPosition to) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, to.zoom));
        LatLng target = to.target;
        if (targetBounds != null && !targetBounds.contains(target)) {
            double lat = Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude, target.latitude));
            double lng = Math.max(targetBounds.southwest.longitude, Math.min(targetBounds.northeast.longitude, target.longitude));
            target = new LatLng(lat, lng);
        }
        return new CameraPosition(target, zoom, to.tilt, to.bearing);
    }

    private void moveCamera(CameraPosition to, int reason) {
        camera = clamp(to);
        CameraPosition now = camera;
        // The camera has already jumped, and each listener fires once in one posted task; during
        // an animation the Maps SDK calls onCameraMove again and again as the camera passes
        // through its intermediate positions.
        main.post(() -> call(() -> {
            if (cameraMoveStarted != null) cameraMoveStarted.onCameraMoveStarted(reason);
            if (cameraMove != null) cameraMove.onCameraMove();
            if (cameraChange != null) cameraChange.onCameraChange(now);
            if (cameraIdle != null) cameraIdle.onCameraIdle();
        }));
    }

    private void apply(IObjectWrapper update, int reason, zzc callback) {
        CameraUpdates.Move move = (CameraUpdates.Move) ObjectWrapper.unwrap(update);
        moveCamera(move.apply(this), reason);
        if (callback != null) main.post(() -> call(callback::onFinish));
    }

    // ---- IGoogleMapDelegate ----

    @Override public CameraPosition getCameraPosition() { return camera; }
    @Override public float getMaxZoomLevel() { return maxZoom; }
    @Override public float getMinZoomLevel() { return minZoom; }
    @Override public void moveCamera(IObjectWrapper update) { apply(update, GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null); }
    /**
     * Jumps at once, as moveCamera does, with no animation; in the Maps SDK getCameraPosition
     * passes through intermediate positions until the animation ends.
     */
    @Override public void animateCamera(IObjectWrapper update) { apply(update, GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null); }
    @Override public void animateCameraWithCallback(IObjectWrapper update, zzc callback) { apply(update, GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback); }
    /**
     * The duration is ignored, and the callback's onFinish runs on the next main-looper turn
     * instead of when an animation of that length would end.
     */
    @Override public void animateCameraWithDurationAndCallback(IObjectWrapper update, int ms, zzc callback) { apply(update, GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback); }
    /**
     * Does nothing, so the listener given to setOnCameraMoveCanceledListener is never called; the
     * Maps SDK calls it when stopAnimation halts a running animation.
     */
    @Override public void stopAnimation() { }

    @Override
    public com.google.android.gms.internal.maps.zzz addPolyline(PolylineOptions options) {
        RendererPolyline shape = new RendererPolyline(this, nextId("pl"), options);
        polylines.add(shape);
        return shape;
    }

    @Override
    public com.google.android.gms.internal.maps.zzw addPolygon(PolygonOptions options) {
        RendererPolygon shape = new RendererPolygon(this, nextId("pg"), options);
        polygons.add(shape);
        return shape;
    }

    @Override
    public com.google.android.gms.internal.maps.zzt addMarker(MarkerOptions options) {
        RendererMarker marker = new RendererMarker(this, nextId("m"), options);
        markers.add(marker);
        return marker;
    }

    @Override
    public com.google.android.gms.internal.maps.zzk addGroundOverlay(GroundOverlayOptions options) {
        RendererGroundOverlay overlay = new RendererGroundOverlay(this, nextId("go"), options);
        groundOverlays.add(overlay);
        return overlay;
    }

    @Override
    public com.google.android.gms.internal.maps.zzac addTileOverlay(TileOverlayOptions options) {
        RendererTileOverlay overlay = new RendererTileOverlay(this, nextId("to"), options);
        tileOverlays.add(overlay);
        return overlay;
    }

    @Override
    public com.google.android.gms.internal.maps.zzh addCircle(CircleOptions options) {
        RendererCircle circle = new RendererCircle(this, nextId("c"), options);
        circles.add(circle);
        return circle;
    }

    @Override
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
        tileOverlays.clear();
        groundOverlays.clear();
        infoWindowMarker = null;
        infoWindow = null;
    }

    @Override public int getMapType() { return mapType; }
    @Override public void setMapType(int type) { mapType = type; }
    @Override public boolean isTrafficEnabled() { return traffic; }
    @Override public void setTrafficEnabled(boolean b) { traffic = b; }
    @Override public boolean isIndoorEnabled() { return indoor; }
    /**
     * Always reports success, whereas the Maps SDK returns false when indoor maps cannot be
     * enabled for this map.
     */
    @Override public boolean setIndoorEnabled(boolean b) { indoor = b; return true; }
    @Override public boolean isMyLocationEnabled() { return myLocationEnabled; }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) activateSource();
            else call(locationSource::deactivate);
        }
    }

    private void activateSource() {
        call(() -> locationSource.activate(new LocationListener()));
    }

    /** The my-location layer's fix: from the app's LocationSource if it set one, else the device's last known. */
    @Override
    public Location getMyLocation() {
        if (!myLocationEnabled) return null;
        if (myLocation != null || locationSource != null) return myLocation;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void setLocationSource(ILocationSourceDelegate source) {
        if (locationSource != null && myLocationEnabled) call(locationSource::deactivate);
        locationSource = source;
        myLocation = null;
        if (source != null && myLocationEnabled) activateSource();
    }

    private final class LocationListener extends Binder implements zzah {
        @Override
        public void zza(Location location) {
            myLocation = location;
            if (myLocationChange != null) call(() -> myLocationChange.zza(ObjectWrapper.wrap(location)));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Override public IUiSettingsDelegate getUiSettings() { return uiSettings; }
    @Override public IProjectionDelegate getProjection() { return projection(); }
    @Override public void setOnCameraChangeListener(zzl l) { cameraChange = l; }
    @Override public void setOnMapClickListener(zzaj l) { mapClick = l; }
    @Override public void setOnMapLongClickListener(zzan l) { mapLongClick = l; }
    @Override public void setOnMarkerClickListener(zzar l) { markerClick = l; }
    @Override public void setOnMarkerDragListener(zzat l) { markerDrag = l; }
    @Override public void setOnInfoWindowClickListener(zzab l) { infoWindowClick = l; }
    @Override public void setInfoWindowAdapter(zzh adapter) { infoWindowAdapter = adapter; }
    @Override public void setOnMyLocationChangeListener(zzax l) { myLocationChange = l; }
    @Override public void setOnMyLocationButtonClickListener(zzav l) { myLocationButtonClick = l; }

    @Override
    public void snapshot(zzbs callback, IObjectWrapper bitmap) {
        Bitmap given = bitmap == null ? null : (Bitmap) ObjectWrapper.unwrap(bitmap);
        int[] size = size();
        // Nothing is drawn, so the app gets either its own bitmap unchanged or a blank ARGB_8888
        // bitmap at the view's size; the Maps SDK renders the map into the bitmap.
        Bitmap shot = given != null ? given : Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        main.post(() -> call(() -> callback.onSnapshotReady(shot)));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    @Override public boolean isBuildingsEnabled() { return buildings; }
    @Override public void setBuildingsEnabled(boolean b) { buildings = b; }

    @Override
    public void setOnMapLoadedCallback(zzal callback) {
        // Fires on the next main-looper turn because nothing has to render, while the Maps SDK
        // waits until the map's tiles have loaded and been drawn.
        mapLoaded = callback;
        if (callback != null) {
            main.post(() -> {
                loaded = true;
                if (mapLoaded == callback) {
                    mapLoaded = null;
                    call(callback::onMapLoaded);
                }
            });
        }
    }

    /**
     * Always null, and the indoor listener on the next line is dropped, because this stub has no
     * indoor maps; the Maps SDK reports the focused building and changes to it.
     */
    @Override public zzn getFocusedBuilding() { return null; }
    @Override public void setOnIndoorStateChangeListener(zzz l) { }
    @Override public void setWatermarkEnabled(boolean b) { }
    @Override public void getMapAsync(zzap callback) { deliverReady(callback); }
    @Override public void onCreate(Bundle b) { }
    @Override public void onResume() { }
    @Override public void onPause() { }
    @Override public void onDestroy() { }
    @Override public void onLowMemory() { }
    @Override public boolean useViewLifecycleWhenInFragment() { return false; }
    /**
     * Saves nothing, so a MapView's map does not keep its camera across recreation as it would
     * with the Maps SDK.
     */
    @Override public void onSaveInstanceState(Bundle out) { }
    @Override public void setContentDescription(String d) { contentDescription = d; }
    @Override public void snapshotForTest(zzbs callback) { snapshot(callback, null); }
    /**
     * The listener is dropped, so no point-of-interest click ever reaches the app, unlike with the
     * Maps SDK.
     */
    @Override public void setOnPoiClickListener(zzbb l) { }
    @Override public void onEnterAmbient(Bundle b) { }
    @Override public void onExitAmbient() { }
    /**
     * The listener is dropped, so ground overlay clicks never reach the app, even for clickable
     * overlays; the Maps SDK delivers them to this listener.
     */
    @Override public void setOnGroundOverlayClickListener(zzx l) { }
    @Override public void setOnInfoWindowLongClickListener(zzaf l) { infoWindowLongClick = l; }
    @Override public void setOnPolygonClickListener(zzbd l) { polygonClick = l; }
    @Override public void setOnInfoWindowCloseListener(zzad l) { infoWindowClose = l; }
    @Override public void setOnPolylineClickListener(zzbf l) { polylineClick = l; }
    @Override public void setOnCircleClickListener(zzv l) { circleClick = l; }
    @Override public void setMinZoomPreference(float z) { minZoom = Math.max(MIN_ZOOM, z); }
    @Override public void setMaxZoomPreference(float z) { maxZoom = Math.min(MAX_ZOOM, z); }
    @Override public void resetMinMaxZoomPreference() { minZoom = MIN_ZOOM; maxZoom = MAX_ZOOM; }
    @Override public void setLatLngBoundsForCameraTarget(LatLngBounds b) { targetBounds = b; }
    @Override public void setOnCameraMoveStartedListener(zzt l) { cameraMoveStarted = l; }
    @Override public void setOnCameraMoveListener(zzr l) { cameraMove = l; }
    @Override public void setOnCameraMoveCanceledListener(zzp l) { cameraMoveCanceled = l; }
    @Override public void setOnCameraIdleListener(com.google.android.gms.maps.internal.zzn l) { cameraIdle = l; }
    /**
     * Always reports success without parsing the style, whereas the Maps SDK returns false when
     * problems are found in the style.
     */
    @Override public boolean setMapStyle(MapStyleOptions s) { style = s; return true; }
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public void setOnMyLocationClickListener(zzaz l) { myLocationClick = l; }
    @Override public IBinder asBinder() { return this; }
}
