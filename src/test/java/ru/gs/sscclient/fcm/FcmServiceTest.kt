/*
 * Checks how FcmService turns incoming push data into the notification with NOTIFICATION_ID. The
 * first task message is shown alone, and later ones are merged into a counted title and a list of
 * task titles. The notification's delete intent clears the merged set, and its content intent
 * opens MainActivity, which goes on to the task's card. Before each test, the Firebase state that
 * lives for the whole process is rebuilt, and a device token is written where firebase-messaging
 * reads it, so sign-in can register for push. message() builds the incoming data and shown() reads
 * the posted notification back.
 */
package ru.gs.sscclient.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import stubserver.StubServer

/**
 * Push messages about the server's tasks, once sign-in has registered the device: one is
 * shown, the next ones are grouped into one notification, and swiping it away starts over; tapping a
 * task's notification opens that task's card.
 */
@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {

    init {
        AppAccount.resetSingleton() // none left by an earlier test of this process
    }
    private val server: StubServer = AppFlow.startServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's NotificationManager; the tests read the posted notification through its
     * shadow.
     */
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun firebaseOfThisApp() {
        // What the manifest's Firebase provider makes on this app's start (one a process; a test is a new app).
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
        // firebase-messaging keeps its token store in a static, made once a process from the first app.
        com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }.set(null, null)
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // The device's FCM token as Google Play services hands it to firebase-messaging (its token store).
        FirebaseApp.getInstance().applicationContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", JSONObject().put("token", "fcm-token")
                .put("appVersion", "530").put("timestamp", System.currentTimeMillis()).toString())
            .commit()
    }

    @After
    fun tearDown() {
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun taskMessagesAreShownThenGroupedUntilSwipedAway() {
        val main = AppFlow.signIn(server, "admin", "admin")
        // The messages are delivered only after FcmManager reports listening, so the sign-in's
        // registration has finished.
        AppFlow.idleUntil(what = "push registered at sign-in") { FcmManager.isListeningModeWorking() }
        // Away from the task list (which, listening, would only be told to refresh).
        AppFlow.openDrawerItem(main, R.id.navigation_about)
        val service = Robolectric.buildService(FcmService::class.java).create().get()

        // The first message is shown as it is, the next one joins it.
        service.onMessageReceived(message("create", 101, "Pothole on Main street:\nA deep pothole near house 12."))
        assertEquals("Pothole on Main street" to "A deep pothole near house 12.", shown())
        service.onMessageReceived(message("update", 102, "Street lamp is off:\nAssigned to a worker"))
        // With two messages, the title is the resource string, a space and the count 2, and the
        // body joins both task titles with a comma and a space.
        assertEquals(app.getString(R.string.tasks_update_notification_title) + " 2" to "Pothole on Main street, Street lamp is off", shown())

        // Swiping it away starts a new group.
        shadowOf(notifications).getNotification(FcmService.NOTIFICATION_ID).deleteIntent.send()
        // The reset shows as the grouped-body key being gone from the general preferences.
        AppFlow.idleUntil(what = "the group reset") { !MyApp.getGeneralPreference().contains(FcmService.NOTIFICATION_COMPLEX_BODY_SET) }
        service.onMessageReceived(message("delete", 101, "Pothole on Main street:\nDeleted"))
        // After the reset, a single message again shows its own title and body, whatever its
        // action type.
        assertEquals("Pothole on Main street" to "Deleted", shown())
    }

    @Test
    fun tapOnATaskNotificationOpensThatTasksCard() {
        val main = AppFlow.signIn(server, "admin", "admin")
        AppFlow.idleUntil(what = "push registered at sign-in") { FcmManager.isListeningModeWorking() }
        AppFlow.openDrawerItem(main, R.id.navigation_about)
        Robolectric.buildService(FcmService::class.java).create().get()
            .onMessageReceived(message("update", 102, "Street lamp is off:\nAssigned to a worker"))

        // The tap as the system makes it: the notification's intent starts the main screen, on the task list.
        shadowOf(notifications).getNotification(FcmService.NOTIFICATION_ID).contentIntent.send()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The started intent is replayed into a new MainActivity, which must then start
        // TaskActivity for task 102.
        val tapped = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        val task = AppFlow.startNext(tapped, TaskActivity::class.java)
        AppFlow.idleUntil(what = "the task card loaded") { task.findViewById<View>(R.id.progress).visibility == View.GONE }
        val shown = AppFlow.shownTexts(task)
        // The shown texts serve as the failure message, so a miss prints what the card held; the
        // name checked is the user given in the message's meta.
        assertTrue(shown.toString(), "Street lamp is off" in shown && "Anna Admin" in shown)
    }

    private fun message(type: String, taskId: Int, text: String): RemoteMessage {
        // The meta JSON carries the task's fields; system is the stub server's URL, so the message
        // points at the server the app signed in to.
        val meta = JSONObject().put("aType", type).put("system", server.baseUrl()).put("taskId", taskId)
            .put("user", "Anna Admin").put("date", "2024-05-03 08:00:00")
            .put("subj", "").put("status", "new").put("iType", "task").put("priority", "normal")
        return RemoteMessage.Builder("100000000000@fcm.googleapis.com")
            .addData("meta", meta.toString()).addData("text", text).build()
    }

    private fun shown(): Pair<String?, String?> {
        val n = shadowOf(notifications).getNotification(FcmService.NOTIFICATION_ID)
        // EXTRA_TEXT is a CharSequence and may be styled, so it is turned into a String to compare
        // with plain text; either side is null when absent.
        return n.extras.getString(Notification.EXTRA_TITLE) to n.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    }
}
