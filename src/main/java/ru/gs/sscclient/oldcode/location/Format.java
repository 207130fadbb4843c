/*
 * Base for the coordinate notations. It holds a display name and description and offers shared
 * range checks that return a message or null. It also joins those messages into one block.
 * Subclasses implement `getErrors`, where a null latitude or longitude means that axis is skipped.
 * `IsCorrect` treats a null result as valid.
 */
package ru.gs.sscclient.oldcode.location;

import android.content.res.Resources;

import java.util.List;

import ru.gs.sscclient.R;

public abstract class Format {

    protected String name;
    protected String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    protected String inRangeFrom0to90(Resources r, double val) {
        // NaN также считается ошибкой "< 0"
        if (!(val >= 0)) {
            return r.getString(R.string.latitude_label) + " < 0°";
        } else if (val > 90) {
            return r.getString(R.string.latitude_label) + " > 90°";
        } else {
            return null;
        }
    }

    protected String inRangeFrom0to180(double val) {
        if (!(val >= 0)) {
            return "Долгота< 0°";
        } else if (val > 180) {
            return "Долгота> 180°";
        } else {
            return null;
        }
    }

    protected String inRangeFrom0to60(double val, String time) {
        if (!(val >= 0)) {
            return time + " < 0";
        } else if (val >= 60) {
            return time + " > 60";
        } else {
            return null;
        }
    }

    protected String concatElementsWithLineBreaks(List<String> errors) {
        String result = "";
        for (String s : errors) {
            if (s != null) {
                result += s + "\n";
            }
        }
        // Null entries are skipped and each message ends with a newline, so [null, "A", null]
        // gives "A\n". With no messages the result is null, which means valid.
        result = result.equals("") ? null : result;
        return result;
    }

    public boolean IsCorrect(Resources resources, double latitude, double longitude) {
        return getErrors(resources, latitude, longitude) == null;
    }

    public abstract String getErrors(Resources r, Double latitude, Double longitude) ;


}
