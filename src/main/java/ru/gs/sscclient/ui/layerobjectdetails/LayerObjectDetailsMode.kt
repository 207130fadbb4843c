/*
 * Closed set of three singleton screen modes: editing, default, creating.
 */
package ru.gs.sscclient.ui.layerobjectdetails

sealed class LayerObjectDetailsMode {
    object Editing: LayerObjectDetailsMode()
    object Default: LayerObjectDetailsMode()
    object Creating: LayerObjectDetailsMode()
}
