/*
 * Holds one custom field's id and value text for Gson, which maps them to the JSON keys field_id
 * and value. There are no setters, so only the constructor or Gson fills them.
 */
package ru.gs.sscclient.activities.task.data;

import com.google.gson.annotations.SerializedName;

/**
 * Значение пользовательского поля задачи: {field_id, value} (так оно пишется в JSON).
 */
public class CustomFieldValue {
    @SerializedName("field_id")
    private int fieldId;
    @SerializedName("value")
    private String value;

    public CustomFieldValue(int fieldId, String value) {
        this.fieldId = fieldId;
        this.value = value;
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getValue() {
        return value;
    }
}
