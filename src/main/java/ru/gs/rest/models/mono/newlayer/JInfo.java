/*
 * Maps one layer description between a server JSON object and ORMLite-annotated columns.
 * fillWithJsonData is the only path from JSON and can be called again to overwrite every field.
 * JNewLayer builds one of these from its "info" object and reads the URL, type name and style
 * through the getters.
 */
package ru.gs.rest.models.mono.newlayer;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JInfo implements ParsableJson {
    @DatabaseField(dataType = DataType.INTEGER)
    protected int id;
    @DatabaseField(dataType = DataType.STRING)
    protected String typeName;
    @DatabaseField(dataType = DataType.STRING)
    protected String style;
    @DatabaseField(dataType = DataType.STRING)
    protected String service;
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean poly;
    @DatabaseField(dataType = DataType.STRING)
    protected String requestUrl;


    public JInfo() {
    }

    public JInfo(JSONObject json) throws JSONException, RestException {
        fillWithJsonData(json);
    }

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // Every key is read with the opt variant, so a missing key does not throw. It leaves the
        // org.json default instead: 0 for id, "" for the strings and false for poly.
        id = json.optInt("id");
        typeName = json.optString("typeName");
        style = json.optString("style");
        service = json.optString("service");
        poly = json.optBoolean("poly");
        requestUrl = json.optString("requestUrl");
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }


    public String getStyle() {
        return style;
    }

    public String getService() {
        return service;
    }

    /**
     * The primitive field is boxed here, so the result is never null.
     */
    public Boolean getPoly() {
        return poly;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    public void setStyle(String style) {
        this.style = style;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setPoly(boolean poly) {
        this.poly = poly;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
