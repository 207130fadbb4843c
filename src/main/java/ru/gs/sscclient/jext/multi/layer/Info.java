/*
 * Stores a layer's map service settings (type name, style, service, request URL) in its own
 * ORMLite table. The account id and a generated key are added, and the getters expose the fields
 * inherited from the parsed JSON model.
 */
package ru.gs.sscclient.jext.multi.layer;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.gs.rest.models.mono.newlayer.JInfo;

@DatabaseTable(tableName = Info.TABLE_NAME)
public class Info extends JInfo {
    /**
     * These constants must match the annotated field names and table name below.
     */
    public static final String TABLE_NAME = "layer_Info";
    public static final String ACC_ID_FIELD_NAME = "accId";
    public static final String UNIQUE_ID_FIELD_NAME = "uniqueId";
    @DatabaseField(dataType = DataType.LONG)
    protected long accId;

    public long getAccId() {
        return accId;
    }

    public void setAccId(long accId) {
        this.accId = accId;
    }

    /**
     * Generated by ORMLite on create. A layer row points to its Info through this key.
     */
    @DatabaseField(generatedId = true)
    protected long uniqueId;

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public String getService() {
        return service;
    }

    @Override
    public Boolean getPoly() {
        return poly;
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }
}
