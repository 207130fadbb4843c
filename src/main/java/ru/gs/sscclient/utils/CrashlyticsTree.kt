/*
 * Passes Timber log calls on to Crashlytics when their priority is not one of the four lower
 * levels; each such call sets custom keys for fixed version strings, device build fields,
 * priority, tag and message, then records an exception.
 */
package ru.gs.sscclient.utils

import android.os.Build
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // Only errors and above are reported to Crashlytics
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO || priority == Log.WARN) {
            // Only these four priorities are skipped, so ERROR, ASSERT and any other integer fall
            // through and are reported.
            return
        }

        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("APP_VERSION_NAME", "15.9")
            setCustomKey("APP_VERSION_CODE", "530")
            setCustomKey("DEVICE_BRAND", Build.BRAND)
            setCustomKey("DEVICE_MANUFACTURER", Build.MANUFACTURER)
            setCustomKey("DEVICE_ID", Build.ID)
            setCustomKey("DATABASE_VERSION", 238)
            setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority)
            tag?.let {
                setCustomKey(CRASHLYTICS_KEY_TAG, tag)
            }
            setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)
            // Without a throwable, the message is wrapped in a new Exception so a report is still
            // recorded, with its stack trace starting inside this method.
            if (t == null) recordException(Exception(message)) else recordException(t)
        }
    }

    companion object {
        private const val CRASHLYTICS_KEY_PRIORITY = "priority"

        private const val CRASHLYTICS_KEY_TAG = "tag"

        private const val CRASHLYTICS_KEY_MESSAGE = "message"
    }
}
