/*
 * Backs the settings screen: each click handler either fires a one-shot Event on a private
 * MutableLiveData that the UI observes through a read-only getter, or writes the chosen value into
 * the general SharedPreferences. Three lists of selectable image size, image quality and video
 * quality rates are loaded lazily from use cases when first observed. Cache cleaning runs in a
 * coroutine on the IO dispatcher and hands its outcome back on the main thread. Database backup
 * runs synchronously on the caller's thread. A caller can register a preference listener to react
 * to the writes made by the setters and the notification toggle.
 */
package ru.gs.sscclient.ui.settings

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.domain.settings.GetAvailableImageQualityRatesUseCase
import ru.gs.sscclient.domain.settings.GetAvailableSizeRatesUseCase
import ru.gs.sscclient.domain.settings.GetAvailableVideoQualityRatesUseCase
import ru.gs.sscclient.fcm.FcmManager
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.utils.FileUtils
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.successOr

class SettingsViewModel @Inject constructor(
    getAvailableImageQualityRatesUseCase: GetAvailableImageQualityRatesUseCase,
    getAvailableSizeRatesUseCase: GetAvailableSizeRatesUseCase,
    getAvailableVideoQualityRatesUseCase: GetAvailableVideoQualityRatesUseCase
) : BaseViewModel() {

    /**
     * Single preference store shared by the notification toggle and the three setters, and the
     * store that registered listeners observe.
     */
    private val generalPreferences: SharedPreferences = MyApp.getGeneralPreference()

    private val mEnableNotificationsEvent = MutableLiveData<Event<Boolean>>()
    private val mStartUpdateCatalogEvent = MutableLiveData<Event<Unit>>()
    private val mChooseMapTileEvent = MutableLiveData<Event<Unit>>()
    /**
     * Internal rather than private, unlike its siblings, so code elsewhere in the module can post
     * a string resource id here; the cleaning closures below are handed this view model.
     */
    internal val mCleaningCacheResultMessage = MutableLiveData<Event<Int>>()
    private val mBackupDatabaseResultMessage = MutableLiveData<Event<Int>>()
    private val mOpenTrackingLogEvent = MutableLiveData<Event<Unit>>()
    private val mOpenTrackingSettingsEvent = MutableLiveData<Event<Unit>>()
    private val mOpenAppLogsEvent = MutableLiveData<Event<Unit>>()
    private val mOpenCompressSizeImageDialogEvent = MutableLiveData<Event<Unit>>()
    private val mOpenCompressQualityImageDialogEvent = MutableLiveData<Event<Unit>>()
    private val mOpenVideoCompressQualityImageDialogEvent = MutableLiveData<Event<Unit>>()

    /**
     * The liveData builder runs the use case only once an observer is active; a non-success result
     * is replaced by an empty list, so the UI never receives null.
     */
    val availableQualityRates: LiveData<List<String>> = liveData<List<String>> {
        val result = getAvailableImageQualityRatesUseCase(Unit)
        emit(result.successOr(emptyList()))
    }

    val availableSizeRates: LiveData<List<String>> = liveData<List<String>> {
        val result = getAvailableSizeRatesUseCase(Unit)
        emit(result.successOr(emptyList()))
    }

    val availableVideoQualityRates: LiveData<List<String>> = liveData<List<String>> {
        val result = getAvailableVideoQualityRatesUseCase(Unit)
        emit(result.successOr(emptyList()))
    }

    val enableNotificationsEvent: LiveData<Event<Boolean>>
        get() = mEnableNotificationsEvent

    val startUpdateCatalogEvent: LiveData<Event<Unit>>
        get() = mStartUpdateCatalogEvent

    val chooseMapTileEvent: LiveData<Event<Unit>>
        get() = mChooseMapTileEvent

    val cleaningCacheResultMessage: LiveData<Event<Int>>
        get() = mCleaningCacheResultMessage

    val backupDatabaseResultMessage: LiveData<Event<Int>>
        get() = mBackupDatabaseResultMessage

    val openTrackingLogEvent: LiveData<Event<Unit>>
        get() = mOpenTrackingLogEvent

    val openTrackingSettingsEvent: LiveData<Event<Unit>>
        get() = mOpenTrackingSettingsEvent

    val openAppLogsEvent: LiveData<Event<Unit>>
        get() = mOpenAppLogsEvent

    val openCompressSizeImageDialogEvent: LiveData<Event<Unit>>
        get() = mOpenCompressSizeImageDialogEvent

    val openCompressQualityImageDialogEvent: LiveData<Event<Unit>>
        get() = mOpenCompressQualityImageDialogEvent

    val openVideoCompressQualityImageDialogEvent: LiveData<Event<Unit>>
        get() = mOpenVideoCompressQualityImageDialogEvent

    /**
     * The event carries the new flag to the UI before the flag is persisted; apply() writes
     * asynchronously, so the event may reach observers before the write is on disk.
     */
    fun toggleEnableNotifications(enable: Boolean) {
        mEnableNotificationsEvent.value = Event(enable)

        generalPreferences.edit()
                .putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, enable).apply()
    }

    fun onUpdateCatalogsSettingClicked() {
        mStartUpdateCatalogEvent.value = Event(Unit)
    }

    fun chooseMapTileSettingClicked() {
        mChooseMapTileEvent.value = Event(Unit)
    }

    fun onCleanCacheSettingClicked() {
        FileLog.i("clicked clean cache button")
        // Everything below blocks on disk or the database, so it runs on IO; Glide's
        // clearDiskCache must not be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Glide.get(MyApp.getAppContext()).clearDiskCache()

                // With no external cache directory the coroutine ends here: no files are cleared,
                // no catalogs are deleted and no result is posted.
                val cacheDir = MyApp.context.externalCacheDir ?: return@launch

                // Each top-level entry of the cache directory is passed to FileUtils.clearDir.
                for (f in cacheDir.listFiles()) {
                    FileUtils.clearDir(f)
                }

                // Runs only after the disk caches are cleared, and uses the current account's id.
                DB.deleteOldCatalogsWithUserData(AppAccount.get()._Id)

                // The result is delivered on the main thread through a closure object that
                // receives this view model, so LiveData can be set directly there.
                withContext(Dispatchers.Main, SettingsViewModelOnCleanCacheSettingClickedClosure1x1(this@SettingsViewModel))
            } catch (e: Exception) {
                // Any Exception from the Glide, file or database steps ends up here together with
                // the exception itself, and the remaining steps are skipped.
                withContext(Dispatchers.Main, SettingsViewModelOnCleanCacheSettingClickedClosure1x2(e, this@SettingsViewModel))
            }
        }
    }

    fun onBackupDataBaseSettingClicked() {
        FileLog.i("clicked dumpdb button")
        // Blocks the calling thread while the backup runs. A null return means success; any
        // returned message maps to the generic error string and is not shown itself.
        val msg = DB.backupDatabaseInRoot(MyApp.context)
        if (msg == null) {
            mBackupDatabaseResultMessage.value =
                    Event(R.string.backup_success)
        } else {
            mBackupDatabaseResultMessage.value =
                    Event(R.string.backup_error)
        }
    }

    fun onTrackingLogSettingClicked() {
        mOpenTrackingLogEvent.setValue(Event(Unit))
    }

    fun onTrackingSettingsClicked() {
        mOpenTrackingSettingsEvent.value = Event(Unit)
    }

    fun onApplicationLogsSettingClicked() {
        mOpenAppLogsEvent.value = Event(Unit)
    }

    fun onCompressSizeImageSettingClicked() {
        mOpenCompressSizeImageDialogEvent.value = Event(Unit)
    }

    fun onCompressQualityImageSettingClicked() {
        mOpenCompressQualityImageDialogEvent.value = Event(Unit)
    }

    fun onVideoQualitySettingClicked() {
        mOpenVideoCompressQualityImageDialogEvent.value = Event(Unit)
    }

    /**
     * Each setter stores the raw string under a literal key with apply(), so registered change
     * listeners are notified of the key.
     */
    fun setImageSize(imageSize: String) {
        generalPreferences.edit()
                .putString("key_shrink_size_bitmap_in_px", imageSize).apply()
    }

    fun setImageQuality(quality: String) {
        generalPreferences.edit()
                .putString("key_shrink_quality_bitmap", quality).apply()
    }

    fun setVideoQuality(setVideoQuality: String) {
        generalPreferences.edit()
                .putString("new_capture_video", setVideoQuality).apply()
    }

    /**
     * Nothing here unregisters the listener. SharedPreferences keeps listeners weakly, so the
     * caller must hold its own reference for callbacks to keep arriving.
     */
    fun registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        generalPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }
}
