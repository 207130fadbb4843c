package ru.gs.sscclient.oldcode.location;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Degrees, minutes and seconds packed as DDMM.SS, with seconds in the two fraction digits.
 */
public class FormatDDMMss extends Format {

    public FormatDDMMss() {
        name = "Формат-ГГММ.СС";
        description = "Градусы,минуты,секунды\n" +
                "запись 13429.08 означает 134°29'08\"";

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
            int degrees = (int) lat.doubleValue() / 100;
            errors.add(inRangeFrom0to90(r, degrees));
            // Если широта равна 90 гр, то десятичные не д.б. ненулевыми
            if (degrees ==90 && !lat.equals(9000d) ){
                errors.add("Широта > 90°");
            }
            // The minutes are whole here because the fraction holds seconds: 13429.08 gives 29.
            errors.add(inRangeFrom0to60(lat.intValue() - degrees * 100, "(Ш) Минуты"));
            double sig = lat - lat.intValue();// откидываем целую часть
            // Only two fraction digits count as seconds, and the truncation can lose one in
            // floating point: .08 may come out as 7.
            sig = (int) (sig * 100);// получаем секунды
            errors.add(inRangeFrom0to60(sig, "(Ш) Секунды"));
        }
        if (longitude != null) {
            Double longt = Math.abs(longitude);
            int degrees = (int) longt.doubleValue() / 100;
            errors.add(inRangeFrom0to180(degrees));
            // Если долгота равна 180 гр, то десятичные не д.б. ненулевыми
            if (degrees ==180 && !longt.equals(18000d) ){
                errors.add("Долгота > 180°");
            }
            errors.add(inRangeFrom0to60(longt.intValue() - degrees * 100, "(Д) Минуты"));
            double sig = longt - longt.intValue();
            sig = (int) (sig * 100);// получаем секунды
            errors.add(inRangeFrom0to60(sig, "(Д) Секунды"));
        }
        return this.concatElementsWithLineBreaks(errors);
    }
}
