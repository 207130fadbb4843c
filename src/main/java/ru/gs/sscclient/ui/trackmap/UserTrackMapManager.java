/*
 * Draws a user's track on a Google map hosted in a child BaseMapFragment and passes map and marker
 * clicks back to the parent fragment. The parent fragment, through UserTrackMapManagerInteraction,
 * supplies point data by list position. After the map settings are applied it is asked to prepare
 * its data, and once the map is ready it is asked to set up its range bar. A single reusable
 * marker shows the selected point. Its snippet packs time, battery, accuracy and online state
 * joined by "-", and the custom info window splits that string apart again. initializeMap must run
 * before any method that uses mBaseMapFragment.
 */
package ru.gs.sscclient.ui.trackmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.List;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.ApplicationPermission;
import ru.gs.sscclient.oldcode.map.DraraLorTileProvider;
import ru.gs.sscclient.oldcode.map.UrlTileProviderForOpenStreetMap;
import ru.gs.sscclient.ui.base.map.BaseMapFragment;
import ru.gs.sscclient.utils.DateFormatter;
import ru.gs.sscclient.utils.ExtensionsKt;

public class UserTrackMapManager implements
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener {

    /**
     * Holds the same object as mParentFragment, so the parent fragment must implement this
     * interface.
     */
    private UserTrackMapManagerInteraction mManagerInteraction;
    /**
     * Moved to whichever point is selected rather than recreated; it stays null until the callback
     * in addMarkerShowedInCurrentTime runs.
     */
    private Marker mMarkerShowedInCurrentTime;
    /**
     * Kept so that onMarkerClick can ignore clicks on the finish flag.
     */
    private Marker mFinishMarker;
    /**
     * Rendered once in the constructor and reused as the icon for control points and for the
     * current-point marker.
     */
    private Bitmap mPointOnMapDrawable;
    /**
     * The overlay now on the map; addTileOverlay removes it before applying a new map type.
     */
    private TileOverlay mTileOverlay;
    private BaseMapFragment mBaseMapFragment;
    MapListFragmentForTrack mParentFragment;
    private String[] mMapTypes;

    /**
     * Zoom used when a track has only one point.
     */
    public static int DEFAULT_ZOOM = 16;

    public interface UserTrackMapManagerInteraction {
        int getPointsCount();

        void prepareDataForViewing(boolean isFromDatabase);

        LatLng getLatLngByPosition(int position);
        String getAddressByPosition(int position);
        long getTimeByPosition(int position);
        int getBatteryPercentageByPosition(int position);
        int getLocationAccuracyByPosition(int position);
        int wasOnlineByPosition(int position);

        void setValueForObservable(LatLng position);

        void removeAdapterSelection();

        void configureRangeBar();
    }

    public UserTrackMapManager(MapListFragmentForTrack parent) {
        mManagerInteraction = parent;
        mParentFragment = parent;
        // Needs MyApp's resources to be available, because the bitmap is drawn immediately.
        mPointOnMapDrawable = getBitmapFromDrawable();
    }

    public void initializeMap() {
        // Every later method dereferences this fragment, so the layout must contain it under
        // R.id.map; the null check guards only the margin step.
        mBaseMapFragment = (BaseMapFragment)mParentFragment.getChildFragmentManager().findFragmentById(R.id.map);
        if (mBaseMapFragment != null) {
            mBaseMapFragment.setMapSheetCallback(mParentFragment.mapBottomSheetCallback);

            ExtensionsKt.setMargins(mBaseMapFragment.getBinding().mapLayersFab,
                    0, ExtensionsKt.toDip(16),
                    ExtensionsKt.toDip(16), ExtensionsKt.toDip(60));
        }

        setMapSettings();

        // Queued as a separate map callback, so the range bar is configured only once the map
        // exists.
        mBaseMapFragment.getMapView().getMapAsync(googleMap -> mManagerInteraction.configureRangeBar());
    }

    public void setMapSettings() {
        mBaseMapFragment.getMapView().getMapAsync(map -> {
            // Clears the base map first; addTileOverlay then picks a built-in type, or leaves none
            // under a custom tile overlay for indices 4 and 5.
            map.setMapType(GoogleMap.MAP_TYPE_NONE);
            addTileOverlay(map);

            //For Marker Styling
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }

                // Returning a view here replaces the whole info window, which is why
                // getInfoContents can return null. A fresh layout is inflated on each call, so
                // visibility changes never carry over to the next marker.
                @Override
                public View getInfoWindow(Marker marker) {
                    // Getting view from the layout file
                    View v = mParentFragment.getActivity().getLayoutInflater().inflate(R.layout.info_window_layout, null);
                    Context context = v.getContext();

                    TextView textInBubble = (TextView) v.findViewById(R.id.text_in_bubble);
                    TextView timeInBubble = (TextView) v.findViewById(R.id.time_in_bubble);
                    TextView batteryPercentageInBubble = (TextView) v.findViewById(R.id.battery_percentage_in_bubble);
                    TextView locationAccuracyInBubble = (TextView) v.findViewById(R.id.location_accuracy_in_bubble);
                    AppCompatImageView hasOnlineImageView = (AppCompatImageView) v.findViewById(R.id.has_online_image_view);

                    // A marker without a title gets the "address unknown" text.
                    if (marker.getTitle()!=null) {
                        textInBubble.setText(marker.getTitle());
                    } else {
                        textInBubble.setText(mParentFragment.getString(R.string.track_point_address_unknown));
                    }

                    if (marker.getSnippet() != null) {
                        //snippet fields: time, battery percentage, location accuracy, online state, separated by "-"
                        String [] markerSnippet = marker.getSnippet().split("-");
                        String batteryPercentage = markerSnippet[1];
                        String locationAccuracy = markerSnippet[2];
                        String hasOnline = markerSnippet[3];
                        timeInBubble.setText(markerSnippet[0]);

                        // A value of "0" means no reading: the battery text is blanked and the
                        // accuracy view is hidden.
                        if (!batteryPercentage.equals("0")) {
                            batteryPercentageInBubble.setText(context.getString(R.string.num_percent, batteryPercentage));
                        } else batteryPercentageInBubble.setText("");

                        if (!locationAccuracy.equals("0")) {
                            locationAccuracyInBubble.setText(context.getString(R.string.location_accuracy, locationAccuracy));
                        } else {
                            locationAccuracyInBubble.setVisibility(View.GONE);
                            locationAccuracyInBubble.setText("");
                        }

                        // "2" shows the Wi-Fi icon and "1" shows Wi-Fi-off; any other value hides
                        // the icon.
                        if (hasOnline.equals("2")) {
                            hasOnlineImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_wifi, context.getTheme()));
                        } else if (hasOnline.equals("1")) {
                            hasOnlineImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_wifi_off, context.getTheme()));
                        } else {
                            hasOnlineImageView.setVisibility(View.GONE);
                        }
                    }

                    return v;
                }
            });

            setDefaultCameraPosition();
            map.setOnMarkerClickListener(this);
            if (ApplicationPermission.LocationPermission.isAllowed()) {
                // Turns off the built-in my-location layer; the call sits behind the permission
                // check.
                map.setMyLocationEnabled(false);
            }

            map.setOnCameraChangeListener(cameraPosition -> {
                // Caps zoom at 20: a camera that settles at 21.3 is animated back to 20.
                if (cameraPosition.zoom > 20) {
                    map.animateCamera(CameraUpdateFactory.zoomTo(20));
                }
            });
            // Runs last, so data preparation starts only after the overlay, info window and
            // listeners are in place.
            mManagerInteraction.prepareDataForViewing(false);
        });
    }

    public void setDefaultCameraPosition() {
        mBaseMapFragment.getMapView().getMapAsync(googleMap -> {
            // Prefers the device's last known location at zoom 12. Otherwise it uses the saved
            // camera position and zoom, falling back to (0, 0) when nothing is saved.
            Location location = MyApp.getLastKnownLocation();
            if (location != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()),
                        12f));
            } else {
                LatLng position = MyApp.getMapCameraPositionFromPreferences();
                float zoom = MyApp.getMapCameraZoom();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position == null ? new LatLng(0, 0) : position,
                        zoom));
            }
        });
    }

    public void setCameraPositionByNonEmptyPoints(final List<TrackPoint> mLocalPoints) {
        // An empty list leaves the camera unchanged.
        if (!mLocalPoints.isEmpty()) {

            // The bounds are built before the async map callback, from every point in the list.
            final LatLngBounds.Builder builder = LatLngBounds.builder();
            for (BaseTrackPoint p : mLocalPoints)
                builder.include(new LatLng(p.getLat(), p.getLng()));

            mBaseMapFragment.getMapView().getMapAsync(mMap -> {
                // A single point is centred at DEFAULT_ZOOM right away.
                if (mLocalPoints.size() <= 1) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocalPoints.get(0).getLat(),
                            mLocalPoints.get(0).getLng()), DEFAULT_ZOOM));
                }
                // Fitting bounds is deferred until the map has loaded, because newLatLngBounds
                // without a size needs a laid-out map. The 20 is padding in pixels.
                mMap.setOnMapLoadedCallback(() -> {
                    if (mLocalPoints.size() > 1) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 20));
                    }
                });
            });
        }
    }

    public void showChosenPointOnMap(int position) {
        // Does nothing until the current-point marker has been created, and nothing when there are
        // no points.
        if (mMarkerShowedInCurrentTime == null) return;

        if (mManagerInteraction.getPointsCount() != 0) {
            mMarkerShowedInCurrentTime.setPosition(mManagerInteraction.getLatLngByPosition(position));
            mMarkerShowedInCurrentTime.setTitle(mManagerInteraction.getAddressByPosition(position));
            // Rebuilds the snippet in the same time-battery-accuracy-online format that
            // getInfoWindow splits.
            mMarkerShowedInCurrentTime.setSnippet(DateFormatter.getFormattedTime(mManagerInteraction.getTimeByPosition(position))
                    + "-" + mManagerInteraction.getBatteryPercentageByPosition(position) + "-" + mManagerInteraction.getLocationAccuracyByPosition(position) +
            "-" + mManagerInteraction.wasOnlineByPosition(position));
            mMarkerShowedInCurrentTime.showInfoWindow();

            // Recentres on the selected point while keeping the current zoom level.
            mBaseMapFragment.getMapView().getMapAsync(googleMap -> googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    mMarkerShowedInCurrentTime.getPosition(), googleMap.getCameraPosition().zoom)));
        }
    }

    public void addControlPoint(LatLng coordinate) {

        // The control-point marker is not stored; it is removed only when the map is cleared.
        mBaseMapFragment.getMapView().getMapAsync(googleMap -> googleMap.addMarker(new MarkerOptions()
                .position(coordinate)
                .icon(BitmapDescriptorFactory.fromBitmap(mPointOnMapDrawable))
                .anchor(0.5f, 0.5f)));
    }

    public void addMarkerShowedInCurrentTime(BaseTrackPoint trackPoint) {

        mBaseMapFragment.getMapView().getMapAsync(googleMap -> {
            // getData() is multiplied by 1000L before formatting. The long literal keeps the
            // product in long arithmetic, so a value such as 1,700,000,000 cannot overflow.
            mMarkerShowedInCurrentTime = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(trackPoint.getLat(), trackPoint.getLng()))
                    .title(trackPoint.getAddress())
                    .snippet(DateFormatter.getFormattedTime(trackPoint.getData() * 1000L) + "-" + trackPoint.getBatteryPercentage() + "-" +
                            trackPoint.getLocationAccuracy() + "-" + trackPoint.getHasInternet())
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(mPointOnMapDrawable)));
            mMarkerShowedInCurrentTime.showInfoWindow();
        });
    }

    public void addFinishMarker(LatLng coordinate) {
        mBaseMapFragment.getMapView().getMapAsync(googleMap -> {
            // Anchor (0, 1) puts the icon's bottom-left corner on the coordinate.
            mFinishMarker = googleMap.addMarker(new MarkerOptions()
                    .position(coordinate)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_finish))
                    .anchor(0.0f, 1.0f));
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Clicks on any marker except the finish flag copy that marker's position, title and
        // snippet onto the current-point marker and show its window.
        if (!marker.equals(mFinishMarker)) {
            mMarkerShowedInCurrentTime.setPosition(marker.getPosition());
            mMarkerShowedInCurrentTime.setTitle(marker.getTitle());
            mMarkerShowedInCurrentTime.setSnippet(marker.getSnippet());
            mMarkerShowedInCurrentTime.showInfoWindow();

            mBaseMapFragment.getMapView().getMapAsync(googleMap -> googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    mMarkerShowedInCurrentTime.getPosition(), googleMap.getCameraPosition().zoom)));
            // Reports the chosen position to the parent so it can update its own state.
            mManagerInteraction.setValueForObservable(marker.getPosition());
        }
        // Returning true consumes the click, so the map does not run its default marker-click
        // handling.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map clears the list selection in the parent.
        mManagerInteraction.removeAdapterSelection();
    }

    public void addTileOverlay(GoogleMap map) {
        if(mMapTypes == null) {
            mMapTypes = mParentFragment.getResources().getStringArray(R.array.pref_map_type_array);
        }
        // Reads the stored map index, defaulting to a resource value. Indices 0 to 3 select
        // built-in map types and 4 and 5 add tile overlays; any other value leaves the map type as
        // it was, with no overlay.
        Integer mapType = MyApp.getInstance().getDefaultPreferences().getInt("map_selected",
                MyApp.getInstance().getResources().getInteger(R.integer.default_map_type_index));
        // Removing the old overlay first keeps repeated calls from stacking overlays.
        if(mTileOverlay != null) mTileOverlay.remove();
        if (mapType.equals(0)) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mTileOverlay = null;
        }
        if (mapType.equals(1)) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mTileOverlay = null;
        }
        if (mapType.equals(2)) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mTileOverlay = null;

        }
        if (mapType.equals(3)) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            mTileOverlay = null;
        }
        if (mapType.equals(4)) {
            // Does not change the base map type, so these tiles rely on the MAP_TYPE_NONE set in
            // setMapSettings.
            mTileOverlay = map.addTileOverlay(new TileOverlayOptions()
                    .tileProvider(new DraraLorTileProvider()));
        }
        if (mapType.equals(5)) {
            mTileOverlay = map.addTileOverlay(new TileOverlayOptions()
                    .tileProvider(new UrlTileProviderForOpenStreetMap()));
        }
    }

    public void clearMapWithTileSaving() {
        mBaseMapFragment.getMapView().getMapAsync(googleMap -> {
            // clear() removes every marker and overlay, including the tile layer, so the overlay
            // and the fragment's tiles are added back afterwards.
            googleMap.clear();
            addTileOverlay(googleMap);
            mBaseMapFragment.fillTiles(googleMap);
        });
    }

    public static Bitmap getBitmapFromDrawable() {
        // Draws the track-point drawable into a square bitmap whose side is the
        // point_for_track_size dimension in pixels.
        int size = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.point_for_track_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = MyApp.getInstance().getResources().getDrawable(R.drawable.point_for_track_list);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public MapView getMap() {
        // Returns null until initializeMap has found the map fragment.
        if (mBaseMapFragment != null)
            return  mBaseMapFragment.getMapView();
        else
            return null;
    }
}
