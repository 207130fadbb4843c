/*
 * ORMLite DAO for Flexible rows keyed by account id. One method reads a single row for an account,
 * and the other removes all of that account's rows.
 */
package ru.gs.sscclient.arch.cache.newflexible

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

/**
 * ORMLite DAO of the flexible (server-configured) settings: at most one row per account.
 */
class FlexibleDao(connectionSource: ConnectionSource, dataClass: Class<Flexible>) :
    BaseDaoImpl<Flexible, Int>(connectionSource, dataClass) {

    /** The account's settings row (the newest one if several were stored), or null. */
    fun queryForAll(accId: Long): Flexible? {
        // Ordering by descending databaseId and then taking queryForFirst picks the row with the
        // highest databaseId. No match gives null.
        return queryBuilder()
            .orderBy("databaseId", false)
            .where().eq(Flexible.ACC_ID_FIELD_NAME, accId)
            .queryForFirst()
    }

    /** Deletes the account's settings rows. */
    fun deleteOld(accId: Long): Int {
        // Returns the number of rows removed, which is 0 when the account has none.
        val builder = deleteBuilder()
        builder.where().eq(Flexible.ACC_ID_FIELD_NAME, accId)
        return builder.delete()
    }
}
