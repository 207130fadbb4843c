/*
 * Drives the app through Robolectric from sign-in to the About screen's "Changes history" and the
 * "What's new" screen. It runs against two local servers: StubServer as the app's backend and
 * ReleaseNotesServer for the notes, whose base URL goes to Rest.setServerUrl. Helpers click the
 * "Changes history" row in the About list, wait for the notes text, search the window for a
 * Snackbar and PUT a replacement notes page. tearDown clears the notes URL, stops both servers and
 * resets the AppAccount singleton.
 */
package ru.gs.releasenotesdownloader

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import releasenotesstub.ReleaseNotesServer
import ru.gs.releasenotesdownloader.redmine.Rest
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * As About opens it: "Changes history" shows the release notes of the app's project on
 * the notes wiki (its stand-in, reached through the releasenotes.server.url setting); the main
 * screen shows them as "What's new" once after an upgrade.
 */
@RunWith(RobolectricTestRunner::class)
class ChangesHistoryFromAboutTest {

    /**
     * Initializers run in declaration order, so this reset happens before either server below
     * starts.
     */
    init {
        AppAccount.resetSingleton() // none left by an earlier test of this process
    }
    /**
     * JUnit makes a new instance per test, so each test gets its own servers.
     */
    private val server: StubServer = AppFlow.startServer()
    private val notes: ReleaseNotesServer = ReleaseNotesServer.start(0)

    @After
    fun tearDown() {
        // Null clears the URL set by the tests so it cannot reach later tests in this process.
        Rest.setServerUrl(null)
        notes.stop()
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun changesHistoryShowsTheReleasedNotesAndOffersANewerPublishedVersion() {
        // Set before sign-in so the app reads the notes from this server.
        Rest.setServerUrl(notes.baseUrl())
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, ru.gs.sscclient.R.id.navigation_about)

        var history = openChangesHistory(main)
        assertEquals(history.getString(R.string.changes_history), history.title.toString())
        var text = notesText(history)
        assertTrue(text, text.contains("15.9") && text.contains("Daily cleanup of cached task media"))
        assertTrue(text, text.contains("15.8") && text.contains("Invite colleagues with a link"))
        assertFalse("beta notes are not release notes", text.contains("Beta:"))
        // No update offer while the published notes hold nothing newer than the installed version.
        assertEquals(null, snackbar(history))

        // The project publishes 16.0: the notes show it and offer the update in the store.
        putPage("/projects/${MyApp.PROJECT_NAME_ON_FORGE_MAPMOBILE_GS_ANDROID}/wiki/release_notes.json",
            """{"data":[{"version_name":"16.0","version_date":${System.currentTimeMillis() - 60_000},
                "completed_tasks":[{"titles":{"en":"Offline maps"}}]},
                {"version_name":"15.9","version_date":1714521600000,"completed_tasks":[{"titles":{"en":"Auto-update"}}]}]}""")
        // Reopened so a new activity loads the replaced page.
        history = openChangesHistory(main)
        text = notesText(history)
        assertTrue(text, text.contains("16.0") && text.contains("Offline maps"))
        // 16.0, dated a minute ago, is newer than the installed version and brings the offer.
        val offer = snackbar(history)!!
        assertEquals(history.getString(R.string.app_update_available), offer.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        offer.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // The started intent carries the store intent in EXTRA_INTENT, the way a chooser wraps its
        // target.
        val store = shadowOf(history).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=" + history.packageName, store.dataString)
    }

    @Test
    fun anUpgradeShowsWhatsNewOnceWhenTheMainScreenStarts() {
        Rest.setServerUrl(notes.baseUrl())
        val signedIn = AppFlow.signIn(server, "admin", "admin")
        assertEquals("a new install shows no notes", null, shadowOf(signedIn).peekNextStartedActivity())
        // The version seen before the upgrade to the installed 15.9.
        signedIn.getSharedPreferences("RndPrefs", Context.MODE_PRIVATE).edit().putString("LAST_SEEN_VERSION_KEY", "15.8").commit()

        // A newly built main screen compares the stored last-seen version with the installed one
        // and starts "What's new".
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val whatsNew = AppFlow.startNext(main, ReleaseNotesActivity::class.java)
        assertEquals(whatsNew.getString(R.string.whats_new), whatsNew.title.toString())
        val text = notesText(whatsNew)
        assertTrue(text, text.contains("15.9") && text.contains("Daily cleanup of cached task media"))

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second start must show nothing, so the first start stored the installed version as
        // seen.
        assertEquals(null, shadowOf(again).peekNextStartedActivity())
    }

    /** In a sandbox of its own (the only one that instruments this package), so the notes' address is read as at the app's start. */
    @Test
    @Config(instrumentedPackages = ["ru.gs.releasenotesdownloader.redmine"])
    fun withNoNotesServerSetTheHistorySaysItsNotesMayBeOutOfDate() {
        // Rest.setServerUrl is not called, so the notes address stays unset.
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, ru.gs.sscclient.R.id.navigation_about)

        val history = openChangesHistory(main)
        AppFlow.idleUntil(what = "the notice") { snackbar(history) != null }
        assertEquals(history.getString(R.string.data_is_not_relevant),
            snackbar(history)!!.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    /**
     * Measures the list 1080 px wide with unbounded height and lays it out, so its rows exist as
     * children; without this childCount can be zero and first() throws.
     */
    private fun openChangesHistory(main: MainActivity): ReleaseNotesActivity {
        val list = main.findViewById<RecyclerView>(ru.gs.sscclient.R.id.content_rv)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ru.gs.sscclient.R.id.child_item_text)?.text == "Changes history" }
            .performClick()
        // Returns the activity the click started, cast to ReleaseNotesActivity.
        return AppFlow.startNext(main, ReleaseNotesActivity::class.java)
    }

    private fun notesText(activity: ReleaseNotesActivity): String {
        val view = activity.findViewById<TextView>(R.id.release_notes_changes_text)
        // Notes load in the background, so this waits until the text view is filled.
        AppFlow.idleUntil(what = "the notes") { view.text.isNotEmpty() }
        return view.text.toString()
    }

    /**
     * Depth-first search of the window's view tree; returns the first SnackbarLayout, or null if
     * none is showing.
     */
    private fun snackbar(activity: ReleaseNotesActivity): Snackbar.SnackbarLayout? {
        fun find(v: View): Snackbar.SnackbarLayout? {
            if (v is Snackbar.SnackbarLayout) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)
    }

    /**
     * Replaces the page at path on the notes server; fails the test unless the server answers 200.
     */
    private fun putPage(path: String, page: String) {
        val c = URL(notes.baseUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        c.requestMethod = "PUT"
        c.doOutput = true
        c.outputStream.use { it.write(page.toByteArray()) }
        assertEquals(200, c.responseCode)
        c.disconnect()
    }
}
