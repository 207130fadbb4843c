/*
 * Reads, looks up and deletes Capability rows through ORMLite. deleteOld and queryForAll(long) are
 * scoped to one account by the accId column.
 */
package ru.gs.sscclient.db.DAO;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.gs.sscclient.jext.multi.Capability;

public class CapabilitiesDAO extends BaseDaoImpl<Capability, Integer>{
	
	public CapabilitiesDAO(ConnectionSource connectionSource,
			Class<Capability> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	/**
	 * Unfiltered, so capabilities of all accounts are returned.
	 */
	public List<Capability> getAllCapabilities() throws SQLException{
		return queryForAll();
	}
	
	public void deleteOld(long accId) throws SQLException {
		DeleteBuilder<Capability, Integer> db = deleteBuilder();
		db.where().eq("accId", accId);
		db.delete();
	}

	/**
	 * Matches on name only, across all accounts. queryForFirst yields null when nothing matches.
	 * If several rows share the name, no ordering fixes which one comes first.
	 */
	public Capability getCapabilityByName(String name) throws SQLException{
		QueryBuilder<Capability, Integer> qb = queryBuilder();
		qb.where().eq("name", name);
		return qb.queryForFirst();
	}

	public List<Capability> queryForAll(long accId) throws SQLException {
		QueryBuilder<Capability, Integer> qb = queryBuilder();
		qb.where().eq("accId", accId);
		return qb.query();
	}
	
}
