/*
 * Obtains an accurate UTC time by querying an NTP host when a network is connected, or a
 * location-based source otherwise, and keeps the result for later reads. The companion holds the
 * instance most recently built by create(), which is then set up through the fluent with* calls.
 * withContext must run before syncTime, now or reSyncTime, because they all read refContext. A
 * sync stores its result in variableCacheTime, can also save it to disk, and emits true or false
 * on isSyncCompleteSubject. now() prefers the in-memory value, then the disk cache, then the raw
 * system clock.
 */
package com.draralor.accuratetime.time

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.draralor.accuratetime.time.exceptions.NullContextException
import com.draralor.accuratetime.time.model.Time
import com.draralor.accuratetime.time.model.TimeFrom
import com.draralor.accuratetime.time.receivers.DeviceBootReceiver
import com.draralor.accuratetime.time.receivers.NetworkChangeStateReceiver
import com.draralor.accuratetime.time.timeproviders.DiskCacheTime
import com.draralor.accuratetime.time.timeproviders.GeoLocationTime
import com.draralor.accuratetime.time.timeproviders.NtpException
import com.draralor.accuratetime.time.timeproviders.NtpServerTime
import com.draralor.accuratetime.time.timeproviders.VariableCacheTime
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference

class AccurateTime private constructor() {
    /**
     * Reassigned on every NTP fetch, as geoObservable is on every geo fetch, so each only refers
     * to the most recent provider.
     */
    private lateinit var ntpObservable: NtpServerTime
    private lateinit var geoObservable: GeoLocationTime
    private var cacheObservable: DiskCacheTime? = null
    /**
     * Weak reference, so every use checks get() and takes a fallback path (an error, a null return
     * or the system clock) once the context has been collected.
     */
    private lateinit var refContext: WeakReference<Context>
    private var ntpHost: String = "time.google.com"
    private var isNeedCache: Boolean = false
    private var disposable: Disposable? = null
    private var variableCacheTime: VariableCacheTime? = null
    /**
     * Subscribers get the latest sync result replayed to them: true after a success and false
     * after a failure.
     */
    private var isSyncCompleteSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var syncTimeWithError = false;

    private var networkChangeStaterReceiver: NetworkChangeStateReceiver? = null
    private var bootCompletedBroadcastReceiver: DeviceBootReceiver? = null


    /**
     * Registers both receivers on the given context; the companion dispose(context) unregisters
     * them.
     */
    fun withContext(context: Context): AccurateTime {
        this.refContext = WeakReference(context)

        val ifil = IntentFilter()
        ifil.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        networkChangeStaterReceiver = NetworkChangeStateReceiver()
        context.registerReceiver(networkChangeStaterReceiver, ifil)

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED)
        intentFilter.addAction("android.intent.action.QUICKBOOT_POWERON")
        intentFilter.addAction(Intent.CATEGORY_DEFAULT)
        intentFilter.addAction("android.intent.action.REBOOT")
        intentFilter.addAction("com.htc.intent.action.QUICKBOOT_POWEROFF")
        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN")
        bootCompletedBroadcastReceiver = DeviceBootReceiver()
        context.registerReceiver(bootCompletedBroadcastReceiver, intentFilter)

        return this
    }

    fun withNtpHost(host: String): AccurateTime {
        ntpHost = host
        return this
    }


    fun withCache(isNeedCache: Boolean): AccurateTime {
        this.isNeedCache = isNeedCache
        return this
    }


    /**
     * Runs the fetch on the io scheduler and keeps the subscription in disposable so that
     * reSyncTime can cancel it.
     */
    fun syncTime() {
        this.disposable =
            getUtcTimeObservable().
                    subscribeOn(Schedulers.io())
                .onErrorResumeNext { throwable ->
                    log(TAG, "syncTime error ${throwable.message}")
                    // If the context is gone, the lambda is skipped and control falls through to
                    // the null return below.
                    refContext.get()?.let { context ->

                        // NTP failure falls back to the location-based time
                        return@onErrorResumeNext if (throwable is NtpException) {
                            getGeoObservable(context)
                        } else {
                            // Any error that is not an NtpException is thrown again here and
                            // reaches onError.
                            throw Exception("Не смог получить время из  ntp и gps")
                        }


                    }
                    return@onErrorResumeNext null

                }
                .subscribeWith(object :
                    DisposableSingleObserver<Time>() {

                    override fun onSuccess(t: Time) {
                        log(TAG, "onSuccess ${t.formatUtcTime()}")
                        // Results are stored only while the context is alive, but the completion
                        // signal below is sent either way.
                        refContext.get()?.let { context ->
                            if (isNeedCache) {
                                // A fresh DiskCacheTime is used only for this write and then
                                // cleared, so the next now() call rebuilds one and reads the saved
                                // value.
                                this@AccurateTime.cacheObservable = DiskCacheTime(context)
                                cacheObservable?.saveDeltaTime(t)
                                this@AccurateTime.cacheObservable = null
                            }
                            // Keeps the delta and source of the result, and now() checks this
                            // first.
                            this@AccurateTime.variableCacheTime =
                                VariableCacheTime(t.delta, t.from)
                        }
                        if (!isDisposed) dispose()
                        isSyncCompleteSubject.onNext(true)
                    }

                    override fun onError(e: Throwable) {
                        log(TAG, "onError ${e.message}")
                        syncTimeWithError = true
                        e.printStackTrace()
                        if (!isDisposed) dispose()
                        isSyncCompleteSubject.onNext(false)
                    }
                })
    }

    /**
     * Cancels a sync that is still running before starting a new one; the cancelled sync emits
     * nothing on isSyncCompleteSubject.
     */
    fun reSyncTime() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        syncTime()
    }

    /**
     * Example: before any sync, with caching off and nothing saved, the result is
     * System.currentTimeMillis tagged TimeFrom.SYSTEM.
     */
    fun now(): Time {
        variableCacheTime?.let {
            log(TAG, "now() беру время из переменной")
            return it.getUtcTime()
        }

        // Built lazily and then reused; it stays null while the context is collected.
        if (cacheObservable == null) {
            refContext.get()?.let {
                cacheObservable =
                    DiskCacheTime(it)
            }
        }
        cacheObservable?.time?.let {
            log(TAG, "now() беру время из preferences = ${it.formatUtcTime()}")
            return it
        }
        return Time(
            System.currentTimeMillis(), TimeFrom.SYSTEM
        )
    }


    private fun getUtcTimeObservable(): Single<Time> {
        // When offline, the geo source is subscribed on the main thread, because the subscribeOn
        // closest to the source overrides the io scheduler set in syncTime.
        refContext.get()?.let { return if (isNetworkConnected()) getNtpObservable() else getGeoObservable(it).subscribeOn(AndroidSchedulers.mainThread()) }
        // Without a live context, the Single fails at once with NullContextException.
        return Single.create { it -> it.onError(NullContextException()) }

    }

    private fun getNtpObservable(): Single<Time> {
        ntpObservable = NtpServerTime(ntpHost)
        return ntpObservable.getUtcTime()
    }

    private fun getGeoObservable(context: Context): Single<Time> {
        geoObservable = GeoLocationTime(context)
        return geoObservable.getUtcTime()
    }

    /**
     * Returns false when there is no active network or no context, which sends the sync to the geo
     * source.
     */
    private fun isNetworkConnected(): Boolean {
        refContext.get()?.let { context ->
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            return activeNetwork?.isConnected == true
        }
        return false

    }

    companion object {
        private const val TAG = "AccurateTime"
        /**
         * Replaced by every create() call, and the static now, isSyncComplete and reSyncTime act
         * on the latest instance.
         */
        private var instance: AccurateTime? = null

        @JvmStatic
        fun create(): AccurateTime {
            instance =
                AccurateTime()
            instance?.let {
                return it
            }
            throw Exception("AccurateTime is not init")
        }

        /**
         * Throws if create() has not been called yet.
         */
        fun now(): Time {
            instance?.let {
                return it.now()
            }
            throw Exception("AccurateTime is not init")
        }

        fun isSyncComplete(): Observable<Boolean> {
            instance?.let {
                return it.isSyncCompleteSubject
            }
            throw Exception("AccurateTime is not init")
        }

        fun reSyncTime() {
            instance?.let {
                it.reSyncTime()
            } ?: run {
                log(TAG, "Во время reSync небыл создан instance")
            }
        }

        /**
         * Only unregisters the two receivers; the instance and any running sync are kept.
         */
        fun dispose(context: Context) {
            instance?.let {
                context.unregisterReceiver(it.networkChangeStaterReceiver)
                context.unregisterReceiver(it.bootCompletedBroadcastReceiver)
            }
        }


    }
}
