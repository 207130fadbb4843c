package ru.gs.sscclient

import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp

/**
 * Robolectric uses Test<App> in place of the manifest's application. On a device the providers of the manifest create
 * the default FirebaseApp and WorkManager before MyApp.onCreate runs; Robolectric starts no content provider, so this
 * does it first.
 */
class TestMyApp : MyApp() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        try {
            WorkManager.initialize(this, Configuration.Builder().build())
        } catch (alreadyThere: IllegalStateException) {
            // an earlier test of this run made it: WorkManager keeps one instance a process
        }
        super.onCreate()
    }
}
