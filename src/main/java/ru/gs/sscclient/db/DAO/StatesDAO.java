/*
 * Lists and deletes State rows through ORMLite, either all at once or limited to one account by
 * the accId column.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.State;

public class StatesDAO extends BaseDaoImpl<State, Integer>{
	
	public StatesDAO(ConnectionSource connectionSource,
			Class<State> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Unfiltered, so the rows of every account come back.
	 */
	public List<State> getAllStates() throws SQLException{
		return queryForAll();
	}
	
	/**
	 * Removes all of the account's states. The deleted-row count from delete() is not passed on.
	 */
	public void deleteOld(long accId) throws SQLException {
		DeleteBuilder<State, Integer> db = deleteBuilder();
		db.where().eq("accId", accId);
		db.delete();
	}

	public List<State> queryForAll(long accId) throws SQLException {
		QueryBuilder<State, Integer> qb = queryBuilder();
		qb.where().eq("accId", accId);
		return qb.query();
	}
	
}
