/*
 * Keeps currentFormat as the notation the two text fields are written in. A spinner change
 * converts whatever parses from the old notation to the new one. OK validates in the current
 * notation and converts back to formats.getItem(0), the notation the fields start in. Cancel
 * returns RESULT_CANCELED with no data.
 */
package ru.gs.sscclient.oldcode.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import ru.gs.sscclient.R;

/**
 * Entering a point by its coordinates, in one of the notations of {@link Formats}. Opened with
 * "extra_location" and "extra_latitude"/"extra_longitude" (decimal degrees) to edit a point;
 * returns "extra_latitude" and "extra_longitude" in decimal degrees.
 */
public class LocationEditDialog extends Activity {

    public static final String EXTRA_LOCATION = "extra_location";
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";

    private final Formats formats = new Formats();
    private final CoordinateConverter converter = new CoordinateConverter();
    /**
     * Every conversion starts from this value, so it must match the text in the fields.
     */
    private Format currentFormat;
    private EditText latitudeEdit;
    private EditText longitudeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_edit_dialog);

        latitudeEdit = findViewById(R.id.latitude);
        longitudeEdit = findViewById(R.id.longitude);
        // Item 0 is also the notation of the result, so incoming decimal values are shown
        // unconverted.
        currentFormat = formats.getItem(0);

        Intent intent = getIntent();
        // Unless EXTRA_LOCATION is true, the fields start empty and the coordinate extras are
        // ignored.
        if (intent.getBooleanExtra(EXTRA_LOCATION, false)) {
            latitudeEdit.setText(String.valueOf(intent.getDoubleExtra(EXTRA_LATITUDE, 0)));
            longitudeEdit.setText(String.valueOf(intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
        }

        Spinner spinner = findViewById(R.id.format_spinner);
        spinner.setAdapter(new FormatAdapter(this, R.layout.location_format_item, formats));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Format newFormat = formats.getItem(position);
                // Values already typed are carried over into the newly chosen notation.
                Double latitude = read(latitudeEdit);
                Double longitude = read(longitudeEdit);
                // A field that does not parse keeps its text as typed.
                if (latitude != null) latitudeEdit.setText(String.valueOf(converter.convert(latitude, currentFormat, newFormat)));
                if (longitude != null) longitudeEdit.setText(String.valueOf(converter.convert(longitude, currentFormat, newFormat)));
                // Updated only after both conversions, because they read the old notation.
                currentFormat = newFormat;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.ok).setOnClickListener(v -> accept());
    }

    private void accept() {
        Double latitude = read(latitudeEdit);
        Double longitude = read(longitudeEdit);
        // Empty or non-numeric text in either field shows a toast and keeps the dialog open.
        if (latitude == null || longitude == null) {
            Toast.makeText(this, getString(R.string.wrong_format), Toast.LENGTH_SHORT).show();
            return;
        }
        // Absolute values are checked, so a negative coordinate passes or fails like its positive
        // one. A non-null result is the message to show.
        String errors = currentFormat.getErrors(getResources(), Math.abs(latitude), Math.abs(longitude));
        if (errors != null) {
            Toast.makeText(this, errors, Toast.LENGTH_SHORT).show();
            return;
        }
        Format decimal = formats.getItem(0);
        Intent result = new Intent();
        // Results go back in the starting notation, item 0.
        result.putExtra(EXTRA_LATITUDE, converter.convert(latitude, currentFormat, decimal));
        result.putExtra(EXTRA_LONGITUDE, converter.convert(longitude, currentFormat, decimal));
        setResult(RESULT_OK, result);
        finish();
    }

    private static Double read(EditText editText) {
        try {
            // Trims the text and accepts a comma as the decimal separator, so " 55,75 " reads as
            // 55.75. Empty or other non-numeric text gives null.
            return Double.valueOf(editText.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
