/*
 * A data source bound to one account that stores, reads and clears that account's service-object
 * id.
 */
package ru.gs.layerobjectslib.data.local

class LocalServiceObjectsDataSource(accId: Long): LocalLayerObjectsDataSource(accId) {

    fun insertServiceObjectId(serviceObjectId: Long) {
        LocalLayerObjectsDb.serviceObjectInfoQueries.insert(accId, serviceObjectId)
    }

    /**
     * executeAsOneOrNull returns null when no row exists and throws when more than one does.
     */
    val serviceLayerId: Long?
        get() = LocalLayerObjectsDb.serviceObjectInfoQueries.getAll(accId).executeAsOneOrNull()

    fun removeServiceObjectId() {
        LocalLayerObjectsDb.serviceObjectInfoQueries.deleteAll(accId)
    }
}
