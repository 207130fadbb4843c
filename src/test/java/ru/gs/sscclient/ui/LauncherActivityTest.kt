/*
 * Covers the app start. It checks that MyApp is created, that the launcher routes a new install
 * through the tour to sign-in, a finished tour to sign-in and a stored account to MainActivity
 * after one probe of its server. It also checks that a rooted build stops at the root dialog and
 * that the drawer shows only the allowed items. saveActiveAccount stores and activates an account
 * and marks the tour done, so the launcher skips the tour. startedFromLauncher waits until the
 * launcher has started its next screen. Only the probe test creates an HttpServer, so the server
 * field is nullable and tearDown stops it only if set.
 */
package ru.gs.sscclient.ui

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.dialogs.AskForRootAccessDialogFragment
import ru.gs.sscclient.ui.dialogs.RootDeviceFoundDialogFragment
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.tour.TourActivity

/**
 * MyApp starts (Robolectric creates it from the manifest), LauncherActivity routes a new install to
 * the tour, whose pages show and whose end leads to sign-in; a finished tour or a stored account route elsewhere;
 * the rooted-device gate holds the start; MainActivity's drawer shows what the feature flags allow.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private var server: HttpServer? = null

    @After
    fun tearDown() {
        // A delay of 0 stops the server at once.
        server?.stop(0)
        AppAccount.resetSingleton()
    }

    @Test
    fun newInstallTakesTheTourToSignIn() {
        // The application is created from the manifest, so it must be MyApp.
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication() is MyApp)
        // setup runs the activity through create, start and resume.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val tour = AppFlow.startNext(launcher, TourActivity::class.java)
        // The launcher finishes after handing over to the tour.
        assertTrue(launcher.isFinishing)

        // The user swipes through the pages; each shows its title and text.
        val pager = tour.findViewById<ViewPager>(R.id.container)
        val titles = mutableListOf<String>()
        for (page in 0 until pager.adapter!!.count) {
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            // The pager keeps neighboring pages attached as children, so the shown page is found
            // by its expected title, not by index.
            val shown = (0 until pager.childCount).map { pager.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tour_title).text == tour.getString(titleOf(tour, page)) }
            titles += shown.findViewById<TextView>(R.id.tour_title).text.toString()
            assertEquals(tour.getString(textOf(tour, page)), shown.findViewById<TextView>(R.id.tour_text).text.toString())
        }
        // Five pages, in this order.
        assertEquals(listOf("Tasks", "Map", "Photos and files", "Colleagues", "Notifications"), titles)

        // Its end opens the main screen, which without an account hands over to sign-in.
        tour.findViewById<android.view.View>(R.id.firebase_login_button).performClick()
        val main = AppFlow.startNext(tour, MainActivity::class.java)
        // MainActivity without an account goes straight on to AuthActivity.
        val auth = AppFlow.startNext(main, AuthActivity::class.java)
        // The server field starts out filled with the server_url string.
        assertEquals(auth.getString(R.string.server_url),
            auth.findViewById<EditText>(R.id.server_enter_edit_text).text.toString())
    }

    @Test
    fun finishedTourWithoutAccountOpensSignIn() {
        MyApp.getGeneralPreference().edit().putBoolean("TOUR_COMPLETED", true).commit()
        // With the tour marked done and no account saved, the launcher opens sign-in.
        assertEquals(AuthActivity::class.java.name, startedFromLauncher())
    }

    @Test
    fun installWithAccountProbesItsServerAndOpensMainActivity() {
        var probes = 0
        // Port 0 on loopback lets the system pick a free port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/rest/hi") { exchange ->
                probes++
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            start()
        }
        saveActiveAccount("127.0.0.1:${server!!.address.port}")

        assertEquals(MainActivity::class.java.name, startedFromLauncher())
        // The launcher must hit /rest/hi exactly once before opening MainActivity.
        assertEquals(1, probes)
    }

    @Test
    fun rootedDeviceStopsAtTheRootDialog_aWrongAccessCodeDoesNotOpenIt() {
        // Build tags holding test-keys make the launcher treat the device as rooted.
        ShadowBuild.setTags("release-keys,test-keys")
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rootDialog = activity.supportFragmentManager
            .findFragmentByTag(RootDeviceFoundDialogFragment.DIALOG_ROOT_DEVICE_FOUND) as DialogFragment
        assertNotNull(rootDialog)

        // "Enter code", then a code support never issued.
        (rootDialog.requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val askDialog = activity.supportFragmentManager
            .findFragmentByTag(AskForRootAccessDialogFragment.DIALOG_ASK_FOR_ROOT_ACCESS) as DialogFragment
        val dialog = askDialog.requireDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.set_code_edit_text)!!.setText("1234")
        // The neutral button submits the code entered.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.root_wrong_code),
            dialog.findViewById<TextInputLayout>(R.id.set_code_layout)!!.error.toString())
        // The ask dialog stays open, nothing is started and the launcher keeps running, so the
        // start is held.
        assertTrue(askDialog.isAdded)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun drawerShowsTheDestinationsTheFlagsAllow() {
        // An organisation admin on a server old enough for schedules but not for analytics.
        saveActiveAccount("127.0.0.1:1")
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_NAVIGATION_ID, R.id.navigation_about)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<NavigationView>(R.id.navigation_view).menu

        assertTrue(menu.findItem(R.id.navigation_schedules).isVisible)
        assertFalse(menu.findItem(R.id.navigation_analytics).isVisible)
        assertTrue(menu.findItem(R.id.navigation_map).isVisible)
        assertTrue(menu.findItem(R.id.navigation_service_objects).isVisible)
        assertFalse(menu.findItem(R.id.navigation_assigned_organization_info).isVisible)
    }

    private fun titleOf(activity: android.app.Activity, page: Int) =
        activity.resources.getIdentifier("tour_title_$page", "string", activity.packageName)

    private fun textOf(activity: android.app.Activity, page: Int) =
        activity.resources.getIdentifier("tour_text_$page", "string", activity.packageName)

    /** Starts the launcher and waits (bounded) for the screen it opens. */
    private fun startedFromLauncher(): String? {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var started: String? = null
        AppFlow.idleUntil(what = "the launcher's next screen") {
            // The first started activity's class name is kept, and the wait ends once one exists.
            shadowOf(activity).nextStartedActivity?.component?.className?.also { started = it } != null
        }
        // The launcher must finish after routing.
        assertTrue(activity.isFinishing)
        return started
    }

    private fun saveActiveAccount(host: String) {
        val account = AppAccount()
        account.fillWithAuthData(host, "admin", "secret")
        account.fillWithJsonData(JSONObject()
            .put("id", 7)
            .put("fio", "Test Admin")
            .put("role_id", 10)
            .put("matrix", "")
            .put("token", "token-7"))
        // The account's server protocol is set to "http", with false passed as the second
        // argument.
        account.setServerProtocol("http", false)
        account.setCerebellumServerVersion("1.0.0")
        // These versions decide which flag-gated drawer items the drawer test expects.
        account.setServerVersion("1.0.0")
        account.saveToDb()
        // Saved first and then made active, so the next start finds it.
        account.makeAccountActive()
        // The tour is marked done so the launcher skips it.
        MyApp.getGeneralPreference().edit().putBoolean("TOUR_COMPLETED", true).commit()
    }
}
