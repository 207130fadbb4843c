/*
 * Pairs a preview height in points with a colour set; both can be reassigned.
 */
package ru.gs.layerobjectslib.htmlgen.configuration

class CommonRenderingConfiguration(
    var previewHeightPoints: Int,
    var colorsConfiguration: ColorsConfiguration
)
