/*
 * Adds a date, kept as a plain string, to the id-value-logo triple, and builds such objects from a
 * database cursor row.
 */
package ru.gs.sscclient.activities.task.data.models;

import android.database.Cursor;

/**
 * Класс для хранения данных о задаче онлайн и оффлайн
 * с датой, id и значением (в переданном порядке)
 */
public
class IdValueLogoDate extends IdValueLogo {
    String date;

    public
    IdValueLogoDate() {}

    public String getDate() { return date; }

    public
    IdValueLogoDate(int id, String value, String logo, String date) {
        super(id, value, logo);
        this.date = date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Copies the base fields through the parent's set, then the date.
     */
    public
    void set (IdValueLogoDate p)
    {
        super.set(p);
        this.date = p.date;
    }

    /**
     * Returns null when the id column is SQL NULL, so an absent reference yields no object. Value,
     * logo and date each stay null if their column name is null or the cursor has no such column
     * (index -1).
     */
    public static
    IdValueLogoDate create (Cursor dbCursor, String idFieldName, String valueFieldName, String logoFieldName, String dateFieldName)
    {
        if (dbCursor.isNull(dbCursor.getColumnIndex(idFieldName))) {
            return null;
        }

        int idValue = dbCursor.getInt(dbCursor.getColumnIndex(idFieldName));
        String value = null;
        String logo = null;
        String date = null;
        if (valueFieldName != null) {
            int valueColumnIndex = dbCursor.getColumnIndex (valueFieldName);
            if (valueColumnIndex != -1) {
                value = dbCursor.getString(valueColumnIndex);
            }
        }

        if (logoFieldName != null) {
            int logoColumnIndex = dbCursor.getColumnIndex (logoFieldName);
            if (logoColumnIndex != -1) {
                logo = dbCursor.getString (logoColumnIndex);
            }
        }
        if (dateFieldName != null) {
            int dateColumnIndex = dbCursor.getColumnIndex (dateFieldName);
            if (dateColumnIndex != -1) {
                date = dbCursor.getString (dateColumnIndex);
            }
        }
        return new IdValueLogoDate (idValue, value, logo, date);
    }
}
