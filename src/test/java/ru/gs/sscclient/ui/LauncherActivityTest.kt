package ru.gs.sscclient.ui

import android.os.Looper
import com.google.android.material.navigation.NavigationView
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
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.dialogs.RootDeviceFoundDialogFragment
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclient.ui.tour.TourActivity

/**
 * J01: MyApp starts (Robolectric creates it from the manifest), LauncherActivity routes by the
 * tour flag and the stored account, the rooted-device gate holds the start, and MainActivity's
 * drawer shows what the feature flags allow for the account.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private var server: HttpServer? = null

    @After
    fun tearDown() {
        server?.stop(0)
        AppAccount.resetSingleton()
    }

    @Test
    fun newInstallOpensTheTour() {
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication() is MyApp)
        assertEquals(TourActivity::class.java.name, startedFromLauncher())
    }

    @Test
    fun finishedTourWithoutAccountOpensSignIn() {
        MyApp.getGeneralPreference().edit().putBoolean("TOUR_COMPLETED", true).commit()
        assertEquals(AuthActivity::class.java.name, startedFromLauncher())
    }

    @Test
    fun installWithAccountProbesItsServerAndOpensMainActivity() {
        var probes = 0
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
        assertEquals(1, probes)
    }

    @Test
    fun rootedDeviceStopsAtTheRootDialog() {
        ShadowBuild.setTags("release-keys,test-keys")
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(activity.supportFragmentManager
            .findFragmentByTag(RootDeviceFoundDialogFragment.DIALOG_ROOT_DEVICE_FOUND))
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

    /** Starts the launcher and waits (bounded) for the screen it opens. */
    private fun startedFromLauncher(): String? {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(activity).nextStartedActivity
            if (started != null) {
                assertTrue(activity.isFinishing)
                return started.component?.className
            }
            Thread.sleep(20)
        }
        return null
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
        account.setServerProtocol("http", false)
        account.setCerebellumServerVersion("1.0.0")
        account.setServerVersion("1.0.0")
        account.saveToDb()
        account.makeAccountActive()
        MyApp.getGeneralPreference().edit().putBoolean("TOUR_COMPLETED", true).commit()
    }
}
