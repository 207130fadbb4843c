package ru.gs.rest.json;

import org.json.JSONObject;

/**
 * Набор удобных статических функций для упрощения работы с JSON
 */

public class JSONHelper {

    /**
     * Возвращает значение поля как строку без пробелов по краям либо null, если поле равно null или отсутствует
     *
     * @param obj JSON из котого требуется выжать строку
     * @param tag Название поля
     * @return String данных
     */
    public static String parseString(final JSONObject obj, final String tag) {
        // isNull is true for a missing key and for JSON null, so both give null.
        if (obj.isNull(tag)) {
            return null;
        } else {
            // Non-string values are turned into their text form before trimming.
            return obj.optString(tag).trim();
        }
    }
}
