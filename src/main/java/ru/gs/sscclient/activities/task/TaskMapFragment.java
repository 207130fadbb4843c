/*
 * Shows a task's single location point on an embedded map with gestures switched off and lets the
 * user set or change that point. Taps open a point-picking activity, long presses drop the point
 * directly, and the first device location fix can place it for a new draft. Every placement goes
 * through the inner PointMarker, which redraws the one Marker, moves the camera and starts a
 * background reverse-geocode whose result becomes the marker title. Map work is deferred through
 * getMapAsync, and location updates are registered in onStart or after permission is granted and
 * removed in onPause. A dialog offers opening the point in external map apps.
 */
package ru.gs.sscclient.activities.task;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.fragments.SubstrateMapFragment;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.pointmap.PointMapActivity;
import ru.gs.sscclient.utils.ExtensionsKt;

import timber.log.Timber;

public class TaskMapFragment extends TaskContentFragment implements LocationListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowClickListener, View.OnClickListener {
    private static final String TAG = "TaskMapFragment";
    /**
     * Request codes only tell apart the callbacks that this fragment receives in
     * onRequestPermissionsResult and onActivityResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1055;
    private static final int MAP_REQUEST_CODE = 10;

    private LocationManager locationManager;
    /**
     * Last fix received. While it is null, the next fix may auto-place the point in
     * onLocationChanged.
     */
    private Location myLocation;

    /**
     * Child map fragment found in installMap. Every deferred map operation goes through its
     * getMapAsync, so it must be set before any of them run.
     */
    public SubstrateMapFragment mapFragment;
    public PointMarker pointMarker = new PointMarker();

    private GoogleMap map;
    /**
     * Gates onMapClick, onMapLongClick and the auto-placement on the first fix. The view can show
     * a point while being read-only.
     */
    public boolean isMapEnabled = false;

    View rootView;
    /**
     * Exposed through getLock so the hosting code can reach it. It is released in onDestroyView.
     */
    View lock;
    View options;

    /**
     * Holds the subscription started in onCreate until onDestroy disposes it.
     */
    private CompositeDisposable disposables;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so a single granted entry is required before
                // location tracking starts.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    determineLocation();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops every provider registration made by determineLocation, so no updates arrive while
        // the fragment is paused.
        stopLocationManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as pointMarker and
        // myLocation are kept across recreation.
        setRetainInstance(true);
        disposables = new CompositeDisposable();
        disposables.add(Single.fromCallable((Callable<Boolean>) () -> true)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> Timber.tag("TaskMapFragment").d(String.valueOf(result)),
                        throwable -> Timber.tag("TaskMapFragment").d("Не получилось установить шрифт для оффлайн карты: %s", throwable.getMessage())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task_map, container, false);
        lock = rootView.findViewById(R.id.lock);
        options = rootView.findViewById(R.id.options);
        options.setOnClickListener(this);
        // Looks up the child map and starts the asynchronous setup as soon as the view exists.
        installMap();
        return rootView;
    }

    public void initializeMap(EditableTask task, GoogleMap map) {
        installPointMarker(task, map);
    }

    @Override
    public void onStart() {
        super.onStart();

        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // Location tracking is attempted only when Play services are usable. Before API 23 the
        // permission is granted at install, so only newer versions need the runtime request.
        if (api.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS)
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                determineLocation();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, LOCATION_PERMISSION_REQUEST_CODE);
            }
    }

    /**
     * Safe to call repeatedly. The null check and the reset mean a second call does nothing until
     * determineLocation registers again.
     */
    public void stopLocationManager() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches listeners and drops view references so the retained instance does not hold the
        // destroyed view. Clearing the map removes the drawn marker, while pointMarker keeps its
        // stale Marker object.
        options.setOnClickListener(null);
        options = null;
        lock.setOnClickListener(null);
        lock = null;
        rootView = null;
        if (map != null)
            map.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    private LatLngBounds getDefaultPosition() {
        return AppAccount.get().getDefaultPosition();
    }

    /**
     * A saved default zoom is used only when it is above 3. Otherwise 14 is used, so a stored zoom
     * of 2 yields 14.
     */
    private float getDefaultZoom() {
        AppAccount.UsersCurrent mapDefaults = AppAccount.get().getMapDefault();
        if (mapDefaults.isPointExist() && mapDefaults.getZoom() > 3)
            return mapDefaults.getZoom();
        else
            return 14;
    }

    private String getLocationString(EditableTask task) {
        String regionStr;
        // With no point set, the localized "no location" text is returned instead of coordinates.
        if (task.getPoint().exist())
            regionStr = formatLocation(task.getPoint().lat, task.getPoint().lon);
        else regionStr = taskActivity.getString(R.string.no_location);
        return regionStr;
    }

    /**
     * Up to six fraction digits with trailing zeros dropped, and any comma decimal separator from
     * the locale is turned into a dot. For example, 55.75 and 37.6 become "55.75 , 37.6".
     */
    private String formatLocation(double lat, double lon) {
        DecimalFormat df = new DecimalFormat("0.######");
        return String.format("%s , %s", df.format(lat).replace(',','.'), df.format(lon).replace(',','.'));
    }

    void installMap() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        if (api.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            // The cast assumes the layout's map fragment is a SubstrateMapFragment. If Play
            // services are missing, nothing is set up and mapFragment stays null.
            mapFragment = (SubstrateMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.setDefaultMapType(getActivity());
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            if (errorCode == ConnectionResult.SUCCESS)
                setUpMap();
            else
                GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 1).show();
        }
    }

    private void setUpMap() {
        // Stores the map and wires this fragment as the click, long-click and info-window
        // listener. Gestures are disabled, so the map acts as a static preview that only reacts
        // through these listeners.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                googleMap.setOnMapLongClickListener(TaskMapFragment.this);
                googleMap.setOnMapClickListener(TaskMapFragment.this);
                googleMap.setOnInfoWindowClickListener(TaskMapFragment.this);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setAllGesturesEnabled(false);

                // Applies a map style that follows the current light or dark configuration.
                ExtensionsKt.updateMapStyleForTheme(googleMap, getResources().getConfiguration(), requireActivity());
            }
        });
    }

    /**
     * Shows the task's saved point at its own zoom when that is above 3, otherwise at the default
     * zoom. With no point it moves the camera to the account's default area instead.
     */
    void installPointMarker(final EditableTask task, GoogleMap map) {
        mapFragment.setDefaultMapType(getActivity());
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        if (api.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            if (task.getPoint() != null && task.getPoint().exist()) {
                LatLng point = task.getPoint().getLatLng();
                if (task.getPoint().zoom > 3)
                    pointMarker.setPosition(point, task.getPoint().zoom, map);
                else
                    pointMarker.setPosition(point, getDefaultZoom(), map);
            }
            else {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(getDefaultPosition(), AppAccount.get().getDefaultZoom()));
            }
        }
    }

    /**
     * Keeps the marker's current zoom when it is meaningful (above 3). Otherwise it keeps whatever
     * zoom the camera has now, so moving the point to photo coordinates does not jump the zoom.
     */
    public void setExifPosition(Location exifLocation, GoogleMap map) {
        LatLng exifPoint = new LatLng(exifLocation.getLatitude(), exifLocation.getLongitude());
        if (pointMarker != null && pointMarker.zoom > 3)
            setPosition(exifPoint, pointMarker.zoom, map);
        else
            setPosition(exifPoint, map.getCameraPosition().zoom, map);
    }

    /**
     * Replaces the holder, so getPoint returns null until the next setPosition. The old Marker
     * object is not removed from the map here.
     */
    public void setNewCurrentPoint() {
        pointMarker = new PointMarker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.options:
                showOptions();
                break;
        }
    }

    public void showOptions() {
        // A null point means no marker has been placed yet, so there is nothing to open
        // externally.
        LatLng coords = pointMarker.getPoint();
        if (coords == null) {
            Toast.makeText(getActivity(), taskActivity.getString(R.string.no_point), Toast.LENGTH_SHORT).show();
            return;
        }
        // Copied into locals so the anonymous dialog listener can capture them.
        double lat = coords.latitude, lon = coords.longitude;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(taskActivity.getString(R.string.select_mode))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setAdapter(new TaskMapOptionsDialog(getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is the position of the chosen row in the options adapter.
                        // Position 0 opens Google Maps through a geo URI and position 1 opens the
                        // external maps app set on the intent.
                        switch (which) {
                            case 0:
                                String uri = String.format("geo:0,0?q=%s,%s", lat, lon);
                                launchGoogleMaps(uri);
                                break;
                            case 1:
                                // This scheme takes longitude first in pt. With Locale.US and %f,
                                // lat 55.75 and lon 37.62 give pt=37.620000,55.750000.
                                Uri yandexUri = Uri.parse(String.format(Locale.US, "yandexmaps://maps.yandex.ru/?pt=%f,%f&z=12&l=map", lon, lat));
                                Intent intentYandexMap = new Intent(Intent.ACTION_VIEW, yandexUri);
                                intentYandexMap.setPackage("ru.yandex.yandexmaps");
                                launchYandexApp(intentYandexMap);
                                break;
                        }
                    }
                });
        AlertDialog dialog;
        dialog = builder.create();
        dialog.show();
    }

    private void launchGoogleMaps(String uri) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // When Play services report an error, the library's resolution dialog is shown instead. It
        // may be null for codes without a resolution, hence the null check.
        int errorCode = api.isGooglePlayServicesAvailable(getActivity());
        if (errorCode != ConnectionResult.SUCCESS) {
            Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 1);
            if (errorDialog != null)
                errorDialog.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // The explicit component targets the Google Maps activity directly. The query below
            // confirms it resolves, because startActivity would otherwise throw
            // ActivityNotFoundException.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(intent, 0);
            boolean isIntentSafe = !activities.isEmpty();
            if (isIntentSafe)
                startActivity(intent);
            else
                Toast.makeText(getContext(), R.string.no_app_for_this_action, Toast.LENGTH_LONG).show();
        }
    }

    private void launchYandexApp(Intent intent) {
        // Opens the app when something handles the intent, otherwise sends the user to that app's
        // store page.
        if (yandexAppsExist(intent))
            startActivity(intent);
        else redirectToMarket(intent);
    }

    private void redirectToMarket(Intent intent) {
        // The package is read before the intent variable is replaced, since it is needed to build
        // the store URI.
        String packagename = intent.getPackage();
        intent = new Intent(Intent.ACTION_VIEW);
        // If no store app can handle this, the user gets a toast instead of a crash.
        intent.setData(Uri.parse("market://details?id=" + packagename));

        List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        boolean isIntentSafe = !activities.isEmpty();
        if (isIntentSafe)
            startActivity(intent);
        else
            Toast.makeText(getContext(), R.string.no_app_for_this_action, Toast.LENGTH_LONG).show();
    }

    private boolean yandexAppsExist(Intent intent) {
        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        return list != null && list.size() != 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case MAP_REQUEST_CODE:
                // Cancelled or failed picks leave both the marker and the task unchanged.
                if (resultCode != Activity.RESULT_OK)
                    return;
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        LatLng point = data.getParcelableExtra(PointMapActivity.POINT);
                        TaskPoint oldPoint = taskActivity.getTask().getPoint();
                        // A task with no point uses the account's default zoom. Otherwise the
                        // returned "ZOOM" extra is used, falling back to the old point's zoom, so
                        // old zoom 12 with no extra keeps 12.
                        int zoom = oldPoint == null ? AppAccount.get().getMapDefault().getZoom() : data.getIntExtra("ZOOM", oldPoint.zoom);
                        // Both the drawn marker and the task's stored point are updated, because
                        // the marker is only the display and the task is what gets saved.
                        setPosition(new LatLng(point.latitude, point.longitude), zoom, googleMap);
                        taskActivity.getTask().setPoint(TaskPoint.createTaskPoint(point.latitude, point.longitude, zoom));
                    }
                });
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setMapEnabled(boolean enabled) {
        isMapEnabled = enabled;
    }

    @Override
    public void onMapClick(final LatLng position) {
        if (!isMapEnabled) return;
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                LatLng point = pointMarker.getPoint();
                // Camera zoom is truncated to int, so 15.7 becomes 15. The current point, which
                // may be null, is passed as both point arguments.
                startActivityForResult(PointMapActivity.Companion.getIntent(requireActivity(), point, point, (int) googleMap.getCameraPosition().zoom), MAP_REQUEST_CODE);
            }
        });
    }

    public void determineLocation() {
        // Registers for each of the network, GPS and passive providers that exist, with zero
        // minimum time and distance, so every fix reaches onLocationChanged. The registrations are
        // undone by stopLocationManager.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);

        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

        if (locationManager.getAllProviders().contains(LocationManager.PASSIVE_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Called only from paths that have already confirmed the fine-location permission,
                // which the my-location layer requires.
                googleMap.setMyLocationEnabled(true);
            }
        });
    }

    @Override
    public void onLocationChanged(final Location location) {
        if (location != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Auto-placement happens only on the first fix, only when editing is enabled,
                    // and only when draftCreatingFlag equals 1. Later fixes just refresh
                    // myLocation.
                    if (myLocation == null && isMapEnabled && taskActivity.draftCreatingFlag == 1) {
                        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                        setPosition(point, (int) getDefaultZoom(), googleMap);
                        taskActivity.getTask().setPoint(TaskPoint.createTaskPoint(location.getLatitude(), location.getLongitude(), (int) getDefaultZoom()));
                    }
                    myLocation = location;
                }
            });
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Blocking reverse-geocode, run from GeocodeTask off the main thread. It returns null when no
     * address is found and rethrows any failure after logging it.
     */
    private String geocodeExecute(double latitude, double longitude) throws Exception {
        Activity activity = getActivity();
        Geocoder geocoder = new Geocoder(activity);
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList == null || addressList.size() == 0) {
                Timber.tag("Geocoding").w("Ошибка обратного геокодирования (Не найден адрес)");
                return null;
            } else {
                Address address = addressList.get(0);
                // Parts are appended in order from country to building. Sub-admin area is skipped
                // when it equals the admin area, and locality is skipped when the admin area
                // already contains it. For example, Country, Region, Region, City Center yields
                // "Country, Region, City Center" if the admin area is "Region" and contains the
                // locality.
                String addressValue = address.getCountryName();
                if (address.getAdminArea() != null) {
                    addressValue += ", " + address.getAdminArea();
                }
                if (address.getSubAdminArea() != null && !address.getSubAdminArea().equals(address.getAdminArea())) {
                    addressValue += ", " + address.getSubAdminArea();
                }
                if (address.getLocality() != null && address.getAdminArea() != null && !address.getAdminArea().contains(address.getLocality())) {
                    addressValue += ", " + address.getLocality();
                }
                if (address.getSubLocality() != null)
                    addressValue += ", " + address.getSubLocality();
                if (address.getThoroughfare() != null)
                    addressValue += ", " + address.getThoroughfare();
                if (address.getSubThoroughfare() != null)
                    addressValue += ", " + address.getSubThoroughfare();
                return  addressValue;
            }
        } catch (Exception e) {
            Timber.tag("Geocoding").w("Ошибка обратного геокодирования (%s)", e.toString());
            throw e;
        }
    }

    /**
     * Static class holding only a weak reference, so a pending lookup does not keep a destroyed
     * fragment alive.
     */
    static class GeocodeTask extends AsyncTask<LatLng, Void, String> {
        private final WeakReference<TaskMapFragment> fragmentRef;

        public GeocodeTask(TaskMapFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        protected String doInBackground(LatLng... lngs) {
            try {
                LatLng point = lngs[0];
                TaskMapFragment fragment = fragmentRef.get();
                // A collected fragment is routed into the catch block, which then returns null
                // because the reference is still gone.
                if (fragment == null)
                    throw new Exception(("Не смог сделать geocodeExecute"));
                return fragment.geocodeExecute(point.latitude, point.longitude);
            } catch (Exception e) {
                Timber.tag(this.toString()).e(e.toString());
                TaskMapFragment fragment = fragmentRef.get();
                // For an attached fragment, failures become a localized message that ends up as
                // the marker title. IOException gets a data-reading text, and other exceptions get
                // their toString.
                if (fragment != null && fragment.isAdded()) {
                    try {
                        String errorMsg = fragment.getString(R.string.error_ocurred) + " ";
                        if (e instanceof IOException)
                            errorMsg += fragment.getString(R.string.during_data_reading);
                        else
                            errorMsg += e;
                        return errorMsg;
                    } catch (IllegalStateException ex) {
                        Timber.tag(this.toString()).e("taskMapFragment isAdded() = true, but getString() throws exc");
                        return null;
                    }
                } else {
                    Timber.e("taskMapFragment is not attached to activity (checked by myself)");
                    return null;
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            TaskMapFragment fragment = fragmentRef.get();
            // A null result leaves the marker title as it was, because setGeocodedAddress skips
            // null for the title.
            if (fragment != null)
                fragment.pointMarker.setGeocodedAddress(s);
        }
    }

    /**
     * Only re-opens the info window of the current marker. The task argument is not read.
     */
    public void updateMarkerView(EditableTask task) {
        pointMarker.showInfoWindow();
    }

    @Override
    public void onMapLongClick(final LatLng position) {
        if (!isMapEnabled) return;
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Keeps the camera's current zoom for the drawn marker and stores it truncated to
                // int on the task, so 16.4 is saved as 16.
                setPosition(position, googleMap.getCameraPosition().zoom, googleMap);
                taskActivity.getTask().setPoint(TaskPoint.createTaskPoint(position.latitude, position.longitude, (int) googleMap.getCameraPosition().zoom));
            }
        });
    }

    private void setPosition(LatLng latLng, float zoom, GoogleMap map) {
        pointMarker.setPosition(latLng, zoom, map);
    }

    private void openPointEditActivity(LatLng position) {
        Toast.makeText(getActivity(), taskActivity.getString(R.string.edit_screen_will_appear), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    public View getLock() {
        return lock;
    }

    /**
     * The holder is reset only when a marker was drawn, so calling this with no marker does
     * nothing.
     */
    public void removeMarker() {
        if (pointMarker.pointMarker != null) {
            pointMarker.pointMarker.remove();
            pointMarker = new PointMarker();
        }
    }

    /**
     * Owns the single point Marker, so each placement replaces the previous one. It remembers the
     * zoom, icon and geocoded title to reapply them to each new Marker.
     */
    class PointMarker {
        public Marker pointMarker;
        /**
         * -1 means not set. Being at most 3, it is treated as unset wherever zoom above 3 is
         * required.
         */
        float zoom = -1;
        private Bitmap markerIcon;
        /**
         * Placeholder title shown until the first geocoding result arrives. After that, a new
         * marker starts with the previous point's address until its own lookup finishes.
         */
        private String geocodedAddress = "...";

        /**
         * Removes the old marker before adding the new one, reapplies any custom icon, starts
         * geocoding for the new position, and animates the camera there. A zoom of 3 or less
         * animates to zoom 14 instead.
         */
        void setPosition(final LatLng latLng, final float zoom, GoogleMap map) {
            this.zoom = zoom;
            if (pointMarker != null)
                pointMarker.remove();
            pointMarker = map.addMarker(
                    new MarkerOptions()
                            .title(geocodedAddress)
                            .snippet(formatLocation(latLng.latitude, latLng.longitude))
                            .position(latLng)
            );
            setMarkerIcon(markerIcon);
            new GeocodeTask(TaskMapFragment.this).execute(latLng);
            if (zoom > 3)
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            else
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        }

        private void setGeocodedAddress(String address) {
            geocodedAddress = address;
            // The value is stored even when null, but the title is changed only for a non-null
            // address. The info window is re-shown because an open window does not pick up a new
            // title by itself.
            if (pointMarker != null && address != null) {
                this.pointMarker.setTitle(geocodedAddress);
                if (pointMarker.isInfoWindowShown())
                    pointMarker.showInfoWindow();
            }
        }
        public String getGeocodedAddress() { return geocodedAddress; }

        void setMarkerIcon(Bitmap bitmap) {
            markerIcon = bitmap;
            // The bitmap is kept even when no marker exists yet, so setPosition can apply it to
            // the next marker.
            if (pointMarker != null && bitmap != null) {
                pointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        }

        public void showInfoWindow() {
            if (pointMarker != null) pointMarker.showInfoWindow();
        }

        public LatLng getPoint() {
            return pointMarker != null ? pointMarker.getPosition() : null;
        }
    }

    /**
     * Listener that opens the point picker with the current point when one exists, plus the "open"
     * flag. Its result returns through onActivityResult under MAP_REQUEST_CODE.
     */
    View.OnClickListener openLocationWindow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            if (errorCode == ConnectionResult.SUCCESS) {
                LatLng point = pointMarker.getPoint();
                Intent intent = new Intent(getActivity(), PointMapActivity.class);
                if (point != null)
                    intent.putExtra(PointMapActivity.POINT, point);
                intent.putExtra("open", true);
                startActivityForResult(intent, MAP_REQUEST_CODE);
            } else
                GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 1).show();
        }
    };
}
