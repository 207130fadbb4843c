/*
 * One ViewPager page that shows a single marker's coordinates and its controls. The page holds the
 * marker's latitude and longitude and shows them as text. Its buttons go to the owning
 * GoogleMapActivity: paging to neighbours, deleting, centring the map camera, and opening a dialog
 * that validates new coordinates before calling the activity's editMarker.
 */
package ru.gs.sscclient.activities.googlemap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ru.gs.sscclient.R;

public class EditMarkersFragment extends Fragment {

    /**
     * Owning activity and pager, set only by the four-argument constructor; every button handler
     * dereferences them.
     */
    private GoogleMapActivity mapActivity;
    private ViewPager pager;
    private TextView markerLat;
    private TextView markerLon;
    /**
     * Coordinates in degrees shown on this page; the edit dialog overwrites them and the go-to
     * button reads them at click time.
     */
    private double lat;
    private double lon;

    /**
     * The no-argument constructor, which the system uses to recreate the page, leaves mapActivity
     * and pager null; such a copy closes in onCreate.
     */
    public EditMarkersFragment() {
    }

    public EditMarkersFragment(GoogleMapActivity googleMapActivity, ViewPager pager, double lat, double lon) {
        this.mapActivity = googleMapActivity;
        this.pager = pager;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system through the empty constructor, the page has no editor for its
        // buttons, so it is closed; the pager makes the editor's own page for the point instead.
        if (mapActivity == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.edit_markers, container, false);
        if (rootView == null)
            return null;

        ImageButton next = rootView.findViewById(R.id.next);
        final ImageButton prev = rootView.findViewById(R.id.prev);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound check here; ViewPager clamps the index to the adapter's last
                // page.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous moves only while not on the first page, index 0.
                if (pager.getCurrentItem() > 0)
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });

        ImageButton editMarker = rootView.findViewById(R.id.editMarker);
        ImageButton deleteMarker = rootView.findViewById(R.id.deleteMarker);
        ImageButton goToMarker = rootView.findViewById(R.id.goToMarker);
        editMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditDialog();
            }
        });
        deleteMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handed entirely to the activity; this page passes no index or
                // coordinates.
                mapActivity.removeFragment();
            }
        });

        goToMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The map may not be ready yet, so the camera move runs in the getMapAsync
                // callback. It reads lat and lon when the map arrives, so a completed edit is
                // reflected.
                mapActivity.mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
                    }
                });
            }
        });

        markerLat = rootView.findViewById(R.id.markerLat);
        markerLon = rootView.findViewById(R.id.markerLon);

        // String.valueOf prints the full double text, e.g. 55.75, or 3.0E-5 for very small values.
        markerLat.setText(String.valueOf(lat));
        markerLon.setText(String.valueOf(lon));

        return rootView;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Builds a dialog prefilled with the current coordinates. OK parses both fields, range-checks
     * them and passes them to the activity; Cancel just closes.
     */
    public void openEditDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapActivity);
        LayoutInflater inflater = mapActivity.getLayoutInflater();
        View v = inflater.inflate(R.layout.edit_marker_layout, null);
        builder.setView(v);
        final EditText latEditText = v.findViewById(R.id.lat);
        final EditText lonEditText = v.findViewById(R.id.lon);
        latEditText.setText(String.valueOf(lat));
        lonEditText.setText(String.valueOf(lon));
        builder.setPositiveButton(mapActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                try {
                    // Double.valueOf throws NumberFormatException on text such as "55,7" or an
                    // empty field, which lands in the catch and shows the wrong-format toast.
                    lat = Double.valueOf(latEditText.getText().toString());
                    lon = Double.valueOf(lonEditText.getText().toString());
                    // Also rejects NaN values
                    if (!(lat >= -90. && lat <= 90 && lon >= -180 && lon <= 180)) {
                        // Latitude must lie in [-90, 90] and longitude in [-180, 180]; e.g. lat
                        // 95.0 returns here and editMarker is not called.
                        return;
                    }

                    // Only values that passed parsing and the range check reach the activity.
                    mapActivity.editMarker(lat, lon);
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(mapActivity, mapActivity.getString(R.string.wrong_format), Toast.LENGTH_SHORT).show();
                }
            }
        })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(mapActivity.getString(R.string.enter_the_coordinates));
        alertDialog.show();
    }

}
