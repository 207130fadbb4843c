package ru.gs.sscclient

import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp

/**
 * Robolectric uses Test<App> in place of the manifest's application. On a device the providers of the manifest create
 * the default FirebaseApp and WorkManager before MyApp.onCreate runs; Robolectric starts no content provider, so this
 * does it first. Google Play services, which supplies the maps renderer on a device, is not here either: the
 * renderer stand-in of stubs/googlemaps takes its place.
 */
class TestMyApp : MyApp() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        mapsrenderer.MapsRenderer.install() // Google Play services' maps renderer, there before the app on a device
        try {
            WorkManager.initialize(this, Configuration.Builder().build())
        } catch (alreadyThere: IllegalStateException) {
            // an earlier test of this run made it: WorkManager keeps one instance a process
        }
        super.onCreate()
    }
}
