/*
 * Exercises the invite screen against a StubServer and a local BranchServer. The link request
 * first goes to an address that can't be reached, and it must end in an error dialog with the
 * screen unchanged. It then goes to the BranchServer and must yield a short link whose stored data
 * carry the account's server URL and department. The BranchManager.API_URL_PROPERTY system
 * property picks where each request goes, so it is set before each click and cleared in tearDown.
 */
package ru.gs.sscclient.fragments

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import branchstub.BranchServer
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
import ru.gs.sscclient.ui.LauncherActivity
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.utils.BranchManager
import stubserver.StubServer

/**
 * An admin of an organisation whose server supports invites builds an invite link (the link
 * service's stand-in, reached through the branch.api.url setting) and shares it.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFragmentTest {

    init {
        AppAccount.resetSingleton() // none left by an earlier test of this process
    }
    private val server: StubServer = AppFlow.startServer()
    private val links: BranchServer = BranchServer.start(0)

    @After
    fun tearDown() {
        // System properties are process-wide, so clearing the property keeps later tests from
        // using this test's link address.
        System.clearProperty(BranchManager.API_URL_PROPERTY)
        links.stop()
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun inviteLinkCarriesTheServerAndOrganisationAndIsShared() {
        AppFlow.signIn(server, "admin", "admin")
        // The drawer shows invites once the server's settings are known: on the next start.
        val main = AppFlow.startNext(Robolectric.buildActivity(LauncherActivity::class.java).setup().get(), MainActivity::class.java)
        AppFlow.openDrawerItem(main, R.id.navigation_invite)
        val button = main.findViewById<Button>(R.id.invite_button)
        val link = main.findViewById<TextView>(R.id.invite_link)
        assertEquals(main.getString(R.string.get_link), button.text.toString())

        // The link service can't be reached: the user is told, and can try again.
        System.setProperty(BranchManager.API_URL_PROPERTY, "http://127.0.0.1:1/v1/url")
        button.performClick()
        AppFlow.idleUntil(what = "the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        // After the failure the button is still enabled and the link field keeps its placeholder,
        // so another click can start a new request.
        assertTrue(button.isEnabled)
        assertEquals(main.getString(R.string.in_this_place_will_be_the_link), link.text.toString())

        System.setProperty(BranchManager.API_URL_PROPERTY, links.apiUrl())
        button.performClick()
        // The link counts as ready once its text starts with BranchServer.LINK_DOMAIN.
        AppFlow.idleUntil(what = "the short link") { link.text.startsWith(BranchServer.LINK_DOMAIN) }
        // dataOf gives the data stored with this link's request; the link must be known to the
        // BranchServer.
        val data = links.dataOf(link.text.toString())!!
        assertEquals(AppAccount.get().serverUrl, data.get("backend_key").asString)
        assertEquals(AppAccount.get().departmentId.toLong(), data.get("dep_id").asLong)
        assertEquals("https://play.google.com/store/apps/details?id=ru.koscom.interaction", data.get("\$android_url").asString)

        // Once a link exists, the same button reads invite instead of get-link, and its click
        // shares the link instead of requesting one.
        assertEquals(main.getString(R.string.invite), button.text.toString())
        button.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is the invite string, a colon and a space, then the account's full name,
        // a space and the link.
        assertEquals(main.getString(R.string.invite) + ": " + AppAccount.get().fio + " " + link.text, share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
