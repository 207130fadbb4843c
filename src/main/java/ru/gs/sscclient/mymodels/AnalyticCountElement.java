/*
 * Filled from a statistics cursor by one of two readers, each matching a different query's column
 * names. Both go through getLong and getString, which tolerate missing columns. Setters let the
 * caller adjust values, and getPercent derives the done share from value and statusDone.
 */
package ru.gs.sscclient.mymodels;

import android.database.Cursor;
import android.graphics.Bitmap;

/**
 * One row of the task statistics: a group (category, type, status, department, user or day), its
 * number of tasks, and how many of them are new, in work and done.
 */
public class AnalyticCountElement {

    private long id;
    private String name;
    private int value;
    private int statusNew;
    private int statusAssigned;
    private int statusDone;
    private Bitmap icon;

    public AnalyticCountElement() {
    }

    /** Reads a row of the grouped statistics query (id, name, count and the three status counts). */
    public void fromSimpleCursor(Cursor cursor) {
        // Columns absent from the query read as 0 (or a null name), so the same reader works for
        // groupings that return fewer columns.
        id = getLong(cursor, "id");
        name = getString(cursor, "name");
        // Counts are read as long and narrowed to int.
        value = (int) getLong(cursor, "count");
        statusNew = (int) getLong(cursor, "statusNew");
        statusAssigned = (int) getLong(cursor, "statusAssigned");
        statusDone = (int) getLong(cursor, "statusDone");
    }

    /** Reads a row of the per-day query: the day, tasks created and tasks done that day. */
    public void fromCustomCursor(Cursor cursor) {
        // Only name, value and statusDone are set; id, statusNew and statusAssigned keep their
        // current values (0 on a new object). Because statusDone holds the day's done count,
        // getPercent gives done against created.
        name = getString(cursor, "groupColumn");
        value = (int) getLong(cursor, "createCount");
        statusDone = (int) getLong(cursor, "doneCount");
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for an absent column, and a SQL NULL also reads as 0.
        return index == -1 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The number of tasks in the group. */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getStatusNew() {
        return statusNew;
    }

    public void setStatusNew(int statusNew) {
        this.statusNew = statusNew;
    }

    public int getStatusAssigned() {
        return statusAssigned;
    }

    public void setStatusAssigned(int statusAssigned) {
        this.statusAssigned = statusAssigned;
    }

    public int getStatusDone() {
        return statusDone;
    }

    public void setStatusDone(int statusDone) {
        this.statusDone = statusDone;
    }

    /** The share of done tasks in the group, in percent; 0 for an empty group. */
    public float getPercent() {
        // For example, 3 done of 12 gives 25.0; the zero check avoids a float division by zero,
        // which would give NaN or Infinity.
        return value == 0 ? 0f : statusDone * 100f / value;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
