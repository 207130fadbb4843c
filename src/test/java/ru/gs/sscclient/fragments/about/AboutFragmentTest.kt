/*
 * Opens About from the drawer and walks its rows. An info row starts InfoFromAbout, whose button
 * opens the company page. The support row first finds no dialer and shows a dialog; once a dialer
 * is registered in the package manager, it starts ACTION_DIAL to the support number. The feedback
 * row starts ACTION_SEND to the support address. row() finds each row by its text, after laying
 * out the RecyclerView.
 */
package ru.gs.sscclient.fragments.about

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.fragments.tasks.InfoFromAbout
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * The About screen from the drawer: its info pages, a call to support and a feedback mail.
 */
@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {

    init {
        AppAccount.resetSingleton() // none left by an earlier test of this process
    }
    private val server: StubServer = AppFlow.startServer()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun infoPageSupportCallAndFeedbackMail() {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, R.id.navigation_about)
        assertEquals(main.getString(R.string.version) + "15.9 (530)", main.findViewById<TextView>(R.id.appVersion).text.toString())

        // An info page, and its button opens the page's link.
        row(main, "About the company").performClick()
        val info = AppFlow.startNext(main, InfoFromAbout::class.java)
        assertEquals("About the company", info.findViewById<TextView>(R.id.about_title).text.toString())
        assertEquals(main.getString(R.string.company_description), info.findViewById<TextView>(R.id.about_text).text.toString())
        info.findViewById<Button>(R.id.about_button).performClick()
        // The info screen's next started activity is the view intent for the page's link.
        val link = shadowOf(info).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse(main.getString(R.string.company_more_about_company)), link.data)

        // No phone app on the device: the user is told so.
        row(main, "Call support").performClick()
        // Robolectric resolves no activity for the dial intent until one is registered, so this
        // click ends in the no-app dialog.
        AppFlow.idleUntil(what = "the no-app dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
            .contains(main.getString(R.string.no_app_installed)))
        ShadowDialog.getLatestDialog().dismiss()

        // With a phone app, the support number is dialled.
        val dialer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } }
        shadowOf(main.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + main.getString(R.string.company_support_phone))), dialer)
        row(main, "Call support").performClick()
        // This time the row starts the dial intent itself and shows no dialog.
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:" + main.getString(R.string.company_support_phone), call.data.toString())

        // The feedback mail goes to support with the device and the account signed in.
        row(main, "Write to us").performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf(main.getString(R.string.support_mail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The body must contain the server URL followed directly by the login in square brackets.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("${AppAccount.get().serverUrl}[admin]"))
    }

    /**
     * RecyclerView makes child views only when laid out, so the list is measured 1080 px wide with
     * unbounded height and then laid out at its measured height, which puts every row on screen.
     * It returns the first child whose child_item_text equals the title, and first throws
     * NoSuchElementException when no child matches.
     */
    private fun row(main: MainActivity, title: String): View {
        val list = main.findViewById<RecyclerView>(R.id.content_rv)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.child_item_text)?.text == title }
    }
}
