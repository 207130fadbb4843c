/*
 * Describes one state entry that is both parsed from a JSON object and stored as a row of the
 * ORMLite "States" table. fillWithJsonData sets only the fields sent by the server and leaves the
 * generated row id and accId alone. The setters let callers replace value, sign and
 * fieldFromSession after parsing.
 */
package ru.gs.rest.models.multi;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.JSONHelper;
import ru.gs.rest.json.ParsableJson;

@DatabaseTable(tableName = "States")
public class JStates implements ParsableJson {
    /**
     * ORMLite assigns this when the row is created; it is separate from the server id held in
     * "id".
     */
    @DatabaseField(generatedId = true)
    private int databaseId;
    /**
     * Not read from JSON, so a freshly parsed object holds 0 here unless other code sets it.
     */
    @DatabaseField(dataType = DataType.LONG)
    protected long accId;
    @DatabaseField(dataType = DataType.INTEGER)
    private int id;
    @DatabaseField(dataType = DataType.STRING)
    private String name;
    @DatabaseField(dataType = DataType.STRING)
    private String field;
    @DatabaseField(dataType = DataType.STRING)
    private String value;
    @DatabaseField(dataType = DataType.STRING)
    private String sign;
    @DatabaseField(dataType = DataType.STRING)
    private String fieldFromSession;

    @Override
    public void fillWithJsonData(JSONObject j) throws JSONException, RestException {
        // id, name and field are required and throw JSONException when missing; the other three
        // are read through JSONHelper.
        id = j.getInt("id");
        name = j.getString("name");
        field = j.getString("field");
        value = JSONHelper.parseString(j, "value");
        sign = JSONHelper.parseString(j, "sign");
        fieldFromSession = JSONHelper.parseString(j, "field_from_session");
    }

    public int getDatabaseId() {
        return databaseId;
    }
    public long getAccId() {
        return accId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    public String getSign() {
        return sign;
    }

    public String getFieldFromSession() {
        return fieldFromSession;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setFieldFromSession(String fieldFromSession) {
        this.fieldFromSession = fieldFromSession;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
