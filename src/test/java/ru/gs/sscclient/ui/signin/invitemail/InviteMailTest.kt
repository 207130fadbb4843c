package ru.gs.sscclient.ui.signin.invitemail

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import branchstub.BranchServer
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.LauncherActivity
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.signin.invitemail.anotherorganization.InviteToAnotherOrgFragment
import ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringFragment
import ru.gs.sscclient.utils.BranchManager
import stubserver.StubServer

/**
 * An invitation link (made by the link service stand-in, reached through the branch.api.url setting) opens
 * the launcher through its link filter; it reads the link's server and department and opens InviteMailActivity with
 * them; continuing goes to sign-in on the invitation's server, past the server entry.
 */
@RunWith(RobolectricTestRunner::class)
class InviteMailTest {

    private lateinit var server: StubServer
    private lateinit var links: BranchServer

    @Before
    fun setUp() {
        AppAccount.resetSingleton() // none left by an earlier test of this process
        server = AppFlow.startServer()
        links = BranchServer.start(0)
        // The property is read through BranchManager.API_URL_PROPERTY and must be set before any
        // launcher activity is built. Clearing it in tearDown keeps later tests from reaching a
        // stopped service.
        System.setProperty(BranchManager.API_URL_PROPERTY, links.apiUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(BranchManager.API_URL_PROPERTY)
        links.stop()
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun invitationLinkOpensTheInvitationAndSignInOnItsServer() {
        // The link carries this test's server address and department id 3.
        val link = makeLink(server.baseUrl(), 3)

        // The link is tapped in a browser or a message: the system finds the app's activity by the manifest's filters.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo
        // resolveActivity returns null when no filter matches; the safe call then yields null, and
        // the assertion fails with a clear message instead of a crash.
        assertEquals(LauncherActivity::class.java.name, target?.name)
        // setup() takes the launcher through create, start and resume; it reads the link there and
        // starts InviteMailActivity.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
        val invite = AppFlow.startNext(launcher, InviteMailActivity::class.java)
        AppFlow.idleUntil(what = "the invitation for a new user") {
            invite.supportFragmentManager.findFragmentByTag("InviteNewUserMailFragment")?.isResumed == true
        }
        // The organisation name appears only after the invitation's data has loaded, so its text
        // is polled among the shown texts.
        AppFlow.idleUntil(what = "the inviting organisation") { AppFlow.shownTexts(invite).any { it.contains("Public reception") } }

        invite.findViewById<android.view.View>(R.id.invite_mail_continue_bt).performClick()
        val auth = AppFlow.startNext(invite, AuthActivity::class.java)
        // The phone entry must already be resumed here, meaning the server entry was skipped. Its
        // SERVER_URL argument must be the address carried in the link.
        val phoneEntry = auth.supportFragmentManager.findFragmentByTag(PhoneEnteringFragment.TAG)!!
        assertTrue(phoneEntry.isResumed)
        assertEquals(server.baseUrl(), phoneEntry.requireArguments().getString("SERVER_URL"))
    }

    @Test
    fun aPhoneUserLeavingForAnotherServersInvitationIsSignedInAgainAsTheSameAccount() {
        // Pavel Phone signs in with his number and the code the sign-in service stand-in logged.
        val auth = AppFlow.enterPhone(server, "+7 900 123-45-67")
        auth.findViewById<EditText>(R.id.code_edit_text).setText(AppFlow.sentCode("+79001234567"))
        val main = AppFlow.startNext(auth, MainActivity::class.java)
        AppFlow.awaitTaskList(main)
        AppFlow.taskGrid(main)

        // An invitation to another server: "Continue", then "Yes" leaves the account, and the app signs in again.
        val other = AppFlow.startServer()
        try {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(makeLink(other.baseUrl(), 3))).addCategory(Intent.CATEGORY_BROWSABLE)
            val invite = AppFlow.startNext(Robolectric.buildActivity(LauncherActivity::class.java, link).setup().get(), InviteMailActivity::class.java)
            AppFlow.idleUntil(what = "the invitation to another server") {
                invite.supportFragmentManager.findFragmentByTag(InviteToAnotherOrgFragment.TAG)?.isResumed == true
            }
            invite.findViewById<View>(R.id.invite_mail_continue_bt).performClick()
            AppFlow.idleUntil(what = "the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppFlow.awaitTaskList(AppFlow.startNext(invite, MainActivity::class.java))
            // After the second sign-in, the account is the same phone user with the same login.
            assertEquals("79001234567", AppAccount.get().login)
        } finally {
            other.stop()
        }
    }

    /** The link the inviter's app makes at the link service for its server and department. */
    private fun makeLink(serverUrl: String, departmentId: Int): String {
        // The request body holds the app's branch_key resource and a data object with the server
        // address as backend_key and the department as dep_id.
        val body = JSONObject().put("branch_key", RuntimeEnvironment.getApplication().getString(R.string.branch_key))
            .put("data", JSONObject().put("backend_key", serverUrl).put("dep_id", departmentId))
        val connection = URL(links.apiUrl()).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // use closes the output stream after the body is written. Reading inputStream then
        // receives the response, whose JSON holds the link under "url". HttpURLConnection throws
        // an IOException there if the status is an error.
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText()).getString("url")
    }
}
