package ru.gs.layerobjectslib.layerobjectssorting

/**
 * One field that objects can be sorted by: shown by name, sent by key.
 */
data class LayerObjectsSortingValue(
    override val name: String,
    override val key: String
) : SortingValue
