/*
 * Keeps NewLayerInfo rows per account through ORMLite. It supports bulk delete and full listing by
 * accId, plus lookups by JID for one layer or a list of ids, each restricted to the account.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.layer.NewLayerInfo;

public class LayerInfoDAO extends BaseDaoImpl<NewLayerInfo, Long>{

	protected LayerInfoDAO(Class<NewLayerInfo> dataClass) throws SQLException {
		super(dataClass);
	}
	
	public LayerInfoDAO(ConnectionSource connectionSource,
			Class<NewLayerInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Public, so callers can supply a DatabaseTableConfig rather than build the DAO from the class
	 * alone.
	 */
	public LayerInfoDAO(ConnectionSource connectionSource,
			DatabaseTableConfig<NewLayerInfo> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public int deleteOld(long accId) throws SQLException{
		DeleteBuilder<NewLayerInfo, Long> db = deleteBuilder();
		db.where().eq("accId", accId);
		return db.delete();
	}

	public List<NewLayerInfo> queryForAll(long accId) throws SQLException {
		QueryBuilder<NewLayerInfo, Long> qb = queryBuilder();
		qb.where().eq("accId", accId);
		return qb.query();
	}
	
	/**
	 * An IN with the single value layerId matches like equality on JID. The result is null when
	 * this account has no such layer.
	 */
	public NewLayerInfo queryByLayerId(long accId, int layerId) throws SQLException {
		QueryBuilder<NewLayerInfo, Long> qb = queryBuilder();
		qb.where().in("JID", layerId).and().eq("accId", accId);
		return qb.queryForFirst();
	}
	
	/**
	 * Ids with no stored row for this account are absent from the result, so the list can be
	 * shorter than ids.
	 */
	public List<NewLayerInfo> queryByIds(long accId, List<Integer> ids) throws SQLException {
		QueryBuilder<NewLayerInfo, Long> qb = queryBuilder();
		qb.where().in("JID", ids).and().eq("accId", accId);
		return qb.query();
	}
}
