/*
 * Test application that Robolectric builds in place of MyApp. Its onCreate first resets the
 * process-wide state one test can leave behind for the next, then makes the objects a device's
 * providers would have made, and only then hands over to MyApp. Its onTerminate ends the
 * background work the test started, through AppFlow, before MyApp's own teardown.
 */
package ru.gs.sscclient

import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp

/**
 * Robolectric uses Test<App> in place of the manifest's application. On a device the providers of the manifest create
 * the default FirebaseApp, WorkManager and Picasso before MyApp.onCreate runs; Robolectric starts no content provider, so this
 * does it first. Google Play services, which supplies the maps renderer on a device, is not here either: the
 * renderer stand-in of stubs/googlemaps takes its place.
 */
class TestMyApp : MyApp() {
    override fun onCreate() {
        // The resets run before anything else, so no connection, file URI or snackbar of this test
        // meets the state of an earlier one.
        allowPatchInHttpUrlConnection()
        forgetFileProviderPaths()
        forgetSnackbarQueue()
        // FirebaseApp is made before MyApp.onCreate, as a device's initialising provider would
        // have made it.
        FirebaseApp.initializeApp(this)
        mapsrenderer.MapsRenderer.install() // Google Play services' maps renderer, there before the app on a device
        try {
            // Uses a default configuration, as WorkManager's own startup provider would.
            WorkManager.initialize(this, Configuration.Builder().build())
        } catch (alreadyThere: IllegalStateException) {
            // an earlier test of this run made it: WorkManager keeps one instance a process
        }
        try {
            // picasso's PicassoProvider gives Picasso.get() its context on a device
            com.squareup.picasso.Picasso.setSingletonInstance(com.squareup.picasso.Picasso.Builder(this).build())
        } catch (alreadyThere: IllegalStateException) {
            // an earlier test of this run made it: Picasso keeps one instance a process
        }
        // MyApp's own setup comes last, when everything it expects to find already exists.
        super.onCreate()
    }

    /** Robolectric ends each test's app so; the upload passes, the sender and the task list's background work the test started end first, as a process would let them. */
    override fun onTerminate() {
        // Uploads, then the sender, then the task list's threads are ended. MyApp's teardown runs
        // only once they are done.
        AppFlow.endUploads()
        AppFlow.endSending()
        AppFlow.endTaskListWork()
        super.onTerminate()
    }

    /**
     * FileProvider keeps each provider's roots in a static cache for the life of the process, which on a device has one data
     * directory; Robolectric gives each test a new one in the same JVM, so the roots of an earlier test's directory are
     * dropped and read again for this one.
     */
    private fun forgetFileProviderPaths() {
        // The cache is a private static field, reached by reflection.
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        val paths = cache.get(null) as HashMap<*, *>
        // Cleared while holding the map's own lock, the one FileProvider takes when it fills the
        // cache.
        synchronized(paths) { paths.clear() }
    }

    /**
     * Material's SnackbarManager is a process-wide singleton that holds the shown and the next snackbar until the shown one
     * is dismissed; a snackbar an earlier test left on screen (its activity gone with that test) would hold back every
     * later one of this JVM. Each test's app starts with none, as a new process does.
     */
    private fun forgetSnackbarQueue() {
        // The singleton lives in a private static field. It is set to null so the snackbar state
        // of an earlier test goes with it.
        val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
        manager.isAccessible = true
        manager.set(null, null)
    }

    /**
     * A device's HttpURLConnection speaks PATCH (the layer-object library's ktor Android engine sends its edits so);
     * the JVM's, which Robolectric leaves in place, refuses it in setRequestMethod. Its list of allowed methods gets
     * PATCH in place of TRACE, which no code here sends.
     */
    private fun allowPatchInHttpUrlConnection() {
        // The allowed-methods list is a private static array of java.net, read through Unsafe
        // rather than plain reflection.
        val unsafeField = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        unsafeField.isAccessible = true
        val unsafe = unsafeField.get(null) as sun.misc.Unsafe
        val methodsField = java.net.HttpURLConnection::class.java.getDeclaredField("methods")
        @Suppress("UNCHECKED_CAST")
        val methods = unsafe.getObject(unsafe.staticFieldBase(methodsField), unsafe.staticFieldOffset(methodsField)) as Array<String>
        // Only the array's contents change, in place. The first test of a JVM turns TRACE into
        // PATCH. Later tests no longer find TRACE and leave the array as it is, so the call can
        // run once per test.
        val trace = methods.indexOf("TRACE")
        if (trace >= 0) methods[trace] = "PATCH"
    }
}
