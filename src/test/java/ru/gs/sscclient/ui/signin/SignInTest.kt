/*
 * Robolectric tests that drive AuthActivity through each sign-in route against a StubServer
 * started fresh for every test. Each test types into the screens and clicks, then waits with
 * AppFlow.idleUntil for the next fragment, dialog or activity. It checks the result through the
 * AppAccount singleton and the MainActivity that AppFlow.startNext reports as started. setUp
 * clears ShadowLog so that logs captured earlier in the process are not read as this test's logs.
 * tearDown resets AppAccount, so the next test again starts with AppAccount.get() returning null.
 */
package ru.gs.sscclient.ui.signin

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment
import ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringFragment
import stubserver.StubServer

/**
 * Sign-in through AuthActivity's screens against the server stand-in: the server entry and the server list, phone
 * and SMS code (the sign-in service stand-in logs the code it sent), a department and the registration for a new
 * number, and login and password where the server's flexible configuration asks for them.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // A new server per test keeps login/password mode and accounts registered by one test out
        // of the others.
        server = AppFlow.startServer()
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        server.stop()
        // Without this reset, the signed-in account would stay in the singleton, and the
        // assertNull(AppAccount.get()) checks of the next test would fail.
        AppAccount.resetSingleton()
    }

    @Test
    fun serverEntryRefusesAnEmptyAddress_theServerListLeadsToThePhoneEntry() {
        // The server list comes from the default server (server_url, http://127.0.0.1:8085): the stand-in runs there.
        val defaultServer = StubServer.start(8085)
        // The finally block stops the fixed-port server even when an assertion fails; otherwise
        // port 8085 would stay taken for later tests in the same process.
        try {
            val auth = AppFlow.openSignIn()
            // A whitespace-only address must be refused like an empty one: the required-field
            // error appears on the layout and no phone entry fragment is added.
            auth.findViewById<EditText>(R.id.server_enter_edit_text).setText("   ")
            auth.findViewById<View>(R.id.continue_button).performClick()
            // The condition is already true, so this call is made only for the idling
            // AppFlow.idleUntil does before the assertions read the screen.
            AppFlow.idleUntil { true }
            assertEquals(auth.getString(R.string.error_field_required),
                auth.findViewById<TextInputLayout>(R.id.server_input_layout).error.toString())
            assertNull(auth.supportFragmentManager.findFragmentByTag(PhoneEnteringFragment.TAG))

            // The server list button is shown only once the list is ready, so it is waited for
            // before the click.
            AppFlow.idleUntil(what = "the server list button") {
                auth.findViewById<View>(R.id.public_servers_button).visibility == View.VISIBLE
            }
            auth.findViewById<View>(R.id.public_servers_button).performClick()
            AppFlow.clickOnText(auth, "Local stand-in server")

            AppFlow.idleUntil(what = "the phone entry") {
                auth.supportFragmentManager.findFragmentByTag(PhoneEnteringFragment.TAG)?.isResumed == true
            }
            val phoneEntry = auth.supportFragmentManager.findFragmentByTag(PhoneEnteringFragment.TAG)!!
            // Choosing the list entry passes that server's address to the phone entry as its
            // SERVER_URL argument; here that is the default server on 8085, not the per-test
            // server.
            assertEquals(defaultServer.baseUrl(), phoneEntry.requireArguments().getString("SERVER_URL"))
        } finally {
            defaultServer.stop()
        }
    }

    @Test
    fun phoneSignInRefusesAWrongCode_theSentCodeSignsIn() {
        val auth = AppFlow.enterPhone(server, "+7 900 123-45-67")
        val code = AppFlow.sentCode("+79001234567")

        // The wrong code is whichever of two fixed six-digit strings differs from the sent one. If
        // the sent code is "000000", "111111" is typed; any other code gets "000000". This way the
        // first attempt can never match by chance.
        typeCode(auth, if (code == "000000") "111111" else "000000")
        AppFlow.idleUntil(what = "the wrong code's error") {
            auth.findViewById<TextInputLayout>(R.id.code_edit_text_layout).error?.toString() ==
                auth.getString(R.string.wrong_code_from_sms)
        }
        // A refused code must not create an account.
        assertNull(AppAccount.get())

        typeCode(auth, code)
        val main = AppFlow.startNext(auth, MainActivity::class.java)
        val account = AppAccount.get()
        // The login is the number's digits alone: "+7 900 123-45-67" becomes "79001234567".
        assertEquals("79001234567", account.login)
        assertEquals("Pavel Phone", account.fio)
        AppFlow.awaitTaskList(main)
    }

    @Test
    fun aNewNumberChoosesADepartmentAndIsRegistered() {
        val auth = AppFlow.enterPhone(server, "+7 900 555-00-00")
        // An unknown number does not sign in directly after the code; it is sent to the department
        // list instead.
        typeCode(auth, AppFlow.sentCode("+79005550000"))

        AppFlow.idleUntil(what = "the department list") {
            auth.supportFragmentManager.findFragmentByTag(DepartmentsListFragment.TAG)?.isResumed == true
        }
        AppFlow.clickOnText(auth, "Public reception")

        val main = AppFlow.startNext(auth, MainActivity::class.java)
        val account = AppAccount.get()
        assertEquals("79005550000", account.login)
        // The department chosen by its title "Public reception" is stored on the new account by
        // its id, 3.
        assertEquals(3, account.departmentId)
        AppFlow.awaitTaskList(main)
    }

    @Test
    fun loginAndPasswordSignInRefusesAWrongPassword_theRightOneSignsIn() {
        // This switches the server's configuration, so after the server entry the screen asks for
        // login and password instead of a phone number.
        server.setLoginWithPassword(true)
        val auth = AppFlow.openSignIn()
        enterServer(auth)
        // login_et exists only once the login and password screen has been added, so waiting for a
        // non-null view is waiting for that screen.
        AppFlow.idleUntil(what = "the login and password screen") { auth.findViewById<View>(R.id.login_et) != null }

        auth.findViewById<EditText>(R.id.login_et).setText("worker")
        auth.findViewById<EditText>(R.id.password_et).setText("not-the-password")
        auth.findViewById<View>(R.id.login_with_password_continue_bt).performClick()
        AppFlow.idleUntil(what = "the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog is dismissed so that the second attempt runs with no dialog left open. The
        // two asserts then check that the refusal started no activity and created no account.
        ShadowDialog.getLatestDialog().dismiss()
        assertNull(shadowOf(auth).peekNextStartedActivity())
        assertNull(AppAccount.get())

        // Only the password is changed; the login field still holds "worker" from the first
        // attempt.
        auth.findViewById<EditText>(R.id.password_et).setText("worker")
        auth.findViewById<View>(R.id.login_with_password_continue_bt).performClick()
        val main = AppFlow.startNext(auth, MainActivity::class.java)
        // A password sign-in opens MainActivity on the catalogue loading destination. The 0
        // default would show up as a failure if the extra were missing.
        assertEquals(R.id.navigation_load_catalogs, main.intent.getIntExtra(MainActivity.EXTRA_NAVIGATION_ID, 0))
        val account = AppAccount.get()
        assertEquals("worker", account.login)
        assertTrue(account.isActive)
        AppFlow.awaitTaskList(main)
    }

    @Test
    fun aPhoneServerOffersLoginAndPassword() {
        val auth = AppFlow.openSignIn()
        enterServer(auth)
        // Even on a phone server, the login and password route is reached through a link text
        // shown on the phone screen.
        AppFlow.clickOnText(auth, auth.getString(R.string.signin_with_login_and_password))
        AppFlow.idleUntil(what = "the login and password screen") { auth.findViewById<View>(R.id.login_et) != null }
        auth.findViewById<EditText>(R.id.login_et).setText("admin")
        auth.findViewById<EditText>(R.id.password_et).setText("admin")
        auth.findViewById<View>(R.id.login_with_password_continue_bt).performClick()
        val main = AppFlow.startNext(auth, MainActivity::class.java)
        assertEquals("admin", AppAccount.get().login)
        AppFlow.awaitTaskList(main)
    }

    /**
     * Types the per-test server's address and continues without waiting; each caller waits for the
     * screen it expects next.
     */
    private fun enterServer(auth: AuthActivity) {
        auth.findViewById<EditText>(R.id.server_enter_edit_text).setText(server.baseUrl())
        auth.findViewById<View>(R.id.continue_button).performClick()
    }

    /**
     * No submit button is clicked: setting the text alone is expected to send the code, and the
     * idling lets that run before the caller checks.
     */
    private fun typeCode(auth: AuthActivity, code: String) {
        auth.findViewById<EditText>(R.id.code_edit_text).setText(code)
        AppFlow.idleUntil { true }
    }
}
