/*
 * Holds a latitude/longitude pair tagged with the `Format` its numbers are written in. Validation
 * and error text are delegated to that format. `changeFormatTo` rewrites both numbers through
 * `CoordinateConverter` and then retags the pair. A new instance uses decimal degrees, and the
 * no-argument constructor also sets both values to zero.
 */
package ru.gs.sscclient.oldcode.location;

import android.content.res.Resources;

import ru.gs.sscclient.R;

public class Coordinates {
    private double latitude;
    private double longitude;
    private Format format = new FormatDDdddddd();

    public Coordinates() {
        this.latitude = 0d;
        this.longitude = 0d;
    }

    /**
     * The boxed arguments are unboxed into primitives, so a null argument throws
     * `NullPointerException`.
     */
    public Coordinates(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private Coordinates(Double latitude, Double longitude, Format format) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.format = format;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * No conversion happens here; the value must already be written in the current format.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format f) {
        this.format = f;
    }

    public boolean IsCorrect(Resources r) {
        return format.IsCorrect(r, latitude, longitude);
    }

    public String getLatitudeErrors(Resources r) {
        // Passing null for longitude makes the format check latitude only; the result is prefixed
        // with the localized error label.
        String error = format.getErrors(r, latitude, null);
        if (error != null) {
            return r.getString(R.string.error) + error;
        }
        return null;
    }

    public String getLongitudeErrors(Resources r) {
        String errors = format.getErrors(r, null, longitude);
        if (errors != null) {
            return r.getString(R.string.error) + errors;
        }
        return null;
    }

    public String getErrors(Resources r) {
        return format.getErrors(r, latitude, longitude);
    }

    public void changeFormatTo(Format newf) {
        CoordinateConverter converter = new CoordinateConverter();
        /*
         * Переводим широту и долготу из текущего формата в новый
         * */
        latitude = converter.convert(latitude, format, newf);
        // The format is reassigned only after both values are converted, because `convert` needs
        // the old format as its source.
        longitude = converter.convert(longitude, format, newf);
        format = newf;
    }

    /*
     * Метод возвращает копию координат широты и долготы в десятичных градусах,
     * то есть в формате по умолчанию
     * */
    public Coordinates getSystemUsedCoordinates() {
        // The copy keeps the current format so conversion starts from the right source; this
        // object stays unchanged.
        Coordinates coord = new Coordinates(this.latitude, this.longitude, this.format);
        coord.changeFormatTo(new FormatDDdddddd());
        return coord;
    }

}
