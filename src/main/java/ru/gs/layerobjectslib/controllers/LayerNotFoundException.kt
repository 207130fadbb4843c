/*
 * Signals that no layer info is stored for the requested id.
 */
package ru.gs.layerobjectslib.controllers

class LayerNotFoundException : Exception(
    "Layer doesn't exist in cache! Please update dictionary"
)
