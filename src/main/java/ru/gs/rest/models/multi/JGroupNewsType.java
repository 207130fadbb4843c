/*
 * Holds a news-type group parsed from JSON that ORMLite also persists in the GroupNewsType table.
 */
package ru.gs.rest.models.multi;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;

@DatabaseTable(tableName = "GroupNewsType")
public class JGroupNewsType implements ParsableJson {
    /**
     * Primary key that ORMLite assigns on insert, separate from the server id.
     */
    @DatabaseField(generatedId = true)
    protected int databaseId;
    @DatabaseField(dataType = DataType.LONG)
    protected long accId;

    @DatabaseField(dataType = DataType.INTEGER)
    protected int id;
    @DatabaseField(dataType = DataType.STRING)
    protected String name;

    @Override
    public void fillWithJsonData(JSONObject jObj) throws JSONException {
        id = jObj.getInt("id");
        name = jObj.getString("name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
