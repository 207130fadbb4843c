/*
 * Reads and deletes Allowed rows through ORMLite, either for every account or only for rows whose
 * accid column equals one account id. The delete and the scoped query use the same filter.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.Allowed;

public class AllowedDAO extends BaseDaoImpl<Allowed, Integer>{
	
	public AllowedDAO(ConnectionSource connectionSource,
			Class<Allowed> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Returns the rows of every account, unlike queryForAll(long).
	 */
	public List<Allowed> getAllAllowed() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Removes all rows of the account. The deleted-row count from delete() is not passed on.
	 */
	public void deleteOld(long accId) throws SQLException {
		DeleteBuilder<Allowed, Integer> db = deleteBuilder();
		db.where().eq("accid", accId);
		db.delete();
	}

	public List<Allowed> queryForAll(long accId) throws SQLException {
		QueryBuilder<Allowed, Integer> qb = queryBuilder();
		qb.where().eq("accid", accId);
		return qb.query();
	}
}
