/*
 * Loads and deletes GroupNewsType rows through ORMLite, filtered to one account by accId.
 * queryByIds narrows this further to a given set of ids. The three constructors mirror those of
 * BaseDaoImpl, and two of them are protected.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.GroupNewsType;

public class GroupNewsTypeDAO extends BaseDaoImpl<GroupNewsType, Integer>{

	/**
	 * Builds the DAO without a connection source. ORMLite needs one set, and the DAO initialized,
	 * before any query runs.
	 */
	protected GroupNewsTypeDAO(Class<GroupNewsType> dataClass)
			throws SQLException {
		super(dataClass);
	}
	
	public GroupNewsTypeDAO(ConnectionSource connectionSource,
			Class<GroupNewsType> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	protected GroupNewsTypeDAO(ConnectionSource connectionSource,
			DatabaseTableConfig<GroupNewsType> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public void deleteOld(long accId) throws SQLException{
		DeleteBuilder<GroupNewsType, Integer> db = deleteBuilder();
		db.where().eq("accId", accId);
		db.delete();
	}

	public List<GroupNewsType> queryForAll(long accId) throws SQLException {
		QueryBuilder<GroupNewsType, Integer> qb = queryBuilder();
		qb.where().eq("accId", accId);
		return qb.query();
	}
	
	/**
	 * Both conditions must hold: the id is in ids and accId matches. An id that belongs to another
	 * account is therefore left out of the result.
	 */
	public List<GroupNewsType> queryByIds(long accId, List<Integer> ids)
			throws SQLException {
		QueryBuilder<GroupNewsType, Integer> qb = queryBuilder();
		qb.where().in("id", ids).and().eq("accId", accId);
		return qb.query();
	}
	
}
