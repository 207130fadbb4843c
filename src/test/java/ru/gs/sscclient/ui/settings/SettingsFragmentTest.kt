/*
 * Tests the settings screen under Robolectric: each test signs in as admin on its own server and
 * opens Settings from the drawer. Before each test, Firebase is rebuilt for the new application.
 * The push test also seeds an FCM token where firebase-messaging reads it. The tests pick entries
 * in list dialogs and check the stored values, clean the cache, back up the database and share the
 * logs. They also download catalogs again after a signup at the server, and toggle notifications
 * while watching the server's push registrations.
 */
package ru.gs.sscclient.ui.settings

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.fcm.FcmManager
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * The settings screen, opened from the drawer after signing in on the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this reset
     * happens before startServer.
     */
    init {
        AppAccount.resetSingleton() // none left by an earlier test of this process
    }
    private val server: StubServer = AppFlow.startServer()

    @Before
    fun firebaseOfThisApp() {
        // What the manifest's Firebase provider makes on this app's start (one a process; a test is a new app).
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
        // firebase-messaging keeps its token store in a static, made once a process from the first app.
        com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }.set(null, null)
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    private fun openSettings(): MainActivity {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.openDrawerItem(main, R.id.navigation_settings)
        return main
    }

    @Test
    fun photoSizeQualityVideoQualityAndMapTileChoicesAreWhatTheCameraAndMapRead() {
        val main = openSettings()

        choose(main, R.id.settings_compress_size_images, "1920x1920")
        choose(main, R.id.settings_compress_quality_images, "60")
        choose(main, R.id.settings_video_quality, main.getString(R.string.high))
        // The choices end up in MyApp: 1920 as the size, 60 as the quality, and the High entry
        // stored as "1".
        assertEquals(1920, MyApp.getInstance().shrinkSizeBitmapRate())
        assertEquals(60, MyApp.getInstance().shrinkQualityBitmapRate())
        assertEquals("1", MyApp.getInstance().videoQuality)

        clickMapTileRow(main)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Builds the adapter's row view at position 2 and clicks its radio button directly.
        val satellite = list.adapter.getView(2, null, list)
        satellite.findViewById<View>(R.id.custom_list_view_row_radio_button).performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The default of -1 makes an unsaved choice fail the assert; the value saved is position
        // 2.
        assertEquals(2, MyApp.getGeneralPreference().getInt("map_selected", -1))
    }

    @Test
    fun cleanCacheBackUpTheDatabaseAndShareTheLogs() {
        val main = openSettings()
        // A file under externalCacheDir/news_media, for the cleaning to remove.
        val cached = File(main.externalCacheDir, "news_media/photo.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }

        main.findViewById<View>(R.id.settings_clean_cache).performClick()
        AppFlow.idleUntil(what = "the cache cleaned message") { snackbarText(main) == main.getString(R.string.cache_cleaned) }
        assertFalse(cached.exists())

        main.findViewById<View>(R.id.settings_backup).performClick()
        AppFlow.idleUntil(what = "the backup message") { snackbarText(main) == main.getString(R.string.backup_success) }
        val backups = main.getExternalFilesDir("Backups")!!.listFiles()!!
        assertEquals(1, backups.size)
        // The single backup file must be the same length as the database file.
        assertEquals(File(main.getDatabasePath(DB.DB_NAME).path).length(), backups[0].length())

        main.findViewById<View>(R.id.settings_application_log).performClick()
        AppFlow.idleUntil(what = "the logs shared") { shadowOf(main).peekNextStartedActivity() != null }
        val share = shadowOf(main).nextStartedActivity
        // If a chooser was started, the shared intent is its EXTRA_INTENT; otherwise it is the
        // started intent itself.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertTrue(sent.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.isNotEmpty())
    }

    @Test
    fun updateCatalogsDownloadsTheServersCatalogsAgain() {
        val main = openSettings()
        // Meanwhile a colleague signs up on the server.
        postJson("/rest/registration", JSONObject().put("login", "newcomer").put("paswd", "secret").put("fio", "New Comer").put("department_id", 1))

        main.findViewById<View>(R.id.settings_update_catalogs).performClick()
        // Updating the catalogs starts a new MainActivity, and the wait on it is given 20 s.
        val restarted = AppFlow.startNext(main, MainActivity::class.java)
        AppFlow.idleUntil(20_000, "the task list after the download") {
            AppFlow.currentDestination(restarted) == R.id.navigation_tasks
        }
        // The local users table for the signed-in account now holds the newcomer.
        assertTrue(DB.USERS.getEntriesAll(AppAccount.get()._Id).any { it.login == "newcomer" })
    }

    @Test
    fun signInRegistersTheDeviceForPushAndTheSwitchUnregistersAndRegistersIt() {
        // Seeded before sign-in, so that sign-in registers this token.
        deviceHasFcmToken("fcm-token-of-this-device")
        val main = openSettings()
        AppFlow.idleUntil(what = "the registration at sign-in") {
            server.pushRegistrations("admin") == listOf("fcm-token-of-this-device")
        }
        val switch = main.findViewById<CompoundButton>(R.id.settings_enable_notifications)
        AppFlow.idleUntil(what = "the switch on") { switch.isChecked }

        switch.performClick()
        // Turning the switch off removes the registration at the server and then stops listening
        // mode.
        AppFlow.idleUntil(what = "the unregistration at the server") { server.pushRegistrations("admin").isEmpty() }
        AppFlow.idleUntil(what = "listening mode off") { !FcmManager.isListeningModeWorking() }
        assertFalse(switch.isChecked)

        switch.performClick()
        AppFlow.idleUntil(what = "the registration at the server") {
            server.pushRegistrations("admin") == listOf("fcm-token-of-this-device")
        }
        AppFlow.idleUntil(what = "listening mode on") { FcmManager.isListeningModeWorking() }
        assertTrue(switch.isChecked)
    }

    /** Taps the setting row [rowId] and picks the entry titled [title] in the dialog it opens. */
    private fun choose(main: MainActivity, rowId: Int, title: String) {
        main.findViewById<View>(rowId).performClick()
        AppFlow.idleUntil(what = "the choice dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.listView.adapter.count > 0 } == true
        }
        val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws if no entry's text equals title.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        // Clicks through the shadow so that the ListView's item listener fires.
        shadowOf(list).performItemClick(position)
        AppFlow.idleUntil(what = "the dialog closed") { !ShadowDialog.getLatestDialog().isShowing }
    }

    private fun clickMapTileRow(main: MainActivity) {
        // The row's title view carries the click (binding_6 of fragment_settings).
        val row = main.findViewById<View>(R.id.settings_choose_map_tile)
        val group = row.parent as android.view.ViewGroup
        // The click goes to the view right after the row in the same parent.
        group.getChildAt(group.indexOfChild(row) + 1).performClick()
        AppFlow.idleUntil(what = "the map tile dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    private fun snackbarText(main: MainActivity): CharSequence? {
        val root = main.window.decorView as android.view.ViewGroup
        // Searches the view tree for the first SnackbarLayout and returns its text view, or null
        // when no snackbar is shown.
        fun find(v: View): TextView? {
            if (v is Snackbar.SnackbarLayout) return v.findViewById(com.google.android.material.R.id.snackbar_text)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(root)?.text
    }

    /** The device's FCM token as Google Play services hands it to firebase-messaging (its token store). */
    private fun deviceHasFcmToken(token: String) {
        val app = RuntimeEnvironment.getApplication()
        // Writes a JSON entry with the token, the app's versionCode and the current time into that
        // preferences file, under a key built from the sender id. commit writes synchronously, so
        // the entry is there before sign-in.
        FirebaseApp.getInstance().applicationContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", JSONObject()
                .put("token", token)
                .put("appVersion", app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString())
                .put("timestamp", System.currentTimeMillis()).toString())
            .commit()
    }

    private fun postJson(path: String, body: JSONObject) {
        val connection = java.net.URL(server.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        // Reading responseCode sends the request; any status other than 200 fails the test.
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }
}
