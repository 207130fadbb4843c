/*
 * Records one changed field for the change list: its name plus the value as text before and after
 * the edit. The CustomFieldValue and IdValue constructors store each side's getValue text, and
 * leave a side null when that object is null.
 */
package ru.gs.sscclient.activities.task.fieldblocks;

import ru.gs.sscclient.activities.task.data.CustomFieldValue;
import ru.gs.sscclient.activities.task.data.models.IdValue;

public class ModifiedField {

    /**
     * The other constructors chain here for the name; before and after start null.
     */
    public ModifiedField(String fieldName) {
        this.fieldName = fieldName;
    }

    private String fieldName;
    private String before;
    private String after;

    /**
     * Plain strings are stored as given, nulls included.
     */
    public ModifiedField(String fieldName, String before, String after) {
        this(fieldName);
        this.before = before;
        this.after = after;
    }

    public ModifiedField(String fieldName, CustomFieldValue before, CustomFieldValue after) {
        this(fieldName);
        if (before != null) this.before = before.getValue();
        if (after != null) this.after = after.getValue();
    }

    public ModifiedField(String fieldName, IdValue before, IdValue after) {
        this(fieldName);
        if (before != null) this.before = before.getValue();
        if (after != null) this.after = after.getValue();
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }
}
