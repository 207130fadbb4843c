/*
 * Follows the catalog auto-update path end to end. The test signs in against a StubServer,
 * registers a new user on the server through its REST endpoint and reloads the task list. The
 * answer to that reload makes the app start AutoUpdateCatalogsService. The same service, run by
 * Robolectric, then downloads the users again and saves the new version in shared preferences. The
 * service is built before sign-in and set up as the binding for its intent, so a bind from the app
 * reaches the same instance that is started later.
 */
package ru.gs.sscclient.autoupdatecatalogs

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.gs.rest.SscRestUpdateObservable
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.mymodels.AppAccount
import stubserver.StubServer

/**
 * After the catalog download the app follows the server's catalog versions; when the server's
 * users change, the next answer's version header starts the auto-update service, which downloads
 * that group again and reports back, and the new version is kept.
 */
@RunWith(RobolectricTestRunner::class)
class AutoUpdateCatalogsTest {

    /**
     * Runs before the server field is set, since Kotlin runs init blocks and property initializers
     * in source order.
     */
    init {
        AppAccount.resetSingleton() // none left by an earlier test of this process
    }
    private val server: StubServer = AppFlow.startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun aNewColleagueOnTheServerReachesTheCatalogsByItself() {
        // The service the system binds the app to when it starts it.
        val service = Robolectric.buildService(AutoUpdateCatalogsService::class.java)
        // A bind to an AutoUpdateCatalogsService intent gets this built service's binder, so the
        // app and the later startCommand use one instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, AutoUpdateCatalogsService::class.java),
            ComponentName(app, AutoUpdateCatalogsService::class.java), service.get().onBind(null))
        val main = AppFlow.signIn(server, "admin", "admin")
        val account = AppAccount.get()
        assertTrue(SscRestUpdateObservable.isOn())
        assertFalse(DB.USERS.getEntriesAll(account._Id).any { it.login == "newcomer" })
        // Drains every start that sign-in queued, so the next started service seen below comes
        // from the task list reload.
        while (shadowOf(app).nextStartedService != null) Unit // the tracker's start, of the sign-in

        // A colleague signs up in the organisation.
        val signUp = URL(server.baseUrl() + "/rest/registration").openConnection() as HttpURLConnection
        signUp.requestMethod = "POST"
        signUp.doOutput = true
        signUp.setRequestProperty("Content-Type", "application/json")
        signUp.outputStream.use {
            // The new user joins the signed-in account's department, with the body sent as UTF-8
            // JSON.
            it.write(JSONObject().put("login", "newcomer").put("paswd", "secret").put("fio", "New Comer")
                .put("department_id", account.departmentId).toString().toByteArray())
        }
        assertEquals(200, signUp.responseCode)

        // The user goes on working: the task list loads again from the server.
        AppFlow.openDrawerItem(main, R.id.navigation_about)
        // Leaving for About and coming back reopens the task list, which makes it ask the server
        // again.
        AppFlow.openDrawerItem(main, R.id.navigation_tasks)
        var started: Intent? = null
        AppFlow.idleUntil(what = "the auto-update service started") {
            // Each check takes the next started service; a start of any other service is skipped,
            // and the elvis keeps a match found earlier.
            started = shadowOf(app).nextStartedService?.takeIf { it.component!!.className == AutoUpdateCatalogsService::class.java.name } ?: started
            started != null
        }
        val start = started!!
        assertEquals(3, start.getIntExtra(AutoUpdateCatalogsService.GROUP_ID, -1))
        assertEquals(account._Id, start.getLongExtra(AutoUpdateCatalogsService.ACC_ID, -1))

        // Runs onCreate and then onStartCommand with the captured intent, flags 0 and start id 1.
        service.withIntent(start).create().startCommand(0, 1)
        // The wait gets a longer limit of 20 000 ms, enough for a whole catalog group to download.
        AppFlow.idleUntil(20_000, "the users downloaded again") {
            DB.USERS.getEntriesAll(account._Id).any { it.login == "newcomer" }
        }
        // The service reported success: the users' version is kept for the next start.
        val versions = app.getSharedPreferences(SscUpdateObservableImpl.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
        // The key joins the account id and the header name with a colon, so each account keeps its
        // own versions; for id 7 it is "7:X-Application-Environment-Version-Users".
        val key = "${account._Id}:X-Application-Environment-Version-Users"
        AppFlow.idleUntil(what = "the new users version saved") {
            // 0 is the default for a missing key, so the wait ends only once the saved version
            // equals the server's.
            versions.getLong(key, 0) == server.catalogVersion("Users")
        }
    }
}
