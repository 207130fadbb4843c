/*
 * A suspend function value that re-renders the generator's HTML with true when invoked within a
 * coroutine scope.
 */
package ru.gs.layerobjectslib.htmlgen

import kotlinx.coroutines.CoroutineScope

internal class JsShowMediaRefresh(private val generator: HtmlGenerator) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        generator.renderHtml(true)
    }
}
