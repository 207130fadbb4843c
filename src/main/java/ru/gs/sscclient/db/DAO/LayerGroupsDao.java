/*
 * Stores Group rows per account through ORMLite. It supports bulk delete and listing by accId,
 * plus a single lookup by the JID column within an account.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.layer.group.Group;

public class LayerGroupsDao extends BaseDaoImpl<Group, Long>{

	protected LayerGroupsDao(Class<Group> dataClass) throws SQLException {
		super(dataClass);
	}
	
	public LayerGroupsDao(ConnectionSource connectionSource,
			Class<Group> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	protected LayerGroupsDao(ConnectionSource connectionSource, DatabaseTableConfig<Group> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * Returns how many of the account's groups were removed.
	 */
	public int deleteOld(long accId) throws SQLException{
		DeleteBuilder<Group, Long> db = deleteBuilder();
		db.where().eq("accId", accId);
		return db.delete();
	}

	public List<Group> queryForAll(long accId) throws SQLException {
		QueryBuilder<Group, Long> qb = queryBuilder();
		// Sorts ascending by JID, so groups come back in JID order. Setting this before where()
		// does not change the resulting query.
		qb.orderBy("JID", true);
		qb.where().eq("accId", accId);
		return qb.query();
	}
	
	/**
	 * Returns null if the account has no group with this JID. If there are duplicates, only the
	 * first match is returned.
	 */
	public Group queryByJid(long accId, int jid) throws SQLException {
		QueryBuilder<Group, Long> qb = queryBuilder();
		qb.where().eq("JID", jid).and().eq("accId", accId);
		return qb.queryForFirst();
	}
}
