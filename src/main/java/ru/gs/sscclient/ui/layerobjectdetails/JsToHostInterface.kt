package ru.gs.sscclient.ui.layerobjectdetails

import android.webkit.JavascriptInterface
import ru.gs.layerobjectslib.htmlgen.HtmlGenerator
import ru.gs.layerobjectslib.htmlgen.JsEventsParser
import ru.gs.layerobjectslib.htmlgen.ObjectEventsHandler
import ru.gs.sscclient.utils.ThreadUtilities

/**
 * JavaScript интерфэйс используется для обработки событий, триггированных из JavaScript.
 * Для каждого типа события необходимо имплементировать соответствующий метод на хосте (Android).
 */
class JsToHostInterface(htmlGenerator: HtmlGenerator, objectEventsHandler: ObjectEventsHandler) {

    /**
     * The parser is built once per interface, bound to the given events handler, and reused for
     * every message.
     */
    private val jsEventsParser: JsEventsParser = htmlGenerator.getJsEventsParser(objectEventsHandler)

    @JavascriptInterface
    fun postMessage(jsonString: String) {
        // JavaScript calls arrive on a WebView background thread, so parsing and the handler
        // callbacks it triggers are posted to the UI thread.
        ThreadUtilities.uiHandler.post {
            jsEventsParser.parse(jsonString)
        }
    }

}
