/*
 * Links a capability to a set of state ids and maps it to the "Allowed" table through ORMLite. The
 * states arrive as a JSON array in string form and are kept raw; getStates parses them on first
 * use and caches the list. databaseId is the table key generated on insert, separate from the
 * server id.
 */
package ru.gs.rest.models.multi;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

@DatabaseTable(tableName = "Allowed")
public class JAllowed implements ParsableJson {
    @DatabaseField(generatedId = true)
    protected int databaseId;
    @DatabaseField(dataType = DataType.INTEGER)
    protected int id;
    @DatabaseField(dataType = DataType.STRING)
    protected String states;
    @DatabaseField(dataType = DataType.INTEGER)
    protected int capabilityId;
    @DatabaseField(dataType = DataType.LONG)
    protected long accId;
    List<Integer> statesIdList;

    public JAllowed() {
    }

    /**
     * The Integer arguments are unboxed into int fields, so passing null throws
     * NullPointerException.
     */
    public JAllowed(Integer id, Integer capabilityId, String states) {
        this.id = id;
        this.states = states;
        this.capabilityId = capabilityId;
    }

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        id = json.getInt("id");
        capabilityId = json.getInt("capability_id");
        // Kept as the raw string, for example "[3,5]". Parsing waits until getStates is called.
        states = json.getString("states");

    }

    public int getCapabilityId() {
        return capabilityId;
    }

    public List<Integer> getStates() {
        // Parsed once. The cached list is returned afterwards, even if fillWithJsonData replaces
        // states later. A malformed string is rethrown as IllegalArgumentException.
        if (statesIdList == null) {
            try {
                statesIdList = parseStringArray();
            } catch (JSONException e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e);
            }
        }
        return statesIdList;
    }

    public List<Integer> parseStringArray() throws JSONException {
        List<Integer> statesIdList = new ArrayList<>();
        // The literal text "null" gives an empty list, and "[3,5]" gives [3, 5]. A states field
        // that is itself null throws NullPointerException on equals.
        if (!states.equals("null")) {
            JSONArray jsonArray = new JSONArray(states);
            for (int i = 0; i < jsonArray.length(); i++) {
                statesIdList.add(jsonArray.getInt(i));
            }
        }
        return statesIdList;
    }
}
