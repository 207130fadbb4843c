/*
 * Builds a live query of the files attached to one object in a layer for the source's account,
 * mapping each row to an ObjectFile.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.ObjectFileType

internal class LocalLayerObjectsDataSourceGetLayerObjectMediaFilesClosure(
    private val objectId: Long,
    private val source: LocalLayerObjectsDataSource,
    private val layerId: Long
) : (TransactionWithReturn<Flow<List<ObjectFile>>>) -> Flow<List<ObjectFile>> {
    override fun invoke(transaction: TransactionWithReturn<Flow<List<ObjectFile>>>): Flow<List<ObjectFile>> {
        // The arguments go object id first, then account and layer, unlike the URL query in the
        // pages closure. The type id is converted with ObjectFileType.fromId.
        return LocalLayerObjectsDb.objectFileQueries.getAllByObjectId(objectId, source.accId, layerId
        ) { _, _, id, name, url, urlAbsolute, typeId, _ ->
            val type = ObjectFileType.fromId(typeId)
            ObjectFile(id, name, url, type, urlAbsolute)
        }.asFlow().mapToList()
    }

}
