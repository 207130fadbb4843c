/*
 * Lists and deletes Sticker rows through ORMLite. Each operation is limited to rows whose accId
 * equals the given account id.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.Sticker;

public class StickersDAO extends BaseDaoImpl<Sticker, Integer>{
	
	public StickersDAO(ConnectionSource connectionSource,
			Class<Sticker> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * An account with no stickers removes nothing and raises no error.
	 */
	public void deleteOld(long accId) throws SQLException {
		DeleteBuilder<Sticker, Integer> db = deleteBuilder();
		db.where().eq("accId", accId);
		db.delete();
	}

	/**
	 * Returns an empty list when the account has no stickers.
	 */
	public List<Sticker> queryForAll(long accId) throws SQLException {
		QueryBuilder<Sticker, Integer> qb = queryBuilder();
		qb.where().eq("accId", accId);
		return qb.query();
	}
	
}
