/*
 * Parses one layer entry from the server. It builds a JInfo from the nested "info" object and a
 * list of JField items from the "fields" array, and exposes their values through delegating
 * getters. Only the fields carrying @DatabaseField are marked for ORMLite. Most getters read
 * jInfo, so they throw NullPointerException until fillWithJsonData has run.
 */
package ru.gs.rest.models.mono.newlayer;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ReceivableItemJson;
import ru.gs.rest.models.mono.newlayer.fields.JField;

public class JNewLayer extends ReceivableItemJson {

    @DatabaseField(columnName = "JID", dataType = DataType.INTEGER)
    protected int id;
    protected JInfo jInfo;
    @DatabaseField(dataType = DataType.INTEGER)
    protected int owner;
    @DatabaseField(dataType = DataType.STRING)
    protected String name;
    protected Collection<JField> jfields;
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean isEditable;
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean isStyleEditable;
    protected int groupId;
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean isServiceObject;


    public JInfo getJinfo() {
        return jInfo;
    }

    public Collection<JField> getJfields() {
        return jfields;
    }


    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // Unlike JInfo, the required keys use the get variants, so a missing id, info, owner,
        // name, isEditable, isStyleEditable, fields or groupId throws JSONException.
        id = json.getInt("id");
        jInfo = new JInfo(json.getJSONObject("info"));
        owner = json.getInt("owner");
        name = json.getString("name");
        isEditable = json.getBoolean("isEditable");
        isStyleEditable = json.getBoolean("isStyleEditable");
        jfields = fillFields(json.getJSONArray("fields"));
        // groupId is not part of the layer object the server sends. JNewLayerList copies it in
        // from the enclosing group entry before calling this method.
        groupId = json.getInt("groupId");
        // "access" is optional. Without it isServiceObject keeps its previous value, which is
        // false on a fresh object.
        if (json.has("access")) {
            isServiceObject = json.getJSONObject("access").optBoolean("serviceObjects");
        }
    }

    /**
     * Builds a fresh list in array order; an empty array yields an empty list.
     */
    private ArrayList<JField> fillFields(JSONArray jsonArray) throws JSONException, RestException {
        ArrayList<JField> fields = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObj = jsonArray.getJSONObject(i);
            JField jField = new JField();
            jField.fillWithJsonData(jObj);
            fields.add(jField);
        }
        return fields;
    }

    public boolean isServiceObject() {
        return isServiceObject;
    }

    public int getLayerId() {
        return id;
    }

    public String getUrl() {
        return jInfo.getRequestUrl();
    }

    public String getTypeName() {
        return jInfo.getTypeName();
    }

    public String getStyle() {
        return jInfo.getStyle();
    }

    public String getName() {
        return name;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * The part before the first colon, so "ns:roads" gives "ns". A name without a colon returns
     * the whole name.
     */
    public String getNamespace() {
        return jInfo.getTypeName().split(":")[0];
    }

    /**
     * The part after the first colon, so "ns:roads" gives "roads". A name without a colon makes
     * index 1 throw ArrayIndexOutOfBoundsException.
     */
    public String getLname() {
        return jInfo.getTypeName().split(":")[1];
    }

    @Override
    public String getInnerTag() {
        return "layer";
    }

    @Override
    public String getRestPath() {
        // For id 12 this gives "/layers/12/info".
        return String.format("/layers/%s/info", id);
    }
}
