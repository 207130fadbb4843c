/*
 * Holds one attribute field of a layer and fills it from a JSON object using lenient opt reads.
 * JNewLayer creates one per element of its "fields" array. The getters and setters expose and
 * overwrite the values, and the @DatabaseField annotations mark them for ORMLite.
 */
package ru.gs.rest.models.mono.newlayer.fields;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;

public class JField implements ParsableJson {
    /**
     * Stored under column "JID" and declared non-null. The primitive int always has a value, 0
     * when the key was absent.
     */
    @DatabaseField(canBeNull = false, columnName = "JID")
    protected int id;
    @DatabaseField(dataType = DataType.STRING)
    protected String name;
    @DatabaseField(dataType = DataType.STRING)
    protected String nameRu;
    /**
     * fillWithJsonData does not read "order", so this changes only through setOrder.
     */
    @DatabaseField(dataType = DataType.INTEGER)
    protected int order;
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean title;
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean view;
    @DatabaseField(dataType = DataType.STRING)
    protected String type;
    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean htmlEscape;
    @DatabaseField(dataType = DataType.STRING)
    protected String rusName;

    public JField() {

    }


    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // A missing key gives 0, "" or false rather than an exception, so a partial object still
        // parses.
        id = json.optInt("id");
        name = json.optString("name");
        nameRu = json.optString("nameRu");
        title = json.optBoolean("title");
        view = json.optBoolean("view");
        type = json.optString("type");
        htmlEscape = json.optBoolean("htmlEscape");
        rusName = json.optString("rusName");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameRu() {
        return nameRu;
    }

    public int getOrder() {
        return order;
    }

    public boolean isTitle() {
        return title;
    }

    public boolean isView() {
        return view;
    }

    public String getType() {
        return type;
    }

    /**
     * Boxes the primitive, so the result is never null.
     */
    public Boolean getHtmlEscape() {
        return htmlEscape;
    }

    public String getRusName() {
        return rusName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameRu(String nameRu) {
        this.nameRu = nameRu;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHtmlEscape(boolean htmlEscape) {
        this.htmlEscape = htmlEscape;
    }

    public void setRusName(String rusName) {
        this.rusName = rusName;
    }
}
