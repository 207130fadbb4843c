/*
 * Turns each analytics call into one line in the app log, prefixed with the package name. Every
 * call launches its write in the injected scope, so callers don't wait on file output.
 * updateUserData fills in the user id asynchronously, and the sign-in event reads it, so a sign-in
 * logged before that coroutine has run shows user=null.
 */
package ru.gs.sscclient.utils

import android.app.Activity
import android.content.Context
import android.util.Pair
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog

/**
 * [AnalyticsHelper] that records the app's analytics events in the app log ([FileLog]); no
 * analytics service is linked into this build. Events are written off the caller's thread, in
 * [coroutineScope].
 */
class FirebaseAnalyticsHelper @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val context: Context
) : AnalyticsHelper {

    /** The user the events belong to; null until [updateUserData] finds an account. */
    @Volatile
    private var userId: String? = null

    override fun updateUserData() {
        coroutineScope.launch {
            val account = AppAccount.get()
            // Stored as the server host and the user id joined by a colon, so the same id on two
            // servers stays distinct. With no account it becomes null.
            userId = account?.let { "${it.serverHost}:${it.userId}" }
            log("user data updated, user=$userId")
        }
    }

    /** Only the login is recorded, never the password. */
    override fun setUserRegistered(login: String, password: String) {
        coroutineScope.launch { log("user registered, login=$login") }
    }

    override fun setUserSignedIn() {
        coroutineScope.launch { log("user signed in, user=$userId") }
    }

    override fun sendScreenView(screenName: String, activity: Activity) {
        // The name is read here so that the coroutine holds only a string, not the activity.
        val activityName = activity.javaClass.simpleName
        coroutineScope.launch { log("screen view: $screenName ($activityName)") }
    }

    override fun sendMetric(eventName: String, vararg attributes: Pair<String, String>) {
        // For event e, the pairs (a, 1) and (b, 2) are logged as metric e {a=1, b=2}. With no
        // pairs the braces are empty.
        val text = attributes.joinToString(", ") { "${it.first}=${it.second}" }
        coroutineScope.launch { log("metric $eventName {$text}") }
    }

    override fun sendMetric(eventName: String, key: String, value: String) {
        coroutineScope.launch { log("metric $eventName {$key=$value}") }
    }

    override fun logUiEvent(itemId: String, action: String) {
        coroutineScope.launch { log("ui event: $itemId, action=$action") }
    }

    private fun log(message: String) {
        FileLog.i("Analytics(${context.packageName}): $message")
    }
}
