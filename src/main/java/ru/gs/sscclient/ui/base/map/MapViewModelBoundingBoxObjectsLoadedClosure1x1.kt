/*
 * A suspend block that emits the captured list of bounding-box objects into the given
 * LiveDataScope, as a liveData builder body.
 */
package ru.gs.sscclient.ui.base.map

import androidx.lifecycle.LiveDataScope

import ru.gs.layerobjectslib.data.network.BboxObject

internal class MapViewModelBoundingBoxObjectsLoadedClosure1x1 internal constructor(
        private val data: List<BboxObject>
) : suspend (LiveDataScope<List<BboxObject>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<List<BboxObject>>) {
        scope.emit(data)
    }
}
