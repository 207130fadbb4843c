/*
 * Static getters and setters for tracker settings kept in one private SharedPreferences file.
 * Writes use apply, so the new value can be read back at once while the disk write happens in the
 * background.
 */
package ru.gs.draralor.tracker.core;

import android.content.Context;
import android.content.SharedPreferences;

import ru.gs.draralor.tracker.TrackerManager;

/**
 * Этот класс содержит методы для установки и получения переменных конфигурации
 */
public class PrefsManager {


    public static final String DB_NAME = "DB_NAME";
    public static final String TRACKER_IN_WORK = "tracker_in_work";
    public static final String ENABLE_LOGS = "ENABLE_LOGS";
    public static final String KEY_CURRENT_SENDER_ID = "KEY_CURRENT_SENDER_ID";
    public static final String AUTO_START_SETTINGS_DIALOG_WAS_SHOWED = "AUTO_START_SETTINGS_DIALOG_WAS_SHOWED";

    public static SharedPreferences getDefaultPreferences() {
        return TrackerManager.getContext().getSharedPreferences("tracker_config_prefs", Context.MODE_PRIVATE);
    }

    public static void setTrackerInWork(boolean inWork) {
        getDefaultPreferences().edit().putBoolean(TRACKER_IN_WORK, inWork).apply();
    }

    public static boolean isTrackerInWork() {
        return getDefaultPreferences().getBoolean(TRACKER_IN_WORK, false);
    }

    /**
     * Lets callers tell a value that was never stored apart from a stored false.
     */
    public static boolean containsTrackerInWork() {
        return getDefaultPreferences().contains(TRACKER_IN_WORK);
    }

    /**
     * An absent or empty stored id is returned as null, so storing an empty string has the same
     * effect as clearing it.
     */
    public static String getCurrentSenderId() {
        String id = getDefaultPreferences().getString(KEY_CURRENT_SENDER_ID, "");
        if(id.isEmpty()) return null;
        return id;
    }

    public static void setCurrentSenderId(String id) {
        getDefaultPreferences().edit().putString(KEY_CURRENT_SENDER_ID, id).apply();
    }


    public static void setEnableLogs(boolean enable) {
        getDefaultPreferences().edit().putBoolean(ENABLE_LOGS, enable).apply();
    }

    public static boolean getEnableLogs() {
        // Logging is on unless it has been explicitly turned off.
        return getDefaultPreferences().getBoolean(ENABLE_LOGS, true);
    }

    public static void setDbName(String name) {
        getDefaultPreferences().edit().putString(DB_NAME, name).apply();
    }

    public static String getDbName() {
       // Returns an empty string when no name has been stored.
       return getDefaultPreferences().getString(DB_NAME, "");
    }


    public static void setDialogForAutoStartWasShowed(boolean showed) {
        getDefaultPreferences().edit().putBoolean(AUTO_START_SETTINGS_DIALOG_WAS_SHOWED, showed).apply();
    }

    public static boolean isDialogForAutoStartWasShowed() {
        return getDefaultPreferences().getBoolean(AUTO_START_SETTINGS_DIALOG_WAS_SHOWED, false);
    }


}
