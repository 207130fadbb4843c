package ru.gs.sscclient.charts;

import android.content.res.Resources;
import android.graphics.Color;

import java.util.Random;

import org.jsoup.helper.StringUtil;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.jext.multi.Status;

/**
 * Источник цветов
 */
public class ColorSource {
    /** Список android-цветов, которых 11 штук */
    static String[] androidColors = {
            "#0099CC", "#99CC00", "#FFBB33", "#00b65c", "#33B5E5",
            "#AA66CC", "#FF4444", "#9933CC", "#669900", "#FF8800", "#CC0000"};
    /**
     * Resources are read once, when the class loads, so the application context must already exist
     * before ColorSource is first touched.
     */
    static Resources res = MyApp.getAppContext().getResources();
    /**
     * Position of the next color handed out by getNextColor; it starts at 0 and only ever grows.
     */
    int index;

    /**
     * Получить цвет для указанного порядкового номера
     * @param index порядковый индекс в массиве цветов
     * @return цвет; для индекса за пределами списка - случайный цвет
     */
    public static int getColor(int index) {
        // Indexes 0..10 map to the fixed palette. A negative index also passes this test and makes
        // the array access throw.
        if (index <= androidColors.length - 1) {
            return Color.parseColor(androidColors[index]);
        } else {
            // Past the palette the color is random, so the same index can give a different color
            // on each call.
            Random rnd = new Random();
            return Color.rgb(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        }
    }

    /**
     * Получить следующий цвет
     * @return цвет
     */
    int getNextColor() {
        // Post-increment: the first call returns palette color 0 and the twelfth call is the first
        // random one.
        return getColor(index++);
    }

    /**
     * Получить цвет статуса
     * @param status статус; если его цвет не задан или не разбирается,
     *               цвет подбирается по названию статуса
     * @return цвет статуса
     */
    public static int getColor(Status status) {
        // A status color from the server wins over the name lookup; blank means it is unset.
        if (!StringUtil.isBlank(status.getColor())) {
            try {
                String code = status.getColor();
                String hashCode;
                // The server color may come without the leading '#', e.g. "FF4444" becomes
                // "#FF4444" before parsing.
                if (!code.contains("#")) {
                    hashCode = "#" + code;
                } else {
                    hashCode = code;
                }
                return Color.parseColor(hashCode);
            } catch (Exception e) {
                return getColor(status.getName(), status.getStatusId());
            }
        }
        return getColor(status.getName(), status.getStatusId());
    }

    /**
     * Цвет по названию статуса
     * @param assignedName название статуса
     * @param index         порядковый номер для цвета из списка, если название не распознано
     * @return цвет статуса
     */
    public static int getColor(String assignedName, int index) {
        // Names are compared in lower case, so the task_status array entries must be lower case
        // too.
        String status = assignedName.toLowerCase();
        // Expects at least ten entries; pairs of entries (0/1, 2/3, 4/5, 8/9) are alternative
        // spellings of the same status.
        String[] statuses = res.getStringArray(R.array.task_status);
        if (status.equals(statuses[0]) || status.equals(statuses[1])) {
            return res.getColor(R.color.status_new);
        } else if (status.equals(statuses[2]) || status.equals(statuses[3])) {
            return res.getColor(R.color.status_assigned);
        } else if (status.equals(statuses[4]) || status.equals(statuses[5])) {
            return res.getColor(R.color.status_feedback);
        } else if (status.equals(statuses[6])) {
            return res.getColor(R.color.status_not_found);
        } else if (status.equals(statuses[7])) {
            return res.getColor(R.color.status_on_control);
        } else if (status.equals(statuses[8]) || status.equals(statuses[9])) {
            return res.getColor(R.color.status_done);
        }
        // An unrecognized name takes the palette color at index, here the status id, so ids of 11
        // and above get random colors.
        return getColor(index);
    }

    /**
     * Получить осветленный цвет из указанного,
     * альфа от 0 прозрачная до 255 непрозрачный
     * @param color цвет из которого следует получить более светлый
     * @return более светлое оформление указанного цвета
     */
    public static int getLightColor(int color) {
        // Keeps the RGB and sets alpha to 80 of 255, about 31% opacity, e.g. 0xFF0099CC becomes
        // 0x500099CC.
        return Color.argb(80,
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }
}
