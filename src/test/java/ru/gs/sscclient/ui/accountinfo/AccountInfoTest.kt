/*
 * Drives a signed-in worker's account screen through its views, then compares what the screen
 * shows, and what the server holds afterwards, with the values the server gave. Each test starts
 * its own server in setUp, and tearDown stops it and resets the AppAccount singleton. The edit
 * test runs in a fixed order: open the edit screen, save unchanged and get the no-changes message,
 * change the name, deliver the image picker's result through Robolectric's shadows, save, and
 * finally read the avatar back from the server over HTTP.
 */
package ru.gs.sscclient.ui.accountinfo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import stubserver.StubServer

/**
 * The account screen from the drawer shows the signed-in account as the server gave it; its edit
 * screen refuses to send an unchanged profile, then sends a new name and an avatar picked from the device, which the
 * server then serves.
 */
@RunWith(RobolectricTestRunner::class)
class AccountInfoTest {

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
    fun accountScreenShowsTheAccount() {
        val main = AppFlow.signIn(server, "worker", "worker")
        AppFlow.openDrawerItem(main, R.id.navigation_account)
        assertEquals(R.id.navigation_account, AppFlow.currentDestination(main))

        // The email row appearing is the sign that the rows have been bound.
        AppFlow.idleUntil(what = "the account's rows") { AppFlow.shownTexts(main).contains("worker@example.org") }
        // The user scrolls through the rows.
        val texts = mutableSetOf<String>()
        val rows = main.findViewById<RecyclerView>(R.id.recycler_view)
        // Texts are read at scroll offsets 0, 600, 1200 and 1800 px; the last scroll is never
        // read, so every expected row must show within those four views.
        repeat(4) {
            texts += AppFlow.shownTexts(main)
            rows.scrollBy(0, 600)
        }
        // The collected set is the failure message, showing which rows were seen.
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Walter Worker", "Staff", "79000000003", "worker@example.org", "worker", "User", "Field crew North")))
    }

    @Test
    fun profileEditSendsTheNameAndTheAvatarToTheServer() {
        val main = AppFlow.signIn(server, "worker", "worker")
        AppFlow.openDrawerItem(main, R.id.navigation_account)
        AppFlow.clickOnText(main, main.getString(R.string.edit_profile))
        AppFlow.idleUntil(what = "the edit screen") { AppFlow.currentDestination(main) == R.id.navigation_edit_account }

        // Nothing changed yet: nothing is sent.
        AppFlow.clickOnText(main, main.getString(R.string.save))
        AppFlow.idleUntil(what = "the no-changes message") {
            AppFlow.shownTexts(main).contains(main.getString(R.string.no_changes_to_send))
        }

        main.findViewById<EditText>(R.id.name_text_input_edit_text).setText("Walter W. Worker")
        // The avatar: the picker opens, the user picks an image from the device.
        main.findViewById<android.view.View>(R.id.change_photo).performClick()
        // The click must have started an activity for result; its intent is needed to send the
        // result back.
        val picker = shadowOf(main).nextStartedActivityForResult
        val picture = Uri.parse("content://media/external/images/media/42")
        // Registered before the result is delivered, so reading that uri through the content
        // resolver returns the JPEG bytes.
        shadowOf(main.contentResolver).registerInputStream(picture, ByteArrayInputStream(jpeg()))
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picture))
        // A condition that holds at once, used only to let the looper run the work the result set
        // off.
        AppFlow.idleUntil { true }

        AppFlow.clickOnText(main, main.getString(R.string.save))
        AppFlow.idleUntil(what = "back on the account screen") { AppFlow.currentDestination(main) == R.id.navigation_account }

        // The account screen shows the new avatar, as the server serves it.
        AppFlow.idleUntil(what = "the new avatar on the account screen") {
            // The ?. keeps the check false while the view is not yet in the layout.
            main.findViewById<ImageView>(R.id.selected_user_avatar_image_view)?.drawable is BitmapDrawable
        }
        assertEquals("Walter W. Worker", AppAccount.get().fio)
        // Read from the server over plain HTTP, apart from the app, so the check depends only on
        // what the server stored.
        val avatar = URL(server.baseUrl() + "/rest/users/3/avatar").openConnection() as HttpURLConnection
        assertEquals("image/jpeg", avatar.contentType)
        assertTrue(avatar.inputStream.readBytes().size > 100)
    }

    /**
     * A 64 x 64 solid blue bitmap compressed as JPEG at quality 90 gives real image bytes for the
     * picked uri.
     */
    private fun jpeg(): ByteArray {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }
}
