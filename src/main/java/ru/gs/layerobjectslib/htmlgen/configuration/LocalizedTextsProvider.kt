/*
 * Carries caller-supplied UI strings, one per label: tasks, photo, file and link actions,
 * deletion, location states, boolean words and missing values. All are read-only except
 * currentLocationHeader, which can be reassigned.
 */
package ru.gs.layerobjectslib.htmlgen.configuration

class LocalizedTextsProvider(
    val linkedTasks: String,

    val createTask: String,
    val addPhoto: String,
    val addFile: String,
    val addLink: String,
    val deleteObject: String,
    val photoCount: String,
    val layerHeader: String,
    var currentLocationHeader: String,
    val locationInProgress: String,
    val locationUnavailable: String,
    val locationUnavailableHint: String,
    val humanBoolTrue: String,
    val humanBoolFalse: String,
    val noValue: String
)
