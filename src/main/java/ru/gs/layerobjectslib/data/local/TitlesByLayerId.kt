/*
 * Groups title variations by layer_id and emits that grouping once to the given collector.
 */
package ru.gs.layerobjectslib.data.local

import kotlinx.coroutines.flow.FlowCollector
import ru.gs.layerobjectslib.layerobjects.TitleVariations

internal suspend fun titlesByLayerId(
    titleVariations: List<TitleVariations>,
    collector: FlowCollector<Map<Long, List<String>>>
) {
    // For rows (5,a), (7,b), (5,c) this yields {5=[a,c], 7=[b]}, with keys in first-seen order. An
    // empty input emits an empty map.
    val distinctLayerId = titleVariations.distinctBy { it.layer_id }

    val res: MutableMap<Long, List<String>> = mutableMapOf()
    distinctLayerId.forEach { fv ->
        res[fv.layer_id] =
            titleVariations.filter { it.layer_id == fv.layer_id }.map { it.field_name }
    }

    collector.emit(res)
}
