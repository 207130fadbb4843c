/*
 * Persists one layer field description through OrmLite in the layer_LayerField table, adding to
 * the JField data the owning organization id, a link to the parent layer and a database-generated
 * key. The getters only expose the inherited JField values, and the no-argument constructor lets
 * OrmLite build instances when it reads rows.
 */
package ru.gs.sscclient.jext.multi.layer.field;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.gs.rest.models.mono.newlayer.fields.JField;
import ru.gs.sscclient.jext.multi.layer.NewLayerInfo;

@DatabaseTable(tableName = "layer_LayerField")
public class LayerField extends JField {
	/**
	 * Константа наименования поля accId в БД.
	 */
	public static final String ACC_ID_FIELD_NAME = "accId";

	/**
	 * Конструктор необходим для возможности работы с базой данных.
	 */
	public LayerField() {

	}

	/**
	 * Конструктор.
	 * @param accId Идентификатор организации.
	 */
	public LayerField(long accId) {
		this.accId = accId;
	}

	/**
	 * Stored as a foreign column, and foreignAutoRefresh makes OrmLite load the whole NewLayerInfo
	 * when this field is read back. setParent has to be called before the row is created, or the
	 * link column stays empty.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	protected NewLayerInfo parent;

	@DatabaseField(dataType = DataType.LONG)
	protected long accId;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getNameRu() {
		return nameRu;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public boolean isTitle() {
		return title;
	}

	@Override
	public boolean isView() {
		return view;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public Boolean getHtmlEscape() {
		return htmlEscape;
	}

	@Override
	public String getRusName() {
		return rusName;
	}

	public void setParent(NewLayerInfo parent) {
		this.parent = parent;
	}

	/**
	 * Row key that the database assigns on insert; it is separate from the value returned by
	 * getId.
	 */
	@DatabaseField(generatedId = true)
	protected long uniqueId;

	public long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(long uniqueId) {
		this.uniqueId = uniqueId;
	}
}
