/*
 * Parses server timestamps of the form yyyy-MM-dd HH:mm:ss and formats dates for display and for
 * URL parameters. Every formatter is a shared static SimpleDateFormat, which is not thread-safe,
 * so these methods must not run on several threads at once. The display formats show the year only
 * for dates outside the current year, and month names follow the default locale.
 */
package ru.gs.sscclient.mngrs.task.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Вспомогательный класс для форматирования дат задач
 *
 */
public class NewsDate {
    
    static SimpleDateFormat formatterOut = new SimpleDateFormat("d MMMM HH:mm");
    static SimpleDateFormat formatterOutExtended = new SimpleDateFormat("d MMMM yyyy HH:mm");
    /**
     * The %20 is literal pattern text, so the output already carries an encoded space and can go
     * straight into a URL.
     */
    static SimpleDateFormat filterUpdateDateFieldForUrlFormatter = new SimpleDateFormat("dd.MM.yyyy%20HH:mm");
    static SimpleDateFormat formatterIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static DateTimeFormatter formatterIn1 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat formatterIn2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss+ms");
    public static final String PARSE_ERROR = "parse error";

    /** Возвращает дату создания задачи как строку */
    public static String getNewsDateString(String dateString) {
        return getDate(dateString).toLocaleString();
    }
    
    /** Возвращает дату задачи отформатированную */
    public static String getFormattedNewsDateString(String dateString) {
        return formatDate(getDate(dateString));
    }

    /** Разбирает дату задачи из строки */
    public static Date getDate(String dateString) {

        try {
            return formatterIn.parse(dateString);
        } catch (Exception e) {
            // Any failure, including null input, becomes an unchecked RuntimeException with a
            // fixed message, so callers need not declare it.
            throw new RuntimeException("Неверный формат даты!");
        }

    }

    /** Возвращает дату комментария как строку */
    public static String getDateStringForComments(String dateString) {
        try { // форматирование даты для комментариев
            // Parsing and reprinting with the same pattern normalises the string. If parsing
            // fails, the text is cut at the last colon, so 10:15:07.5 becomes 10:15.
            return formatterIn.format(formatterIn.parse(dateString));
        } catch (Exception e) { // в случае ошибки обрезаем строку по последнему двоеточию
            return dateString.lastIndexOf(':') != -1 ? dateString.substring(0, dateString.lastIndexOf(':')) : dateString;
        }
    }

    /** Возвращает дату новости отформатированную */
    public static String getFormattedNewsDateString(long time) {
        return formatDate(new Date(time));
    }
    
    public static String getFormattedUpdateDateString(Date date) {
        return filterUpdateDateFieldForUrlFormatter.format(date);
    }
    
    
    public static String formatDateForGoogleMap(Date date) {
        // Uses the same pattern as formatterIn but through Joda, printing the millisecond value in
        // the default time zone.
        return formatterIn1.print(date.getTime());
    }
    
    /** Возвращает дату новости отформатированную */
    public static String formatDate(Date date) {
        Date now = new Date();
        // getYear compares calendar years in the default time zone; a date from any other year
        // takes the extended pattern with the year.
        if (date.getYear() == now.getYear())
            return formatterOut.format(date);
        else 
            return formatterOutExtended.format(date);
    }

}
