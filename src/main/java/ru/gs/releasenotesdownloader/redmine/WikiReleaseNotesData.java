/*
 * Gson fills the page's version list. getData hands back a new empty list when the list is absent,
 * so callers can iterate at once, but adding to that list stores nothing.
 */
package ru.gs.releasenotesdownloader.redmine;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A release notes page: {"data": [version, ...]}, newest version first.
 */
public class WikiReleaseNotesData {
    @SerializedName("data")
    private ArrayList<ApplicationVersionReleaseNote> data;

    /**
     * @return the versions, empty (never null) when the page has none
     */
    public ArrayList<ApplicationVersionReleaseNote> getData() {
        return data == null ? new ArrayList<>() : data;
    }
}
