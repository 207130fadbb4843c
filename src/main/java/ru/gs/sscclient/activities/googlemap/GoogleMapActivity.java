/*
 * Keeps the edited geometry as an ordered list of LatLng points, the single source the screen is
 * drawn from: every change edits that list and then calls redraw, which rebuilds both the pager
 * pages and the map markers. Changes made from the UI also record the old point and its position
 * in ActionsStack for undo, while the position-taking addMarker, editMarker and removeMarker
 * record nothing. The map arrives asynchronously, so markers only appear once getMapAsync has
 * delivered it. On save the points are rebuilt into the geometry type that was opened.
 */
package ru.gs.sscclient.activities.googlemap;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import dagger.android.support.DaggerAppCompatActivity;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.geometry.Geometry;
import ru.gs.sscclient.mymodels.geometry.GeometryModifier;
import ru.gs.sscclient.mymodels.geometry.LineString;
import ru.gs.sscclient.mymodels.geometry.MultiPoint;
import ru.gs.sscclient.mymodels.geometry.Point;
import ru.gs.sscclient.mymodels.geometry.Polygon;

/**
 * Geometry editor: the points of a geometry as markers on a map, one page per marker below it.
 * A tap on the map adds a point (when editing is enabled), a page edits, removes or shows its
 * point, and undo reverts the last change. Save returns the geometry as "GeoJSONObject" with the
 * "id" and "position" it was opened with.
 */
public class GoogleMapActivity extends DaggerAppCompatActivity {

    public static final String EXTRA_GEOMETRY = "GeoJSONObject";
    public static final String EXTRA_ENABLED = "enabled";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_POSITION = "position";

    /** Read by LocationHelper and EditMarkersFragment. */
    SupportMapFragment mapFragment;
    /** Last known fix, set by LocationHelper; null until the first one arrives. */
    Location location;

    /**
     * Point i is shown by pages.get(i) and, once the map is ready, by markers.get(i) titled i + 1;
     * redraw keeps the three lists in step.
     */
    private final List<LatLng> points = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<EditMarkersFragment> pages = new ArrayList<>();
    private final ActionsStack actionsStack = new ActionsStack(this);
    private GoogleMap googleMap;
    private ViewPager pager;
    private ScreenSlidePagerAdapter pagerAdapter;
    private LocationHelper locationHelper;
    /**
     * When false the screen is view-only: map taps are ignored and undo and save are hidden.
     */
    private boolean enabled;
    /** The type of the geometry opened, kept on save; a new geometry is a Point or a MultiPoint. */
    private String geometryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);

        Intent intent = getIntent();
        enabled = intent.getBooleanExtra(EXTRA_ENABLED, false);
        // addPoint does not redraw, so the points read here get their pages and markers only on
        // the first redraw, which the map callback makes.
        readGeometry(intent.getStringExtra(EXTRA_GEOMETRY));

        pager = findViewById(R.id.pager);
        // redraw only changes the contents of this pages list and never replaces it, so the
        // adapter is always given the current pages.
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), pages);
        pager.setAdapter(pagerAdapter);

        findViewById(R.id.undo).setOnClickListener(v -> actionsStack.popAction());
        findViewById(R.id.save).setOnClickListener(v -> save());
        findViewById(R.id.undo).setVisibility(enabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.save).setVisibility(enabled ? View.VISIBLE : View.GONE);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // googleMap stays null until this callback runs, and redraw skips the markers until then.
        mapFragment.getMapAsync(map -> {
            googleMap = map;
            map.setOnMapClickListener(latLng -> {
                if (!enabled) return;
                // A tap always appends, so the new point's position is the old size, e.g. 3 points
                // give position 3; it is recorded as "added" after the point is in place.
                int position = points.size();
                addMarker(position, latLng);
                actionsStack.addAction("added", latLng, position);
            });
            // This first redraw builds pages and markers for the points read in onCreate.
            redraw();
        });

        locationHelper = new LocationHelper(this);
        // Visibility is only set here at creation, so the satellites view keeps that provider
        // state until setGPSViewEnabled is called again.
        setGPSViewEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            locationHelper.startListening();
        } catch (SecurityException e) {
            // Without the location permission the map works without a fix.
        }
    }

    @Override
    protected void onPause() {
        // Listening stops before super.onPause, the reverse of startListening after
        // super.onResume.
        locationHelper.stopListening();
        super.onPause();
    }

    /** Shows the satellites view only while the GPS provider is enabled. */
    public void setGPSViewEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is treated as GPS off rather than failing.
        boolean gps = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        findViewById(R.id.gps_sats).setVisibility(gps ? View.VISIBLE : View.GONE);
    }

    /** Puts a point back at position (an undone removal) or adds one at the end. */
    public void addMarker(int position, LatLng latLng) {
        // Clamps the position into 0..size so a stale position still inserts: with 2 points,
        // position 5 becomes 2 (append) and -1 becomes 0.
        int index = Math.max(0, Math.min(position, points.size()));
        points.add(index, latLng);
        redraw();
        // Shows the new point's page; this runs after redraw so that page already exists.
        pager.setCurrentItem(index);
    }

    /** Moves the point at position; a position out of range is ignored. */
    public void editMarker(int position, double lat, double lon) {
        if (position < 0 || position >= points.size()) return;
        // LatLng is immutable, so the point is replaced rather than changed.
        points.set(position, new LatLng(lat, lon));
        redraw();
    }

    /** Moves the point of the page shown, keeping the old place for undo. */
    public void editMarker(double lat, double lon) {
        // The page shown decides which point moves.
        int position = pager.getCurrentItem();
        if (position < 0 || position >= points.size()) return;
        // The old LatLng is recorded before it is replaced, so the earlier place is still known
        // afterwards.
        actionsStack.addAction("changed", points.get(position), position);
        editMarker(position, lat, lon);
    }

    /** Removes the point at position; a position out of range is ignored. */
    public void removeMarker(int position) {
        if (position < 0 || position >= points.size()) return;
        // Later points shift down by one, and redraw renumbers their pages and marker titles.
        points.remove(position);
        redraw();
    }

    /** Removes the point of the page shown, keeping it for undo. */
    public void removeFragment() {
        int position = pager.getCurrentItem();
        if (position < 0 || position >= points.size()) return;
        // The point is recorded with its position before removal, while points.get still returns
        // it.
        actionsStack.addAction("removed", points.get(position), position);
        removeMarker(position);
    }

    private void redraw() {
        // Pages are rebuilt from scratch, so every page shows the point now at its index.
        pages.clear();
        for (LatLng point : points) {
            pages.add(new EditMarkersFragment(this, pager, point.latitude, point.longitude));
        }
        pagerAdapter.notifyDataSetChanged();
        // Before the map is ready only the pages are rebuilt; markers follow on the first redraw
        // after getMapAsync.
        if (googleMap == null) return;
        // Old markers are taken off the map first, or each redraw would leave duplicates behind.
        for (Marker marker : markers) marker.remove();
        markers.clear();
        for (int i = 0; i < points.size(); i++) {
            markers.add(googleMap.addMarker(new MarkerOptions().position(points.get(i)).title(String.valueOf(i + 1))));
        }
    }

    @SuppressWarnings("unchecked")
    private void readGeometry(String json) {
        Geometry<Object> geometry = GeometryModifier.parseGeometry(json);
        // Unreadable or absent geometry leaves no points and geometryType null; points added later
        // are saved as a Point or MultiPoint.
        if (geometry == null) return;
        geometryType = geometry.getType();
        Object coordinates = geometry.getCoordinates();
        if (coordinates instanceof Point) {
            addPoint((Point) coordinates);
        } else if (coordinates instanceof Polygon) {
            // Only the outer ring is edited; its closing point is the first one again.
            List<? extends Point> ring = ((Polygon) coordinates).isEmpty() ? new ArrayList<Point>() : ((Polygon) coordinates).get(0);
            // Drops the closing point only when the first point equals the last: a ring A,B,C,A
            // gives 3 points, A,B,C keeps all 3, and a one-point ring is kept as is.
            int count = ring.size() > 1 && ring.get(0).equals(ring.get(ring.size() - 1)) ? ring.size() - 1 : ring.size();
            for (int i = 0; i < count; i++) addPoint(ring.get(i));
        } else if (coordinates instanceof List) {
            // Any other list contributes only its Point items; nested lists and other values are
            // skipped.
            for (Object item : (List<Object>) coordinates) {
                if (item instanceof Point) addPoint((Point) item);
            }
        }
    }

    private void addPoint(Point point) {
        points.add(new LatLng(point.getLat(), point.getLon()));
    }

    private Geometry<?> buildGeometry() {
        // With every point removed the result is null, which save still hands to packGeometry.
        if (points.isEmpty()) return null;
        if ("LineString".equals(geometryType)) {
            LineString line = new LineString();
            for (LatLng p : points) line.add(new Point(p.latitude, p.longitude));
            return new Geometry<>(line, null, null, null, null);
        }
        if ("Polygon".equals(geometryType)) {
            List<Point> ring = new ArrayList<>();
            for (LatLng p : points) ring.add(new Point(p.latitude, p.longitude));
            // Closes the ring by repeating the first point, the one readGeometry drops: points
            // A,B,C save as A,B,C,A.
            ring.add(new Point(points.get(0).latitude, points.get(0).longitude));
            Polygon polygon = new Polygon();
            polygon.add(ring);
            return new Geometry<>(polygon, null, null, null, null);
        }
        // One point saves as a Point unless the geometry opened was a MultiPoint; two or more
        // points always go out as a MultiPoint, so an opened Point with one added point becomes a
        // MultiPoint.
        if (points.size() == 1 && !"MultiPoint".equals(geometryType)) {
            LatLng p = points.get(0);
            return new Geometry<>(new Point(p.latitude, p.longitude), null, null, null, null);
        }
        MultiPoint multiPoint = new MultiPoint();
        for (LatLng p : points) multiPoint.add(new Point(p.latitude, p.longitude));
        return new Geometry<>(multiPoint, null, null, null, null);
    }

    private void save() {
        Intent result = new Intent();
        // "id" and "position" go back as they came, in the types the caller put them in.
        result.putExtras(getIntent());
        // The new geometry overwrites the "GeoJSONObject" copied over from the opening intent.
        result.putExtra(EXTRA_GEOMETRY, GeometryModifier.packGeometry(buildGeometry()));
        setResult(RESULT_OK, result);
        finish();
    }
}
