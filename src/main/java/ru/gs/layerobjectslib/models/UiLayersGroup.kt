/*
 * Bundles a list of UI layers under a numeric id and name.
 */
package ru.gs.layerobjectslib.models

data class UiLayersGroup(val id: Long, val name: String, val layers: List<UiLayer>)
