/*
 * Parses one sticker and stores it as a row of the ORMLite "Sticker" table. The array of news type
 * ids is flattened into one comma-separated string column.
 */
package ru.gs.rest.models.multi;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

@DatabaseTable(tableName = "Sticker")
public class JSticker implements ParsableJson {
    @DatabaseField(generatedId = true)
    protected int databaseId;

    @DatabaseField(dataType = DataType.LONG)
    protected long accId;

    @DatabaseField(dataType = DataType.LONG)
    protected long id;

    @DatabaseField(dataType = DataType.STRING)
    protected String title;
    @DatabaseField(dataType = DataType.STRING)
    protected String description;
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean isForAll;

    /**
     * Each id is followed by a comma, so [3, 7] is stored as "3,7,"; on a fresh object this stays
     * null when the JSON has no ids or an empty array.
     */
    @DatabaseField(dataType = DataType.STRING)
    protected String newsTypeIdsForDb;

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException {
        id = j.getLong("id");
        title = j.getString("title");
        description = j.getString("description");
        // Only the exact text "t" sets the flag; a missing key gives empty text and therefore
        // false.
        isForAll = "t".equals(j.optString("is_for_all"));
        JSONArray jsonArray = j.optJSONArray("news_type_ids");
        if(jsonArray != null && jsonArray.length() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getLong throws JSONException if an element can't be read as a number, which ends
                // the fill after id, title, description and isForAll are already set.
                long typeId = jsonArray.getLong(i);
                sb.append(typeId);
                sb.append(",");
            }

            newsTypeIdsForDb = sb.toString();
        }
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForAll() {
        return isForAll;
    }


}
