/*
 * Keeps a foreground notification up while it refreshes catalog data for one account and one
 * catalog group per start intent, handling the intents one at a time on the IntentService worker
 * thread. Each intent's notification title names the group, and that group's update is followed by
 * the shared "others" update, which can also fetch layer groups. Bound clients register by sending
 * a NEW_CLIENT message with a replyTo Messenger. After each intent, every registered client gets
 * UPDATE_SUCCEEDED with a Success parcel or UPDATE_FAILED with an Error parcel.
 * SscRestUpdateObservable is switched off in onCreate and back on in onDestroy, so it stays off
 * while the service exists.
 */
package ru.gs.sscclient.autoupdatecatalogs

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger

import androidx.core.app.NotificationCompat

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import ru.gs.layerobjectslib.controllers.LayersController
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.layerobjectslib.data.local.LocalServiceObjectsDataSource
import ru.gs.layerobjectslib.data.network.BackendVersion
import ru.gs.layerobjectslib.data.network.GlobalLibConfiguration
import ru.gs.layerobjectslib.data.network.ServerInfoProvider
import ru.gs.rest.SscRestUpdateObservable
import ru.gs.rest.autoupdatecatalogs.Group
import ru.gs.sscclient.AccountFlexibleSettingManager
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.utils.logs.FileLog

class AutoUpdateCatalogsService : IntentService("AutoUpdateCatalogsService") {

    /**
     * Set in onCreate only after the channel exists and the service is in the foreground; later
     * notify calls use null-safe access.
     */
    var nm: NotificationManager? = null

    /**
     * Returned from onBind; incoming messages go to AutoUpdateCatalogsHandler, which holds this
     * service only weakly.
     */
    val messenger = Messenger(AutoUpdateCatalogsHandler(this))
    /**
     * Reply messengers added on each NEW_CLIENT message and removed only by clearing the whole
     * list, so a client that registers twice gets every result twice.
     */
    var clients = LinkedList<Messenger>()

    companion object {
        const val TAG = "AutoUpdateCatalogs"
        const val CHANNEL_ID = "auto_update_catalogs"

        const val NOTIFICATION_ID = 1345685

        const val RESULT = "result_bundle_key"
        // Codes 1 and 2 are sent to clients, and code 3 is only received from them.
        const val UPDATE_SUCCEEDED = 1
        const val UPDATE_FAILED = 2
        const val NEW_CLIENT = 3

        // Missing extras read back as -1, and onHandleIntent then ignores the intent.
        const val GROUP_ID = "GROUP_ID" //number of group
        const val ACC_ID = "ACC_ID" //id account

        @JvmStatic
        fun getIntent(context: Context, accId: Long, groupId: Int): Intent {
            return Intent(context, AutoUpdateCatalogsService::class.java).also {
                FileLog.i("AutoUpdateCatalogs#getIntent accId=$accId, groupId=$groupId")
                it.putExtra(ACC_ID, accId)
                it.putExtra(GROUP_ID, groupId)
            }
        }
    }


    override fun onCreate() {
        FileLog.i("AutoUpdateCatalogs#onCreate service started, auto sync paused")
        super.onCreate()
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        FileLog.i("AutoUpdateCatalogs#onCreate creating channel")
        createNotificationChannel(nm)
        // Goes to the foreground before any intent is handled; later notify calls reuse
        // NOTIFICATION_ID, so they replace this notification's title rather than adding new ones.
        startForeground(
            NOTIFICATION_ID,
            createNotification("Автообновление справочников")
        )
        this.nm = nm
        // Paused here and resumed in onDestroy, so it stays off across every intent queued while
        // the service lives.
        SscRestUpdateObservable.off()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        clients.clear()
        FileLog.i("AutoUpdateCatalogs#onTaskRemoved rootIntent=$rootIntent")
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        FileLog.i("AutoUpdateCatalogs#onStartCommand $startId")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent does no work and sends no message to clients.
        intent?:return
        val accId = intent.getLongExtra(ACC_ID, -1)
        val groupId = intent.getIntExtra(GROUP_ID, -1)
        FileLog.i("AutoUpdateCatalogs#onHandleIntent groupId=$groupId accId=$accId")
        // Both ids must be present; for example, an intent carrying only ACC_ID gets groupId -1
        // and returns here.
        if (groupId == -1 || accId == -1L) {
            return
        }

        nm?.notify(
            NOTIFICATION_ID,
            createNotification(getTitle(groupId))
        )
        //find account which needed update catalogs
        AppAccount.get(accId)?.apply {
            val now = System.currentTimeMillis()
            // Only a thrown Exception leads to a failure message; the settings branch for group 1
            // catches its own Throwables, so that group reports success when updateCatalog
            // returns.
            try {
                updateCatalog(groupId, this)
                sendOnSuccess(groupId, accId)
            } catch (e: java.lang.Exception) {
                sendOnFailure(groupId, accId, e)
            }
            // The measured time covers the group update, the "others" update and sending the
            // result messages.
            val time = System.currentTimeMillis() - now
            FileLog.i(
                "AutoUpdateCatalogs Finish updating catalog ${
                    Group.getHeaderByGroup(
                        groupId
                    )
                } for time: $time ms"
            )
        } ?: FileLog.e("AutoUpdateCatalogs account is null for id=$accId")

    }

    override fun onBind(intent: Intent?): IBinder {
        return messenger.binder
    }

    override fun onDestroy() {
        FileLog.i("AutoUpdateCatalogs#onDestroy service, auto sync resumed")
        clients.clear()
        // Passing true also removes the ongoing notification.
        stopForeground(true)
        SscRestUpdateObservable.on()
        super.onDestroy()
    }

    private fun sendOnSuccess(groupId: Int, accId: Long) {
        FileLog.i("AutoUpdateCatalogs sendOnSuccess groupId $groupId accID $accId clientsCount ${clients.size}")
        Message.obtain().apply {
            what = UPDATE_SUCCEEDED
            // The bundle gets Success's class loader so the parcel can be read back from it.
            data = Bundle(Success::class.java.classLoader).also {
                it.putParcelable(RESULT, Success(groupId, accId))
            }
        }.also {msg ->
            clients.forEach { it.send(Message.obtain(msg)) }
        }
    }


    private fun sendOnFailure(groupId: Int, accId: Long, throwable: Throwable) {
        FileLog.e("AutoUpdateCatalogs groupId=$groupId accId=$accId", throwable)
        Message.obtain().apply {
            what = UPDATE_FAILED
            data = Bundle(Error::class.java.classLoader).also {
                // A new Error is built for each failure; only the throwable's message travels to
                // clients, not its stack trace.
                it.putParcelable(RESULT, Error(groupId, accId, throwable.message))
            }
        }.also { msg ->
            clients.forEach { it.send(Message.obtain(msg)) }
        }
    }

    private fun createNotification(title: String): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.mapmobile_notification)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .build()
    }

    private fun createNotificationChannel(nm: NotificationManager) {
        // Channels exist only from API 26; low importance keeps the notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    "Автообновление справочников",
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
    }

    private fun getTitle(groupId: Int): String {
        // Result is "<catalogs label>: <group label>"; for example, groupId 2 gives the catalogs
        // label followed by the organization label, and any unlisted id uses the "others" label.
        val result = getString(R.string.auto_update_catalogs) + ": "
        val group = when (groupId) {
            3 -> getString(R.string.auto_update_users)
            2 -> getString(R.string.auto_update_organization)
            4 -> getString(R.string.auto_update_news_type)
            1 -> getString(R.string.auto_update_settings)
            5 -> getString(R.string.tags_user_types)
            else -> getString(R.string.auto_update_others)
        }
        return result+group
    }

    private fun updateCatalog(groupId: Int, it: AppAccount) {
        FileLog.i("AutoUpdateCatalogs Start updating catalog ${Group.getHeaderByGroup(groupId)}")
        // Group 5 refreshes tags and types and then users, and group 1 updates flexible account
        // settings; ids with no branch skip this step but still reach updateOthers below.
        when (groupId) {
            5 -> {
                CatalogsUpdater.updateTagsAndTypes(it._Id)
                CatalogsUpdater.updateUsers(it._Id, it.departmentId)
            }
            3 -> {
                CatalogsUpdater.updateUsers(it._Id, it.departmentId)
            }
            4 -> CatalogsUpdater.updateNewsType(it._Id)
            2 -> CatalogsUpdater.updateOrganizations(it._Id)
            // Blocks the worker thread until the settings call finishes, so the next queued intent
            // cannot start before it.
            1 -> runBlocking(Dispatchers.IO) {
                try {
                    val accFlexSet = AccountFlexibleSettingManager.Account(
                        it.toUser(),
                        it.senderId,
                        it.glonassId,
                        it.isTrackingEnabled
                    )
                    val flexSets = AccountFlexibleSettingManager.updateAccount(accFlexSet, true)
                    FileLog.d("CatalogsUpdater#updateSettings: flexible settings = $flexSets")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        // Runs for every group; the callback switches the notification title to layers and then,
        // blocking, points the global library configuration at the account's server, backend
        // versions, token and device language before fetching layer groups for that account.
        CatalogsUpdater.updateOthers(it._Id, it.isUser) { acc ->
            nm?.notify(
                NOTIFICATION_ID,
                createNotification(getString(R.string.auto_update_catalogs) + ": " + getString(R.string.layers))
            )
            runBlocking(Dispatchers.IO) {
                GlobalLibConfiguration.provide(
                    ServerInfoProvider(
                        acc.serverUrl,
                        BackendVersion(acc.cerebellumServerVersion),
                        BackendVersion(acc.mapSurferVersion),
                        acc.token,
                        listOf(Locale.getDefault().language),
                        "1.4"
                    )
                )
                val layersController = LayersController(
                    layerObjectsDataSource = LocalLayerObjectsDataSource(acc._Id),
                    serviceObjectsDataSource = LocalServiceObjectsDataSource(acc._Id)
                )
                layersController.fetchLayersGroup()
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the service; the weak
     * reference keeps queued messages from holding a destroyed service in memory.
     */
    class AutoUpdateCatalogsHandler(service: AutoUpdateCatalogsService): Handler() {
        val service = WeakReference(service)
        override fun handleMessage(msg: Message) {
            FileLog.i("AutoUpdateCatalogs handleMessage what = ${msg.what}")
            service.get()?.apply {
                if (msg.what == NEW_CLIENT) {
                    clients.add(msg.replyTo)
                } else {
                    // Message codes other than NEW_CLIENT get the default Handler handling and
                    // change nothing.
                    super.handleMessage(msg)
                }
            }
        }

    }
}
