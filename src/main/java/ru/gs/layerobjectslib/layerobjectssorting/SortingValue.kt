/*
 * Exposes a key and a display name for one selectable option.
 */
package ru.gs.layerobjectslib.layerobjectssorting

interface SortingValue {
    val key: String
    val name: String
}
