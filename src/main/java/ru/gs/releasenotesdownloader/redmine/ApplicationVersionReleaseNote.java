/*
 * Gson fills this version entry's private fields by their serialized names. The getters pass the
 * values through, except the task list, which is never handed back as null. Each task picks its
 * title by language through a fixed fallback order.
 */
package ru.gs.releasenotesdownloader.redmine;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * One version on a release notes page:
 * {"version_name": "15.9", "version_date": 1700000000000,
 * "completed_tasks": [{"titles": {"en": "...", "ru": "..."}}]}.
 * The date is in epoch milliseconds; a version without one reads as null.
 */
public class ApplicationVersionReleaseNote {
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("version_date")
    private Long versionDate;
    @SerializedName("completed_tasks")
    private ArrayList<VersionTaskData> completedTasksData;

    public String getVersionName() {
        return versionName;
    }

    public Long getVersionDate() {
        return versionDate;
    }

    /**
     * @return the tasks done in this version, empty (never null) when there are none
     */
    public ArrayList<VersionTaskData> getCompletedTasksData() {
        // A new empty list comes back on each call when the data is absent, so adding to it stores
        // nothing.
        return completedTasksData == null ? new ArrayList<>() : completedTasksData;
    }

    /**
     * A task done in a version, with its title in one or more languages.
     */
    public static class VersionTaskData {
        private static final String DEFAULT_LANGUAGE = "en";

        @SerializedName("titles")
        private Map<String, String> titles;

        /**
         * @return the title in the locale's language, else the English one, else any; "" when the
         * task has no title
         */
        public String getTaskTitle(Locale locale) {
            if (titles == null || titles.isEmpty()) {
                return "";
            }
            // Keyed by the bare language, e.g. Locale("ru", "RU") looks up "ru".
            String title = titles.get(locale.getLanguage());
            if (title == null) {
                title = titles.get(DEFAULT_LANGUAGE);
            }
            if (title == null) {
                // The map is non-empty here, so next() can't throw; which title comes first
                // depends on the map's iteration order.
                title = titles.values().iterator().next();
            }
            // Covers a title stored as null in the map.
            return title == null ? "" : title;
        }
    }
}
