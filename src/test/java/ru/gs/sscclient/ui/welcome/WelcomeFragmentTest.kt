/*
 * Signs a tracking account in against a StubServer whose tracker daemon port names a TrackServer.
 * It then checks the landing destination, the background-location request, the downloaded statuses
 * and the sender settings stored through DbManager. Last, it checks that the started
 * TrackerService, once built and given a start command, connects to the TrackServer with the
 * stored id. setUp must link the two servers before any sign-in, and tearDown undoes things in
 * reverse order: tracker service, sending, track server, server, and then the account singleton.
 */
package ru.gs.sscclient.ui.welcome

import android.Manifest
import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.gs.draralor.tracker.core.TrackerService
import ru.gs.draralor.tracker.db.DbManager
import ru.gs.sscclient.AppFlow
import ru.gs.sscclient.R
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.mymodels.AppAccount
import stubserver.StubServer
import trackserver.TrackServer

/**
 * After sign-in MainActivity opens on the catalog download; the catalogs come from the server stand-in into
 * the account's tables, the task list follows, and for a tracking account the tracker gets its tracking server from
 * the server's monitoring mode and starts (once the user has allowed background location, which the app asks for over
 * the download), reporting to the tracking server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeFragmentTest {

    private lateinit var server: StubServer
    private lateinit var trackServer: TrackServer
    /**
     * Null until the test builds the service, so tearDown destroys it only when it was created.
     */
    private var tracker: ServiceController<TrackerService>? = null

    @Before
    fun setUp() {
        server = AppFlow.startServer()
        // Started with 0; the port it actually got is read back from port and handed to the stub
        // server, so sign-in already sees it.
        trackServer = TrackServer.start(0)
        server.setTrackerDaemonPort(trackServer.port)
    }

    @After
    fun tearDown() {
        tracker?.destroy()
        AppFlow.endSending()
        trackServer.close()
        server.stop()
        AppAccount.resetSingleton()
    }

    @Test
    fun catalogsDownloadToTheTaskListAndTheTrackerStartsWithTheServersSettings() {
        val main = AppFlow.signIn(server, "worker", "worker")
        assertEquals(R.id.navigation_tasks, AppFlow.currentDestination(main))
        // Background location was not allowed before: the dialog over the download asked for it (AppFlow allowed it).
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())

        val account = AppAccount.get()
        val statuses = DB.STATUSES.getEntriesAll(account._Id, false).map { it.name }
        // Compared as a list, so a different order of the stored statuses fails as well as a
        // different set.
        assertEquals(listOf("New", "In progress", "Done", "Rejected"), statuses)

        // The sender's base settings name the tracking server the server's monitoring mode gives.
        val sender = account.senderId
        // Looked up by the account's senderId, so the row checked is the one kept for this
        // account.
        val settings = DbManager.getDbInstance().senderSettingsDao().get(sender)
        assertEquals(trackServer.port, settings.daemonPort)
        assertEquals(1003L, settings.glonassId)

        // The tracker service was started; the system creates it, and its start-up report reaches the tracking server.
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TrackerService::class.java.name, started.component?.className)
        assertTrue(ru.gs.draralor.tracker.core.PrefsManager.isTrackerInWork())
        // The shadow only records the started intent; building the service from that intent and
        // sending one start command (flags 0, start id 1) is what actually runs it.
        tracker = Robolectric.buildService(TrackerService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Polls until the track server has recorded at least one connection request, so index 0
        // below exists.
        AppFlow.idleUntil(what = "the tracker's connection to the tracking server") {
            trackServer.connectionRequests.isNotEmpty()
        }
        assertEquals(1003L, trackServer.connectionRequests[0].glonassId)
    }
}
