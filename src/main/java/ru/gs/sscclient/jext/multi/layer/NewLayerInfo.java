/*
 * Holds a map layer as both a parsed server model and an ORMLite row. After parsing,
 * mapJInfoToInfo and mapJFieldToLayerField move the nested JSON parts into persistent Info and
 * LayerField objects. Info, Group and the field collection are linked as foreign records, and most
 * WMS getters read through Info. The layer is then usable for drawing and for listing its
 * attribute fields.
 */
package ru.gs.sscclient.jext.multi.layer;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Collection;

import ru.gs.dbmodule.engine.SavableToDbModel;
import ru.gs.rest.models.mono.newlayer.JNewLayer;
import ru.gs.rest.models.mono.newlayer.fields.JField;
import ru.gs.sscclient.activities.googlemap.layers.interfaces.WmsLayerInfo;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.layer.field.LayerField;
import ru.gs.sscclient.jext.multi.layer.group.Group;
import ru.gs.sscclient.mymodels.AppAccount;

@SuppressWarnings("Convert2Diamond")
@DatabaseTable(tableName = NewLayerInfo.TABLE_NAME)
public class NewLayerInfo extends JNewLayer implements WmsLayerInfo, SavableToDbModel {

    public void setFields(ForeignCollection<LayerField> fields) {
        this.fields = fields;
    }

    public static final String TABLE_NAME = "layer_LayerInfo";
    public final static String LAYER_ID_FIELD_NAME = "JID";
    public static final String ACC_ID_FIELD_NAME = "accId";


    @DatabaseField(generatedId = true)
    protected long uniqueId;

    @ForeignCollectionField(eager = true)
    protected ForeignCollection<LayerField> fields;

    public NewLayerInfo() {
    }

    /**
     * Needs fields to be non-null, since each new LayerField is added to it. Every field gets this
     * layer as parent and this layer's account id.
     */
    public void mapJFieldToLayerField() {
        for (JField jfield : this.getJfields()) {
            LayerField field = new LayerField(this.accId);
            field.setParent(this);
            field.setId(jfield.getId());
            field.setName(jfield.getName());
            field.setNameRu(jfield.getNameRu());
            field.setOrder(jfield.getOrder());
            field.setTitle(jfield.isTitle());
            field.setView(jfield.isView());
            field.setHtmlEscape(jfield.getHtmlEscape());
            field.setRusName(jfield.getRusName());
            field.setType(jfield.getType());
            this.fields.add(field);
            this.jfields = null;
        }
    }

    public void mapJInfoToInfo() {
        // Copies the parsed settings into a fresh Info with this layer's account, then drops
        // jInfo. Info must be created in its table before this layer, so the foreign key has a
        // value.
        info = new Info();
        info.setAccId(this.accId);
        info.setId(this.jInfo.getId());
        info.setTypeName(this.jInfo.getTypeName());
        info.setStyle(this.jInfo.getStyle());
        info.setPoly(this.jInfo.getPoly());
        info.setRequestUrl(this.jInfo.getRequestUrl());
        info.setService(this.jInfo.getService());
        this.jInfo = null;
    }


    public NewLayerInfo(long accId) {
        this.accId = accId;
    }

    public boolean addLayerField(LayerField layerField) {
        return fields.add(layerField);
    }

    @DatabaseField(dataType = DataType.LONG)
    protected long accId;

    /**
     * Loaded together with the layer by foreignAutoRefresh; null when the layer has no group.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    protected Group group;

    public void setGroup(Group group) {
        this.group = group;
    }

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    protected Info info;

    public Info getInfo() {
        return info;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getServerUrl() {
        return AppAccount.get().getServerUrl() + "/service/wms";
    }

    /**
     * This getter and the ones after it that read info need info to be set, either by
     * mapJInfoToInfo or by loading from the database.
     */
    public String getRequestUrl() {
        return info.getRequestUrl();
    }

    public String getService() {
        return info.getService();
    }

    @Override
    public String getLayerName() {
        return getTypeName();
    }

    @Override
    public String getGroupName() {
        if (group == null) {
            // Fallback group label when no group is linked.
            return "Группа";
        }
        return group.getName();
    }

    @Override
    public int getLayerId() {
        return id;
    }

    @Override
    public String getUrl() {
        return info.getRequestUrl();
    }

    @Override
    public String getTypeName() {
        return info.getTypeName();
    }

    @Override
    public String getStyle() {
        return info.getStyle();
    }

    @Override
    public String getName() {
        return name;
    }

    public Collection<LayerField> getFields() throws SQLException {
        // When the eager collection is not set, the fields are queried by account and layer id.
        if (fields == null) {
            return DB.layerFieldDao.queryForAll(accId, this.getId());
        }
        return fields;
    }

    @Override
    public String getNamespace() {
        // The type name is expected to be "namespace:name". For "ns:roads" this returns "ns", and
        // getLname returns "roads". Without a colon getLname throws
        // ArrayIndexOutOfBoundsException.
        return info.getTypeName().split(":")[0];
    }

    @Override
    public String getLname() {
        return info.getTypeName().split(":")[1];
    }

    @DatabaseField(dataType = DataType.BOOLEAN)
    boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public void saveToDb() throws SQLException {
        // Uses update, so the row must already exist with its uniqueId.
        DB.layerInfoDao.update(this);
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getTitleField() {
        // Returns the name of the first field flagged as title, or null if there is none.
        for (LayerField field : fields) {
            if (field.isTitle()) {
                return field.getName();
            }
        }
        return null;
    }
}
