/*
 * Maps a custom field's translit to its field id and value for one task, and converts between that
 * map and JSON. parse reads a JSON object keyed by translit, update and putDefaultValue edit
 * entries, and collapse turns a map back into a JSON string or null when empty.
 * collapseRightDataToMap keeps only the entries that the account's stored field definitions mark
 * as needed for currentTaskTypeId, so that id must be set first for the filter to mean anything.
 */
package ru.gs.sscclient.activities.task.data;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.JSONHelper;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.jext.multi.CustomField;
import ru.gs.sscclient.jext.multi.CustomFieldList;
import ru.gs.sscclient.mymodels.AppAccount;

/**
 * Значения пользовательских полей задачи по translit'у поля.
 */
public class CustomFieldsValueMap extends HashMap<String, CustomFieldValue> {
    private static final String FIELD_ID = "field_id";
    private static final String VALUE = "value";

    /**
     * Stays 0 until setCurrentTaskTypeId is called.
     */
    int currentTaskTypeId;

    public void setCurrentTaskTypeId(int typeId) {
        currentTaskTypeId = typeId;
    }

    public int getCurrentTaskTypeId() {
        return currentTaskTypeId;
    }

    public static CustomFieldsValueMap parse(String src) {
        CustomFieldsValueMap result = new CustomFieldsValueMap();
        String translit;
        JSONObject srcObject;
        JSONObject item;
        int fieldId;
        String value;
        try {
            // Example: {"color":{"field_id":7,"value":"red"}} yields key "color" with field id 7
            // and value "red"; malformed JSON or a missing field_id surfaces as a
            // RuntimeException.
            srcObject = new JSONObject(src);

            Iterator<?> keys = srcObject.keys();

            while (keys.hasNext()) {
                translit = keys.next().toString();
                item = srcObject.getJSONObject(translit);
                fieldId = item.getInt(FIELD_ID);
                value = JSONHelper.parseString(item, VALUE);

                result.put(translit, new CustomFieldValue(fieldId, value));
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return result;
    }


    /**
     * Добавление/Обновление значения по translit'у
     */

    protected void update(String fieldTranslit, int fieldId, String value) {
        // A null or empty value deletes the entry instead of storing it, so the map never holds
        // empty strings.
        if (value == null || value.equals("")) {
            CustomFieldsValueMap.this.remove(fieldTranslit);
            return;
        }
        // The literal text "null" is rejected with an exception so that it is not stored as a real
        // value.
        if (value.equals("null")) {
            throw new IllegalArgumentException("CustomFieldsValueMap update value " +
                    "завернутая строка");
        }
        put(fieldTranslit, new CustomFieldValue(fieldId, value));
    }


    /**
     * Собирание JSONа
     */
    public String collapseAllToJsonString() {
        return collapse(this);
    }

    public String collapseRightData() throws JSONException {
        return CustomFieldsValueMap.collapse(collapseRightDataToMap());
    }

    public CustomFieldsValueMap collapseRightDataToMap() throws JSONException {

        CustomFieldsValueMap rightData = new CustomFieldsValueMap();

        // Field definitions come from the local database for the current account, not from this
        // map.
        CustomFieldList customFields = new CustomFieldList(AppAccount.get().get_Id());
        customFields.fillFromDb();

        for (CustomField field : customFields.getItems()) {
            JSONObject o = field.getJsonObject();
            CustomFieldMeta meta = new CustomFieldMeta(o);
            // A stored value is kept only if its field is needed for the current type and it is
            // present here; fields needed but missing are simply left out.
            if (meta.needForThisTask(currentTaskTypeId)) {
                String translit = meta.getTranslit();
                if (CustomFieldsValueMap.this.containsKey(translit)) {
                    rightData.put(translit, CustomFieldsValueMap.this.get(translit));
                }
            }
        }
        return rightData;
    }

    public static String collapse(CustomFieldsValueMap ch) {
        // An empty map gives null rather than "{}", so callers must handle a missing JSON string.
        if (ch.isEmpty()) {
            return null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(ch);
            return json;
        }
    }

    /**
     * Доп методы
     */

    public void putDefaultValue(String fieldTranslit, int fieldId, String value) {
        // An existing value is never overwritten, and a null or empty default on a missing key
        // adds nothing.
        if (containsKey(fieldTranslit)) {
            return;
        }
        update(fieldTranslit, fieldId, value);
    }
}
