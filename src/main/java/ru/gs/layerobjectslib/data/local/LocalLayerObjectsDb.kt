/*
 * Holds one process-wide SQLDelight database, built from the driver passed to dbSetup, and exposes
 * its generated query holders as properties. The driver and the database sit in atomic references,
 * so setup and later reads can happen on different threads. dbSetup must run before any property
 * or deleteAll is used, because until then every getter fails through instance. The transaction
 * bodies and data sources in this package reach their tables only through these getters.
 */
package ru.gs.layerobjectslib.data.local

import co.touchlab.stately.freeze
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.atomic.AtomicReference
import ru.gs.layerobjectslib.layerobjects.ActiveLayersQueries
import ru.gs.layerobjectslib.layerobjects.FieldMetaQueries
import ru.gs.layerobjectslib.layerobjects.FieldReferenceValuesQueries
import ru.gs.layerobjectslib.layerobjects.LayerGroupQueries
import ru.gs.layerobjectslib.layerobjects.LayerInfoQueries
import ru.gs.layerobjectslib.layerobjects.LayerObjectDbQueries
import ru.gs.layerobjectslib.layerobjects.LayerObjectsDB
import ru.gs.layerobjectslib.layerobjects.LocalChangedFieldValueQueries
import ru.gs.layerobjectslib.layerobjects.LocalObjectChangedGeometryQueries
import ru.gs.layerobjectslib.layerobjects.LocalObjectFileQueries
import ru.gs.layerobjectslib.layerobjects.LocalObjectRemovedFilesQueries
import ru.gs.layerobjectslib.layerobjects.LocalObjectRemovedUrlsQueries
import ru.gs.layerobjectslib.layerobjects.LocalObjectUrlQueries
import ru.gs.layerobjectslib.layerobjects.ObjectFileQueries
import ru.gs.layerobjectslib.layerobjects.ObjectUrlQueries
import ru.gs.layerobjectslib.layerobjects.TitleVariationsQueries
import ru.gs.layerobjectslib.serviceobjects.ServiceObjectInfoQueries

object LocalLayerObjectsDb {
    /**
     * Both references start as null. dbSetup is the only writer here, and calling it again
     * replaces both values.
     */
    private val sqlDriverRef = AtomicReference<SqlDriver?>(null)
    private val dbRef = AtomicReference<LayerObjectsDB?>(null)

    fun dbSetup(driver: SqlDriver) {
        // freeze comes from the stately library and marks the object as shareable across threads
        // under the Kotlin/Native memory model.
        sqlDriverRef.set(driver.freeze())
        dbRef.set(LayerObjectsDB.invoke(driver).freeze())
        // Touch every query holder so all of them are created right after setup
        instance.localObjectFileQueries
        instance.localObjectRemovedFilesQueries
        instance.localObjectChangedGeometryQueries
        instance.localObjectRemovedUrlsQueries
        instance.localChangedFieldValueQueries
        instance.localObjectUrlQueries
        instance.objectUrlQueries
        instance.objectFileQueries
        instance.fieldValueQueries
        instance.layerObjectDbQueries
        instance.layerInfoQueries
        instance.fieldMetaQueries
        instance.serviceObjectInfoQueries
        instance.fieldReferenceValuesQueries
        instance.layerGroupQueries
        instance.activeLayersQueries
    }

    /**
     * Reads the reference on every access, so it reflects the latest dbSetup. A null reference
     * means setup has not run, and this throws IllegalStateException.
     */
    internal val instance: LayerObjectsDB
        get() = dbRef.get() ?: throw IllegalStateException("LayerObjectsDB is not initialised")

    /**
     * None of these getters caches its holder. Each goes through instance every time, so each one
     * throws before setup and follows any later setup.
     */
    val localObjectFileQueries: LocalObjectFileQueries
        get() = instance.localObjectFileQueries

    val localObjectRemovedFileQueries: LocalObjectRemovedFilesQueries
        get() = instance.localObjectRemovedFilesQueries


    val localObjectChangedGeometryQueries: LocalObjectChangedGeometryQueries
        get() = instance.localObjectChangedGeometryQueries

    val localObjectRemovedUrlQueries: LocalObjectRemovedUrlsQueries
        get() = instance.localObjectRemovedUrlsQueries


    val localChangedFieldValueQueries: LocalChangedFieldValueQueries
        get() = instance.localChangedFieldValueQueries

    val localObjectUrlQueries: LocalObjectUrlQueries
        get() = instance.localObjectUrlQueries


    val objectUrlQueries: ObjectUrlQueries
        get() = instance.objectUrlQueries

    val objectFileQueries: ObjectFileQueries
        get() = instance.objectFileQueries

    /**
     * Exposed as layerObjectQueries although the generated holder is layerObjectDbQueries; the
     * insert transaction body uses this name.
     */
    val layerObjectQueries: LayerObjectDbQueries
        get() = instance.layerObjectDbQueries

    val layerInfoQueries: LayerInfoQueries
        get() = instance.layerInfoQueries

    val titleVariationsQueries: TitleVariationsQueries
        get() = instance.titleVariationsQueries

    val fieldMetaQueries: FieldMetaQueries
        get() = instance.fieldMetaQueries

    val layerGroupQueries: LayerGroupQueries
        get() = instance.layerGroupQueries

    val fieldReferenceValuesQueries: FieldReferenceValuesQueries
        get() = instance.fieldReferenceValuesQueries

    val serviceObjectInfoQueries: ServiceObjectInfoQueries
        get() = instance.serviceObjectInfoQueries

    val activeLayersInfoQueries: ActiveLayersQueries
        get() = instance.activeLayersQueries

    /**
     * Clears one account's rows from nine tables as separate statements that are not wrapped in a
     * transaction here, so a failure partway leaves the earlier tables already cleared. Layer
     * info, field metadata, groups, title variations, reference values, active layers and
     * service-object info are not touched.
     */
    fun deleteAll(accId: Long) {
        objectUrlQueries.deleteAll(accId)
        objectFileQueries.deleteAll(accId)
        layerObjectQueries.deleteAll(accId)
        localChangedFieldValueQueries.deleteAll(accId)
        localObjectChangedGeometryQueries.deleteAll(accId)
        localObjectFileQueries.deleteAll(accId)
        localObjectRemovedFileQueries.deleteAll(accId)
        localObjectRemovedUrlQueries.deleteAll(accId)
        localObjectUrlQueries.deleteAll(accId)
    }
}
