/*
 * Finds NotUnSubscribedUser rows stored for one server URL through ORMLite.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.db.models.NotUnSubscribedUser;

public class NotUnSubscribedUserDAO extends BaseDaoImpl<NotUnSubscribedUser, Integer>{
	/**
	 * These are the column names that query builders match against. query filters on the server
	 * URL column.
	 */
	public static final String SERVER_URL_FIELD_NAME = "server_url";
	public static final String LOGIN_FIELD_NAME = "login";
	public static final String PASSWORD_FIELD_NAME = "password";
	public NotUnSubscribedUserDAO(ConnectionSource connectionSource,
			Class<NotUnSubscribedUser> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Exact match on server_url. Several users may share one URL, so a list is returned, and it is
	 * empty when none match.
	 */
	public List<NotUnSubscribedUser> query(String server_url) throws SQLException{
		QueryBuilder<NotUnSubscribedUser, Integer> qb = queryBuilder();
		qb.where().eq(SERVER_URL_FIELD_NAME, server_url);
		return qb.query();
	}
}
