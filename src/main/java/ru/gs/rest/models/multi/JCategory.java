/*
 * Reads a category's id, name, icon and importance order from JSON. All four keys are required.
 */
package ru.gs.rest.models.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

/**
 * "categories":[
 {"id":"33",
 "name":"Тепло",
 "icon":"heat",
 "order_important":"1"
 },...]
 */

public class JCategory implements ParsableJson {
    protected int categoryId;
    protected String name;
    protected String icon;
    protected int orderImportant;

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException {
        // The server sends numbers as strings, as in the sample above. getInt converts "33" to 33,
        // and non-numeric text throws JSONException.
        categoryId = json.getInt("id");
        name = json.getString("name");
        icon = json.getString("icon");
        orderImportant = json.getInt("order_important");
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return icon;
    }

    public int getOrderImportant() {
        return orderImportant;
    }

}
