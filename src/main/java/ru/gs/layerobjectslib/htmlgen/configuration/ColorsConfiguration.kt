/*
 * Holds three mutable colour strings, for text, background and buttons.
 */
package ru.gs.layerobjectslib.htmlgen.configuration

class ColorsConfiguration(
    var textHex: String,
    var bgHex: String,
    var buttonHex: String
)
