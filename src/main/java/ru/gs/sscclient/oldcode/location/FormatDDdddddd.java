package ru.gs.sscclient.oldcode.location;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain decimal degrees, the default format; the sign is dropped before range checks.
 */
public class FormatDDdddddd extends Format {

    public FormatDDdddddd() {
        this.name = "Формат-ГГ.ГГГГГГ";
        this.description = "Градусы в виде десятичной дроби\n" +
                "запись 155.7965 означает 155.7965°";
    }

    /**
     * Проверяем валидность значений
     * @param r класс для получения строк
     * @param latitude Широта
     * @param longitude Долгота
     * @return Строка с выявленными ошибками
     */
    @Override
    public String getErrors(Resources r, Double latitude, Double longitude) {

        List<String> errors = new ArrayList<String>();

        if (latitude != null) {
            Double lat = Math.abs(latitude);
            // Latitude must lie in [0, 90] after abs, so -90 through 90 is accepted.
            errors.add(inRangeFrom0to90(r, lat.doubleValue()));
        }
        if (longitude != null) {
            Double longt = Math.abs(longitude);
            // Longitude must lie in [0, 180] after abs.
            errors.add(inRangeFrom0to180(longt.doubleValue()));
        }

        return concatElementsWithLineBreaks(errors);
    }
}
