/*
 * getInstance keys the shared cache by pattern, locale and the default zone's id. Each instance
 * creates a SimpleDateFormat for a thread the first time that thread formats. The zone is fixed
 * when an instance is made, so after the default zone changes, getInstance returns a new instance
 * while older ones keep the old zone.
 */
package ru.gs.sscclient.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe date formatter, cached per pattern, locale and time zone. Each thread formats with
 * its own {@link SimpleDateFormat}, which is not thread-safe itself.
 */
public class FastDateFormat {

    /**
     * Entries are never removed, so one stays per distinct key for the life of the process.
     */
    private static final ConcurrentHashMap<String, FastDateFormat> cache = new ConcurrentHashMap<>();

    private final String pattern;
    private final Locale locale;
    private final TimeZone timeZone;
    private final ThreadLocal<SimpleDateFormat> format;

    private FastDateFormat(String pattern, Locale locale, TimeZone timeZone) {
        this.pattern = pattern;
        this.locale = locale;
        this.timeZone = timeZone;
        this.format = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                SimpleDateFormat f = new SimpleDateFormat(FastDateFormat.this.pattern, FastDateFormat.this.locale);
                f.setTimeZone(FastDateFormat.this.timeZone);
                return f;
            }
        };
    }

    public static FastDateFormat getInstance(String pattern) {
        // Uses the default locale at the time of the call.
        return getInstance(pattern, Locale.getDefault());
    }

    /** The formatter for the pattern and locale in the default time zone. */
    public static FastDateFormat getInstance(String pattern, Locale locale) {
        TimeZone zone = TimeZone.getDefault();
        // For example, pattern "HH:mm", locale en_US and zone UTC give the key "HH:mm|en_US|UTC".
        String key = pattern + "|" + locale + "|" + zone.getID();
        FastDateFormat instance = cache.get(key);
        if (instance == null) {
            FastDateFormat created = new FastDateFormat(pattern, locale, zone);
            // When two threads create an instance at once, putIfAbsent keeps the first and returns
            // it to the other, whose copy is discarded. Every caller therefore gets the same
            // instance.
            instance = cache.putIfAbsent(key, created);
            if (instance == null) {
                instance = created;
            }
        }
        return instance;
    }

    public String format(long millis) {
        return format.get().format(new Date(millis));
    }

    public String format(Date date) {
        return format.get().format(date);
    }

    public String getPattern() {
        return pattern;
    }

    public Locale getLocale() {
        return locale;
    }
}
