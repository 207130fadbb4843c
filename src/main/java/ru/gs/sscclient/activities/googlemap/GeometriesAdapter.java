/*
 * Backs a ListView of stored geometries, one row per MonoGeom. Each row shows the geometry's name,
 * an icon and a size summary by geometry type, and a tap on the row opens GoogleMapActivity for
 * editing. The action button depends on the host fragment: inside GeometriesDialogFragment it
 * attaches the geometry to that dialog's field, elsewhere it asks for confirmation and deletes.
 * Removal runs on new background threads that are given this adapter. The host reaches the same
 * list through getItems.
 */
package ru.gs.sscclient.activities.googlemap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

import org.json.JSONException;

import ru.gs.sscclient.Elements;
import ru.gs.sscclient.R;
import ru.gs.sscclient.jext.mono.MonoGeom;
import ru.gs.sscclient.mngrs.task.tools.GeometryRemoveTask;
import ru.gs.sscclient.mymodels.geometry.Geometry;
import ru.gs.sscclient.mymodels.geometry.GeometryModifier;
import ru.gs.sscclient.mymodels.geometry.LineString;
import ru.gs.sscclient.mymodels.geometry.MultiLineString;
import ru.gs.sscclient.mymodels.geometry.MultiPoint;
import ru.gs.sscclient.mymodels.geometry.MultiPolygon;
import ru.gs.sscclient.mymodels.geometry.Point;
import ru.gs.sscclient.mymodels.geometry.Polygon;

public class GeometriesAdapter extends BaseAdapter {

    private final Activity activity;
    private final Fragment fragment;
    private final List<MonoGeom> monoGeomList;
    /**
     * Hold the views of the row bound most recently; getView overwrites them on every call, so
     * afterwards they refer to no particular row.
     */
    private RelativeLayout geometryLayout;
    private TextView nameTextView;
    private TextView typeTextView;
    private ImageButton typeButton;
    private ImageButton deleteGeometry;
    private ImageButton selectGeometry;

    public GeometriesAdapter(Activity activity, Fragment fragment, List<MonoGeom> monoGeomList) {
        this.activity = activity;
        this.fragment = fragment;
        this.monoGeomList = monoGeomList;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        if (monoGeomList != null)
            return monoGeomList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (monoGeomList != null && position > -1 && position < monoGeomList.size())
            return monoGeomList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused, so old listeners never
        // carry over.
        convertView = activity.getLayoutInflater().inflate(R.layout.geometry_item_fragment, parent, false);
        Geometry geometry = monoGeomList.get(position).getGeometry();
        geometryLayout = convertView.findViewById(R.id.geometryLayout);

        // A record without geometry shows a blank row and is removed by a background
        // GeometryRemoveTask; the name, buttons and listeners below are skipped.
        if (geometry == null) {
            Thread thread = new Thread(new GeometryRemoveTask(monoGeomList.get(position), this));
            thread.start();
            return convertView;
        }
        if (geometry.getName() != null) {
            nameTextView = convertView.findViewById(R.id.nameTextView);
            nameTextView.setText(String.valueOf(geometry.getName()));
        }
        typeTextView = convertView.findViewById(R.id.typeTextView);
        typeButton = convertView.findViewById(R.id.typeButton);
        deleteGeometry = convertView.findViewById(R.id.deleteGeometry);
        selectGeometry = convertView.findViewById(R.id.selectGeometry);
        // The host decides the mode: a GeometriesDialogFragment host gets the select button, any
        // other host gets the delete button.
        if (fragment instanceof GeometriesDialogFragment) {
            deleteGeometry.setVisibility(View.GONE);
            selectGeometry.setVisibility(View.VISIBLE);
            selectGeometry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Packing can fail with JSONException, which is only printed; attachGeometry
                    // is then not called, and the dialog closes either way.
                    try {
                        ((GeometriesDialogFragment) fragment).geometryField.attachGeometry(GeometryModifier.packGeometry(geometry));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((GeometriesDialogFragment) fragment).getDialog().dismiss();
                }
            });

        } else {
            selectGeometry.setVisibility(View.GONE);
            deleteGeometry.setVisibility(View.VISIBLE);
            deleteGeometry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle(activity.getString(R.string.are_you_sure_you_want_to_delete_the_geometry))
                            .setCancelable(false)
                            .setPositiveButton(activity.getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Deletion runs off the UI thread; position is the one
                                            // captured when this row was bound.
                                            Thread thread = new Thread(new GeometryRemoveTask(monoGeomList.get(position), GeometriesAdapter.this));
                                            thread.start();
                                            dialog.cancel();
                                        }
                                    })
                            .setNegativeButton(activity.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

        }

        // The summary depends on the coordinates' class; any other class leaves the type icon and
        // text as inflated.
        if (geometry.getCoordinates() instanceof Point ||
                geometry.getCoordinates() instanceof MultiPoint) {
            typeButton.setImageResource(R.drawable.ic_multidots_type_dark);
            // Points show a count followed by the piece label, e.g. 5 points give "5" plus that
            // string.
            typeTextView.setText(geometry.getPointsCount() + activity.getString(R.string.piece));
        } else if (geometry.getCoordinates() instanceof LineString ||
                geometry.getCoordinates() instanceof MultiLineString) {
            typeButton.setImageResource(R.drawable.ic_line_type_dark);
            // Distance is treated as kilometres: 0.35 gives "350.00" metres, 4.2 gives "4.20" km,
            // and 12.7, being 10 or more, gives "13" km.
            if (geometry.getDistance() * 1000 < 1000)
                typeTextView.setText(activity.getString(R.string.line) + "\n" +
                        String.format("%.2f" + activity.getString(R.string.meter),
                                geometry.getDistance() * 1000));
            else if (geometry.getDistance() < 10)
                typeTextView.setText(activity.getString(R.string.line) + "\n" +
                        String.format("%.2f" + activity.getString(R.string.kilometer),
                                geometry.getDistance()));
            else
                typeTextView.setText(activity.getString(R.string.line) + "\n" +
                        String.format("%.0f" + activity.getString(R.string.kilometer),
                                geometry.getDistance()));
        } else if (geometry.getCoordinates() instanceof Polygon ||
                geometry.getCoordinates() instanceof MultiPolygon) {
            typeButton.setImageResource(R.drawable.ic_polygon_type_dark);
            // Area is treated as square metres: 2,500,000 gives "2.50" km2, 800 gives "800.00" m2.
            // String.format uses the default locale, so the decimal separator may be a comma.
            if (geometry.getArea() >= 1000000)
                typeTextView.setText(activity.getString(R.string.polygon) + "\n" +
                        String.format("%.2f", (geometry.getArea() / 1000000)) +
                        activity.getString(R.string.kilometer) + "2");
            else
                typeTextView.setText(activity.getString(R.string.polygon) + "\n" +
                        String.format("%.2f", geometry.getArea()) +
                        activity.getString(R.string.meter) + "2");
        }

        // Tapping the row opens the map editor with the packed geometry, the record id and the
        // list position. The result comes back to the host fragment's onActivityResult under
        // GOOGLE_MAP_ACTIVITY_RES_CODE.
        geometryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoogleMapActivity.class);
                if (geometry != null)
                    intent.putExtra("GeoJSONObject", GeometryModifier.packGeometry(geometry));
                intent.putExtra("enabled", true);
                intent.putExtra("id", monoGeomList.get(position).get_Id());
                intent.putExtra("position", position);
                fragment.startActivityForResult(intent, Elements.GOOGLE_MAP_ACTIVITY_RES_CODE);
            }
        });

        return convertView;
    }

    /**
     * Returns the same list object the adapter shows; GeometriesDialogFragment updates items
     * through it.
     */
    public List<MonoGeom> getItems() {
        return monoGeomList;
    }

}
