/*
 * Builds a LocalFile from a seven-value row, as a singleton function object usable wherever this
 * function type is expected.
 */
package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.models.LocalFile
import ru.gs.layerobjectslib.models.ObjectFileType

internal object AddedFilesMapper : (Long, Long?, String, String?, String, Int, Long) -> LocalFile {
    override fun invoke(
        adapter0: Long,
        adapter1: Long?,
        name: String,
        adapter3: String?,
        path: String,
        adapter5: Int,
        adapter6: Long
    ): LocalFile {
        // Only four inputs reach the result; adapter5 becomes the type through
        // ObjectFileType.fromId.
        return LocalFile(
            uuid = adapter3,
            path = path,
            name = name,
            type = ObjectFileType.fromId(adapter5)
        )
    }
}
