package ru.gs.sscclient.ui.dialogs.enterpassword

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * On a device set to Russian (the language the server's messages are in): the organisation changes the worker's
 * password, which ends their session; the next catalog update fails to sign in again with the stored password, so
 * the app asks for the password; an empty one is refused, the new one is checked on the server and saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class EnterPasswordDialogTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppFlow.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun aChangedPasswordIsAskedForAgainAndSaved() {
        val updating = askedForTheNewPassword()
        val alert = passwordDialog(updating)!!.requireDialog() as AlertDialog
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(updating.getString(R.string.incorrect_username_or_password),
            alert.findViewById<TextInputLayout>(R.id.password_layout)!!.error.toString())

        alert.findViewById<EditText>(R.id.password_edit_text)!!.setText("new-secret-1")
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppFlow.idleUntil(what = "the password checked") { AppAccount.get()?.password == "new-secret-1" }
        assertEquals("new-secret-1", AppAccount.get().password)
    }

    @Test
    fun thePasswordEnteredAfterARotationStartsTheScreenAgain() {
        val rotated = AppFlow.recreate(askedForTheNewPassword())
        val alert = passwordDialog(rotated)!!.requireDialog() as AlertDialog
        alert.findViewById<EditText>(R.id.password_edit_text)!!.setText("new-secret-1")
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // As without the rotation, the accepted password starts the screen again.
        AppFlow.idleUntil(what = "the screen started again") { rotated.isDestroyed }
        assertEquals("new-secret-1", AppAccount.get().password)
    }

    /** The worker's password changed at the server, then Settings -> update catalogs: the screen asking for it. */
    private fun askedForTheNewPassword(): MainActivity {
        val main = AppFlow.signIn(server, "worker", "worker")
        changePasswordOnTheServer(3, "new-secret-1")

        AppFlow.openDrawerItem(main, R.id.navigation_settings)
        main.findViewById<android.view.View>(R.id.settings_update_catalogs).performClick()
        val updating = AppFlow.startNext(main, MainActivity::class.java)
        AppFlow.idleUntil(20_000, "the password dialog") { passwordDialog(updating)?.dialog?.isShowing == true }
        return updating
    }

    private fun passwordDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("DIALOG_ENTER_PASSWORD") as EnterPasswordDialogFragment?

    /** What the organisation's admin does: a new password for the user. */
    private fun changePasswordOnTheServer(userId: Int, password: String) {
        val token = post("/rest/authentication", JSONObject().put("action", "post").put("login", "admin")
            .put("password", "admin").put("rememberme", true)).getString("token")
        val request = Request.Builder().url(server.baseUrl() + "/rest/users/$userId?token=$token")
            .patch(RequestBody.create(MediaType.get("application/json"), JSONObject().put("paswd", password).toString()))
            .build()
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code()) }
    }

    private fun post(path: String, body: JSONObject): JSONObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(c.inputStream.bufferedReader().readText())
    }
}
