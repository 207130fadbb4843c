/*
 * Names the parts of a task whose changes are reported, each bound to a localized string resource.
 */
package ru.gs.sscclient.mngrs.task;

import android.content.Context;

import ru.gs.sscclient.R;

public enum ChangedDataTitle {
    TITLE_CODE(null, R.string.news_title_caps),
    TEXT_CODE(null, R.string.news_description_caps),
    MEDIA_CODE(null, R.string.news_media_caps),
    COMMENTS_CODE(null, R.string.news_comments_caps),
    MAP_POINT_CODE(null, R.string.news_location_caps),
    CONFIRM_CODE(null, R.string.news_stadia),
    CATEGORY_CODE(null, R.string.news_category),
    TASK_TYPE_CODE(null, R.string.news_type),
    ASSIGNED_STATUS_CODE(null, R.string.news_status),
    ASSIGNED_ORGANIZATION_CODE(null, R.string.news_assigned_organization),
    ASSIGNED_USER_CODE(null, R.string.news_assigned_user),
    CUSTOM_FIELDS_CODE(null, R.string.news_custom_fields_caps);

    /**
     * Null for every constant, so toString returns null and getText always reads the resource.
     */
    private final String text;
    /**
     * Holds the string resource id, not a position, and valueOf(int) matches on it.
     */
    private final int index;

    ChangedDataTitle(final String text, final int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public String toString() {
        return text;
    }

    public String getText(Context context) {
        if (text != null) return text;
        return context.getResources().getString(index);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Looks up by resource id and returns null when none matches; this int overload sits beside
     * the built-in valueOf(String).
     */
    public static ChangedDataTitle valueOf(int fileTypeIndex) {
        for (ChangedDataTitle i : values()) {
            if (i.index == fileTypeIndex)
                return i;
        }
        return null;
    }
}
