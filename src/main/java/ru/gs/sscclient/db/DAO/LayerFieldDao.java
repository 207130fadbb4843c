/*
 * Reads and deletes LayerField rows, keyed by Long ids, through ORMLite. Every method here filters
 * by accId, and one overload further narrows the result to the children of a parent by parent_id.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.layer.field.LayerField;

public class LayerFieldDao extends BaseDaoImpl<LayerField, Long>{

	/**
	 * Leaves the connection source unset, so one must be supplied before use.
	 */
	protected LayerFieldDao(Class<LayerField> dataClass) throws SQLException {
		super(dataClass);
	}
	
	public LayerFieldDao(ConnectionSource connectionSource,
			Class<LayerField> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	protected LayerFieldDao(ConnectionSource connectionSource, DatabaseTableConfig<LayerField> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Returns the number of rows removed, which is zero when the account had none.
	 */
	public int deleteOld(long accId) throws SQLException{
		DeleteBuilder<LayerField, Long> db = deleteBuilder();
		db.where().eq("accId", accId);
		return db.delete();
	}

	public List<LayerField> queryForAll(long accId) throws SQLException {
		QueryBuilder<LayerField, Long> qb = queryBuilder();
		qb.where().eq("accId", accId);
		return qb.query();
	}
	
	/**
	 * Both filters must match. For example, accId 5 and parentId 3 return only the fields of
	 * account 5 whose parent_id is 3.
	 */
	public List<LayerField> queryForAll(long accId, int parentId) throws SQLException {
		QueryBuilder<LayerField, Long> qb = queryBuilder();
		qb.where().eq("accId", accId).and().eq("parent_id", parentId);
		return qb.query();
	}
}
