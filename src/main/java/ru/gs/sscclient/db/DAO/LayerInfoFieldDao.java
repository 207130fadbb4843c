/*
 * Deletes and lists Info rows, keyed by Integer ids, through ORMLite. Both operations are filtered
 * to one account by the accId column.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.layer.Info;

public class LayerInfoFieldDao extends BaseDaoImpl<Info, Integer>{

	/**
	 * Leaves the connection source unset, so one must be supplied and the DAO initialized before
	 * it is used.
	 */
	protected LayerInfoFieldDao(Class<Info> dataClass) throws SQLException {
		super(dataClass);
	}
	
	public LayerInfoFieldDao(ConnectionSource connectionSource,
			Class<Info> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	protected LayerInfoFieldDao(ConnectionSource connectionSource,
			DatabaseTableConfig<Info> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * The returned count is zero when the account had no stored rows.
	 */
	public int deleteOld(long accId) throws SQLException{
		DeleteBuilder<Info, Integer> db = deleteBuilder();
		db.where().eq("accId", accId);
		return db.delete();
	}

	public List<Info> queryForAll(long accId) throws SQLException {
		QueryBuilder<Info, Integer> qb = queryBuilder();
		qb.where().eq("accId", accId);
		return qb.query();
	}
	
}
