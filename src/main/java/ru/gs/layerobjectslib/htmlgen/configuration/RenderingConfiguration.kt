/*
 * Bundles theme, editing mode, screen density, texts and an error-image URL; only the editing mode
 * and that URL can be reassigned.
 */
package ru.gs.layerobjectslib.htmlgen.configuration

class RenderingConfiguration(
    val themeDark: Boolean,
    var uiModeEditing: Boolean,
    val deviceScreenDensity: Float,
    val textsProvider: LocalizedTextsProvider,
    var errorImagePlaceholderUrl: String
)
