/*
 * Pairs a rendering configuration with an HTML generator so both travel as one parameter object.
 */
package ru.gs.sscclient.domain.serviceobjectdetails

import ru.gs.layerobjectslib.htmlgen.HtmlGenerator
import ru.gs.layerobjectslib.htmlgen.configuration.RenderingConfiguration

data class LoadHtmlParams(
    val renderingConfiguration: RenderingConfiguration,
    val htmlGenerator: HtmlGenerator
)
