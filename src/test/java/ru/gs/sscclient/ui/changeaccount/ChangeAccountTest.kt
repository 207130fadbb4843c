/*
 * Drives the real activities under Robolectric against a stub server that every test starts and
 * stops, signing in through AppFlow and reaching the accounts screen through the drawer. Each
 * outcome is read from three places: the activity started next, the AppAccount singleton for the
 * current account, and the DB.ACCOUNTS table for what is stored. AppAccount is a singleton shared
 * across tests, so tearDown resets it after stopping the server and the next test begins with no
 * current account.
 */
package ru.gs.sscclient.ui.changeaccount

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.signin.AuthActivity
import stubserver.StubServer

/**
 * Accounts from the drawer: the account in the drawer's header opens the accounts, where one more account is
 * added (signed in through AuthActivity) and the user switches back to the first; "Log out" deactivates the account
 * and leaves the user at the accounts.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeAccountTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        // Without this reset the account signed in here would still be current in the next test.
        AppAccount.resetSingleton()
    }

    @Test
    fun addAnAccountFromTheDrawer_thenSwitchBackToTheFirst() {
        val main = AppFlow.signIn(server, "worker", "worker")
        val accounts = openAccounts(main)
        // The current account carries a trailing check mark; keeping only texts starting with
        // Walter ignores everything else on the screen.
        assertEquals(listOf("Walter Worker \u2713"), AppFlow.shownTexts(accounts).filter { it.startsWith("Walter") })

        AppFlow.clickOnText(accounts, accounts.getString(R.string.signin_add_account))
        // The add action hands over to AuthActivity, where the second account signs in.
        val auth = AppFlow.startNext(accounts, AuthActivity::class.java)
        val adminMain = AppFlow.signInWithPassword(auth, server, "admin", "admin")
        assertEquals("admin", AppAccount.get().login)

        val list = openAccounts(adminMain)
        // The check mark has moved to the newly added account, and the first one is still listed
        // without it.
        assertTrue(AppFlow.shownTexts(list).containsAll(listOf("Anna Admin \u2713", "Walter Worker")))
        AppFlow.clickOnText(list, "Walter Worker")
        val switched = AppFlow.startNext(list, MainActivity::class.java)
        val account = AppAccount.get()
        assertEquals("worker", account.login)
        // Switching reuses the stored account instead of adding one: both signed-in accounts
        // remain, ghost entries excluded.
        assertEquals(2, DB.ACCOUNTS.entriesAll.count { !it.isGhost })
        // Allows up to 20 seconds for the switched main screen to settle on the task list.
        AppFlow.idleUntil(20_000, "the task list") { AppFlow.currentDestination(switched) == R.id.navigation_tasks }
    }

    @Test
    fun logOutFromTheDrawerDeactivatesTheAccount() {
        val main = AppFlow.signIn(server, "worker", "worker")
        AppFlow.openDrawerItem(main, R.id.drawer_log_out)
        // The confirmation is the latest dialog Robolectric recorded, and its positive button
        // confirms the log-out.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val accounts = AppFlow.startNext(main, ChangeAccountActivity::class.java)
        assertTrue(main.isFinishing)
        assertNull(AppAccount.get())
        // The account row is kept and only marked inactive, which is why it still appears below,
        // without a check mark.
        assertFalse(DB.ACCOUNTS.entriesAll.single { it.login == "worker" }.isActive)
        assertTrue(AppFlow.shownTexts(accounts).contains("Walter Worker"))
    }

    private fun openAccounts(main: MainActivity): ChangeAccountActivity {
        // The clickable account sits in the NavigationView's first header view.
        val header = main.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        AppFlow.idleUntil { true }
        header.performClick()
        return AppFlow.startNext(main, ChangeAccountActivity::class.java)
    }
}
