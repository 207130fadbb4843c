/*
 * Contract for analytics: refreshing user data, marking registration and sign-in, recording screen
 * views, sending named metrics with string attributes, and logging UI actions.
 */
package ru.gs.sscclient.analytics

import android.app.Activity
import android.util.Pair

interface AnalyticsHelper {
    fun updateUserData()

    fun setUserRegistered(login: String, password: String)

    fun setUserSignedIn()

    fun sendScreenView(screenName: String, activity: Activity)

    /**
     * Attributes are android.util.Pair key/value strings. The overload below covers a single
     * attribute.
     */
    fun sendMetric(eventName: String, vararg attributes: Pair<String, String>)
    fun sendMetric(eventName: String, key: String, value: String)

    fun logUiEvent(itemId: String, action: String)
}
