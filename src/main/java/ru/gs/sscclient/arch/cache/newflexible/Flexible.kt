/*
 * ORMLite entity for the FlexibleSetting table. Each row stores one configuration string for an
 * account id, under a generated integer primary key. Rows are read and written through
 * FlexibleDao.
 */
package ru.gs.sscclient.arch.cache.newflexible

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(daoClass = FlexibleDao::class, tableName = flexibleTable)
data class Flexible(
    @DatabaseField(generatedId = true)
    var databaseId: Int? = null,
    @DatabaseField(dataType = DataType.LONG)
    var accId: Long = 0L,
    @DatabaseField
    var configuration: String? = null
) {
    companion object {
        /**
         * Matches the column name ORMLite derives from the accId property, since no columnName is
         * set on it.
         */
        const val ACC_ID_FIELD_NAME = "accId"
    }

}
