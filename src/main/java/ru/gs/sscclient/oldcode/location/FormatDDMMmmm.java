/*
 * Validates coordinates written as degrees and decimal minutes packed into one number, for example
 * 13429.08 for 134°29.08'. `getErrors` works on the absolute value and gets degrees by integer
 * division by 100. It then checks the degree range and requires the remainder, the minutes, to be
 * in [0, 60).
 */
package ru.gs.sscclient.oldcode.location;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class FormatDDMMmmm extends Format {

    public FormatDDMMmmm() {
        this.name = "Формат-ГГММ.MM\u041c";
        this.description = "Градусы и минуты в виде десятичной дроби\n" +
                "запись 13429.08 означает 134°29.08'";
    }

    @Override
    public String getErrors(Resources r, Double latitude, Double longitude) {
        List<String> errors = new ArrayList<String>();

        if (latitude != null) {
            Double lat = Math.abs(latitude);
            // The cast binds before the division: 13429.08 becomes 13429, then 134 degrees.
            int degrees = (int) lat.doubleValue() / 100;
            errors.add(inRangeFrom0to90(r, degrees));
            // Если широта равна 90 гр, то десятичные не д.б. ненулевыми
            if (degrees ==90 && !lat.equals(9000d) ){
                errors.add("Широта > 90°");
            }
            errors.add(
                    inRangeFrom0to60(lat.doubleValue() - degrees * 100, "(Ш) Минуты"));
        }
        if (longitude != null) {
            Double longt = Math.abs(longitude);
            int degrees = (int) longt.doubleValue() / 100;
            // Longitude is split the same way, with a limit of 180 degrees and only 18000 allowed
            // at that limit.
            errors.add(inRangeFrom0to180(degrees));
            // Если долгота равна 180 гр, то десятичные не д.б. ненулевыми
            if (degrees ==180 && !longt.equals(18000d) ){
                errors.add("Долгота > 180°");
            }
            errors.add(inRangeFrom0to60(longt.doubleValue() - degrees * 100, "(Д) Минуты"));
        }

        return concatElementsWithLineBreaks(errors);
    }
}
