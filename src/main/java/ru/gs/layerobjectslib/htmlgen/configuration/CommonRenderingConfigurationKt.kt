/*
 * Builds the default rendering configuration, with a preview height of 210 points and colours
 * chosen by the theme flag.
 */
@file:JvmName("CommonRenderingConfigurationKt")

package ru.gs.layerobjectslib.htmlgen.configuration

/**
 * With themeDark true the result is text #ccc on #111 with buttons #2196f3; with false it is #222
 * on #fff with #0069c0.
 */
fun defaultRenderingConfiguration(themeDark: Boolean): CommonRenderingConfiguration {
    return CommonRenderingConfiguration(
        previewHeightPoints = 210,
        colorsConfiguration = ColorsConfiguration(
            textHex = if (themeDark) "#ccc" else "#222",
            bgHex = if (themeDark) "#111" else "#fff",
            buttonHex = if (themeDark) "#2196f3" else "#0069c0"
        )
    )
}
