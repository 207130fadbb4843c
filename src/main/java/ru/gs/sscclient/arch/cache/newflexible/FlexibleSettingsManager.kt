/*
 * Singleton that holds the Database and a lazily created FlexibleDao. init must run first: it
 * registers the Flexible entity for DAO use, table creation and the configuration column update.
 * Until then, getFlexibleDao throws IllegalStateException. Callers either pair getFlexibleDao with
 * release, or use use(), which releases after the block.
 */
package ru.gs.sscclient.arch.cache.newflexible

import com.j256.ormlite.field.DataType
import ru.gs.dbmodule.engine.Database

object FlexibleSettingsManager {

    var database: Database? = null
    private var _flexibleDao: FlexibleDao? = null

    /**
     * One exception instance is created lazily and rethrown on every call made before init.
     */
    private val exception by lazy { IllegalStateException("database не была проинициализирована") }

    fun init(database: Database, version: Int) {
        addClassForDao(database)
        addCreateDaoData(database)
        addUpdateDaoData(database)
        this.database = database
    }

    fun addClassForDao(database: Database) {
        database.addClassForDAO(Flexible::class.java)
    }

    fun addCreateDaoData(database: Database) {
        // The same number, 197, is passed here and to the update registration below.
        database.addCreateDaoData(197, Flexible::class.java)
    }

    fun addUpdateDaoData(database: Database) {
        database.addUpdateDaoData(197, Flexible::class.java, flexibleTable, "configuration", DataType.STRING.toString())
    }

    fun removeFlexible(accId: Long) {
        getFlexibleDao().deleteOld(accId)
    }

    /**
     * The DAO is built from the database's connectionSource on first request and cached until
     * release().
     */
    fun getFlexibleDao(): FlexibleDao {
        if (this.database == null) throw exception

        if (_flexibleDao == null) {
            _flexibleDao = FlexibleDao(database!!.connectionSource, Flexible::class.java)
        }

        return _flexibleDao ?: throw createDaoException(FlexibleDao::class.java)
    }

    /**
     * Only the DAO reference is cleared. The database stays set, so the next getFlexibleDao call
     * creates a fresh DAO.
     */
    fun release() {
        _flexibleDao = null
    }

    /**
     * release() runs only after the block returns normally.
     */
    fun use(block: (FlexibleDao) -> Unit) {
        block(getFlexibleDao())
        release()
    }

    private fun <T> createDaoException(clazz: Class<T>) =
        IllegalStateException("Не смог создать dao для ${clazz.simpleName}")
}
