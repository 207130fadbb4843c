/*
 * Checks how the app reacts when the Settings catalog update receives an HTML error page. The
 * StubServer is stopped, and a plain HttpServer on the same port answers every request with that
 * page and the given status. For 500 the app is expected to open WebViewActivity with the page at
 * once; for 502 it only shows a Snackbar whose action opens the page. The shared helper does the
 * common steps and waits for the download's error dialog, and tearDown stops both servers and
 * resets the account singleton.
 */
package ru.gs.rest.tools

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * The server answers the catalog update (Settings) with an error page; the app shows
 * that page. The page comes from the web server in front of the organisation's server, which
 * answers for it once that server is down (a loopback HTTP server on the same port).
 */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * Initializers run in declaration order, so the reset happens before the stub server starts.
     */
    init {
        AppAccount.resetSingleton() // none left by an earlier test of this process
    }
    private val server: StubServer = AppFlow.startServer()
    /**
     * Null until a test replaces the server; tearDown stops it only if it was set.
     */
    private var frontServer: HttpServer? = null

    @After
    fun tearDown() {
        frontServer?.stop(0)
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun serverErrorPageIsShownAndClosedWithUp() {
        val main = updateCatalogsWhileTheServerAnswers(500, "Internal Server Error")
        val page = AppFlow.startNext(main, WebViewActivity::class.java)

        // The page is handed over as data with a base URL, so the shadow's last such call holds
        // the HTML and its MIME type.
        val loaded = shadowOf(page.webView).lastLoadDataWithBaseURL
        assertTrue(loaded.data, loaded.data.contains("<h1>HTTP Status 500 - Internal Server Error</h1>"))
        assertEquals("text/html", loaded.mimeType)
        assertEquals(page.getString(ru.gs.rest.R.string.server_exception), page.supportActionBar!!.subtitle)

        // Up (home) closes the page and reports RESULT_OK.
        shadowOf(page).clickMenuItem(android.R.id.home)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun gatewayErrorOnlyOffersThePageFromTheSnackbar() {
        val main = updateCatalogsWhileTheServerAnswers(502, "Bad Gateway")
        // For 502 no activity opens on its own.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
        AppFlow.idleUntil(what = "the snackbar") { snackbar(main) != null }
        val bar = snackbar(main)!!
        assertEquals(main.getString(ru.gs.rest.R.string.server_exception),
            bar.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text).text.toString())

        bar.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val page = AppFlow.startNext(main, WebViewActivity::class.java)
        assertTrue(shadowOf(page.webView).lastLoadDataWithBaseURL.data.contains("502 Bad Gateway"))
    }

    /** Signs in, lets the server fail with [status], taps Settings -> update catalogs; returns the restarted main screen. */
    private fun updateCatalogsWhileTheServerAnswers(status: Int, reason: String): MainActivity {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, R.id.navigation_settings)
        // The port is read before stopping, so the replacement answers at the address the app
        // already uses.
        val port = server.port()
        server.stop()
        val body = "<html><head><title>$status $reason</title></head><body><h1>HTTP Status $status - $reason</h1>" +
            "<hr><center>$status $reason</center></body></html>"
        // The replacement routes every path to the same error page.
        frontServer = AppFlow.bindWhenFree(port).apply {
            createContext("/") { exchange ->
                val bytes = body.toByteArray()
                exchange.responseHeaders.set("Content-Type", "text/html")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }

        // Starts the update that now reaches the replacement server.
        main.findViewById<View>(R.id.settings_update_catalogs).performClick()
        // The update restarts MainActivity; the restarted screen is the one that reacts to the
        // error.
        val restarted = AppFlow.startNext(main, MainActivity::class.java)
        // The catalog download reports the failure too.
        AppFlow.idleUntil(20_000, "the download's error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return restarted
    }

    /**
     * Same depth-first Snackbar search as in the notes tests, but over any activity's window.
     */
    private fun snackbar(activity: Activity): Snackbar.SnackbarLayout? {
        fun find(v: View): Snackbar.SnackbarLayout? {
            if (v is Snackbar.SnackbarLayout) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)
    }
}
