/*
 * Drives the app from sign-in to a service object's card and reads back what the card's WebView
 * shows. openServiceObjects hands its MainActivity to openRow, which taps a row and returns the
 * card that opens. page, settledPage and tapInPage then work on that card's WebView through
 * Robolectric's shadow, running the main looper so that posted work finishes first. Every step
 * waits through AppFlow.idleUntil or a main-looper idle, so the order is always: open, wait, then
 * read.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.serviceobjects.ServiceObjectsFragment
import stubserver.StubServer

/** The way to a service object's card and the reading of its page, shared by the object card's tests. */
object ObjectCard {

    /** Signed in as worker (AppFlow: launcher, tour, sign-in screens, catalogs), the drawer's service objects. */
    fun openServiceObjects(server: StubServer): MainActivity {
        val main = AppFlow.signIn(server, "worker", "worker")
        AppFlow.openDrawerItem(main, R.id.navigation_service_objects)
        // Waits until the list fragment is the primary navigation fragment and its RecyclerView
        // has at least one child laid out; a null binding or another fragment counts as zero rows.
        AppFlow.idleUntil(what = "the object list") {
            ((currentFragment(main) as? ServiceObjectsFragment)?.binding?.recyclerviewServiceObjects?.childCount ?: 0) > 0
        }
        return main
    }

    /** Taps the list's row titled [title] and returns the card it opens, with its page loaded. */
    fun openRow(main: MainActivity, title: String): ServiceObjectDetailsActivity {
        val list = currentFragment(main) as ServiceObjectsFragment
        val recycler = list.binding.recyclerviewServiceObjects
        AppFlow.idleUntil(what = "the object list") { findText(recycler, title) != null }
        var row: View = findText(recycler, title)!!
        // findText returns the TextView itself, so the loop climbs parents until it reaches the
        // view whose parent is the RecyclerView, the row's item view that performClick then taps.
        while (row.parent !== recycler) row = row.parent as View
        row.performClick()
        val card = AppFlow.startNext(main, ServiceObjectDetailsActivity::class.java)
        // The card counts as open only once its WebView has been handed HTML through
        // loadDataWithBaseURL; until then the shadow's last load is null.
        AppFlow.idleUntil(what = "the object's page") { shadowOf(webView(card)).lastLoadDataWithBaseURL != null }
        return card
    }

    fun currentFragment(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    fun webView(card: ServiceObjectDetailsActivity): WebView = card.findViewById(R.id.webview)

    /** The page's HTML once the WebView reports it loaded. */
    fun page(card: ServiceObjectDetailsActivity): String {
        idle()
        val web = webView(card)
        // onPageFinished is called by hand because the shadow WebView never finishes a page by
        // itself; this runs the client's handling of a finished page before the HTML is read.
        shadowOf(web).webViewClient.onPageFinished(web, null)
        return shadowOf(web).lastLoadDataWithBaseURL.data
    }

    /**
     * The page once it has stopped changing, as a user sees it before the next tap: the card
     * renders again after each change, and once more when the object's files have loaded.
     */
    fun settledPage(card: ServiceObjectDetailsActivity): String {
        var shown: Any? = null
        var since = System.currentTimeMillis()
        // Returns only after 600 ms pass with no new load object, compared by identity; each new
        // load restarts the window, so a load seen at 300 ms pushes the earliest return to 900 ms,
        // and a page that keeps rerendering keeps the loop going.
        while (System.currentTimeMillis() - since < 600) {
            idle()
            val current = shadowOf(webView(card)).lastLoadDataWithBaseURL
            if (current !== shown) {
                shown = current
                since = System.currentTimeMillis()
            }
            Thread.sleep(20)
        }
        return page(card)
    }

    /** What the page's script posts to the host when the user taps an element of it. */
    fun tapInPage(card: ServiceObjectDetailsActivity, message: String) {
        (shadowOf(webView(card)).getJavascriptInterface("hostInterface") as JsToHostInterface).postMessage(message)
        idle()
    }

    fun findText(root: View, text: String): View? {
        // Only a shown view matches, so text in a hidden view or under a hidden parent is passed
        // over; the search is depth-first and returns the first match.
        if (root is TextView && root.text.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
