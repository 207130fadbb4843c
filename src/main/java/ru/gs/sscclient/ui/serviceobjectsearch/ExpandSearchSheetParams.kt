/*
 * Holds the offline-mode flag and an id used when the search sheet expands.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

data class ExpandSearchSheetParams(val isOfflineModeActive: Boolean, val objectId: Long)
