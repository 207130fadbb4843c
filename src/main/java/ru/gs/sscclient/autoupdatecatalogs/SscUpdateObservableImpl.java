/*
 * Keeps, per account, the last known server timestamp of each catalog group, and starts
 * AutoUpdateCatalogsService to resync a group whose timestamp changes. State is a LongSparseArray
 * of GroupState keyed by account id, loaded from and saved to the "autoupdatecatalogs" preferences
 * under accountId:header keys. update() records timestamps; a change to an already known group
 * makes updateAsync() start the service and bind once, handing it a Messenger whose handler gets
 * the replies. A success reply persists the group's timestamp and emits on the success stream; a
 * failure resets the group. initializeForAccount() should run before updates so saved timestamps
 * are loaded first.
 */
package ru.gs.sscclient.autoupdatecatalogs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.LongSparseArray;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import ru.gs.rest.SscRestUpdateObservable;
import ru.gs.rest.UpdateObservable;
import ru.gs.rest.autoupdatecatalogs.Group;
import ru.gs.rest.autoupdatecatalogs.GroupState;
import ru.gs.rest.server.Rest;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.time.FastDateFormat;
import ru.gs.sscclient.utils.ThreadUtilities;
import ru.gs.sscclient.utils.logs.FileLog;

public class SscUpdateObservableImpl implements UpdateObservable {
    public final static String PREFERENCE_FILE_NAME = "autoupdatecatalogs";
    public final static String LAST_TIME_OF_UPDATE = "last_time_of_update_pref_key";
    private final static String TAG = "SscUpdateObservableImpl";
    /**
     * Emits each Success reply from the general queue, and only while it has observers. Because a
     * PublishSubject keeps no history, replies that arrive with no observers are lost.
     */
    private final PublishSubject<Success> successSubject;
    /**
     * In-memory group timestamps, keyed by the account's _id.
     */
    private final LongSparseArray<GroupState> catalogsState;
    private final Context appContext;
    /**
     * Set true in onServiceConnected and false in onServiceDisconnected. updateAsync() checks it
     * so it does not bind again while a connection is live.
     */
    private boolean bound;
    /**
     * The soft references below cache helper objects. Each getter recreates its object if the
     * garbage collector has cleared it.
     */
    private SoftReference<SharedPreferences> sharedPreferences;
    private SoftReference<SharedPreferences.Editor> editor;
    private SoftReference<FastDateFormat> formatter;
    private SoftReference<ServiceConnection> connection;
    private SoftReference<Messenger> messenger;

    public SscUpdateObservableImpl(Context applicationContext) {
        this.appContext = applicationContext;
        this.successSubject = PublishSubject.create();
        this.catalogsState = new LongSparseArray<>();
        // Auto update starts switched off until initializeForAccount() or manualDownloadFinished()
        // applies the user setting.
        autoUpdateEnabled(false);
    }

    /**
     * forcePause keeps auto update off whatever the user setting says.
     */
    public void initializeForAccount(final AppAccount account, boolean forcePause) {
        if (forcePause) {
            autoUpdateEnabled(false);
        } else {
            autoUpdateEnabled(isAutoUpdateDataEnabled());
        }
        final long _id = account.get_Id();
        final GroupState state = catalogsState.get(_id);
        // Only the first call for an account restores saved state; later calls just re-apply the
        // enable flag.
        if (state == null) {
            final GroupState newState = new GroupState();
            catalogsState.put(_id, newState);
            // Preferences are read on the general queue, so the new GroupState sits in the map
            // empty until this runnable runs. Updates that arrive in between treat their groups as
            // new values and start no sync.
            ThreadUtilities.getGeneralQueue().postRunnable(() -> {
                SharedPreferences pref = getSharedPreferences();
                // restore saved timestamps per group id
                long configurationTS = pref.getLong(getKey(_id, "X-Application-Environment-Version-Configuration"), 0);
                // Missing keys default to 0. The keys map group 1 to configuration, 2 to
                // organizations, 3 to users, 4 to types, 5 to user refbooks and 6 to common.
                newState.update(1, configurationTS);
                newState.update(2, pref.getLong(getKey(_id, "X-Application-Environment-Version-Organizations"), 0));
                newState.update(3, pref.getLong(getKey(_id, "X-Application-Environment-Version-Users"), 0));
                newState.update(5, pref.getLong(getKey(_id, "X-Application-Environment-Version-User-Refbooks"), 0));
                newState.update(4, pref.getLong(getKey(_id, "X-Application-Environment-Version-Types"), 0));
                newState.update(6, pref.getLong(getKey(_id, "X-Application-Environment-Version-Common"), 0));
                FileLog.i("SscUpdateObservableImpl Init for acc. Current saved timestamps");
                // Only groups 1 to 5 are logged; group 6 is restored but not printed.
                for (int i = 1; i <= 5; i++) {
                    Long timeStamp = newState.get(i);
                    FileLog.i("SscUpdateObservableImpl group:"+i + "=" + timeStamp + "[" + new Date(timeStamp) + "]"+"(" + Group.getHeaderByGroup(i) + ")");
                }
            });
        }
    }

    /**
     * Turns auto update off and drops the account's in-memory state. The saved preferences are
     * kept, so a later initializeForAccount() restores them.
     */
    public void destructForAccount(AppAccount account) {
        autoUpdateEnabled(false);
        catalogsState.delete(account.get_Id());
    }

    @Override
    public void update(int group, long newTimeStamp) {
        AppAccount account = AppAccount.get();
        if (account == null) {
            return;
        }
        long accountId  = account.get_Id();
        GroupState state = getCatalogsState(accountId);
        Long oldTimeStamp = state.get(group);
        boolean isNewValue = state.isEmpty(group);
        boolean isUpdated = state.update(group, newTimeStamp);
        if (!isNewValue && isUpdated) {
            FileLog.i("autosync group: " + group + " " + oldTimeStamp + "->" + newTimeStamp);
            updateAsync(accountId, group, newTimeStamp);
        }
    }

    /**
     * Creates an empty GroupState on first access, so it never returns null.
     */
    public GroupState getCatalogsState(long accountId) {
        if (catalogsState.get(accountId) == null) {
            catalogsState.put(accountId, new GroupState());
        }
        return catalogsState.get(accountId);
    }

    public Observable<Success> getSuccessObservable() {
        return successSubject;
    }

    @Deprecated
    public long getLastTimeUpdate() {
        return getSharedPreferences().getLong(LAST_TIME_OF_UPDATE, 0);
    }

    /**
     * Switches the flag in SscRestUpdateObservable, which is global rather than tied to one
     * account.
     */
    public void autoUpdateEnabled(boolean enabled) {
        if (enabled) {
            SscRestUpdateObservable.on();
        } else {
            SscRestUpdateObservable.off();
        }
    }

    private SharedPreferences getSharedPreferences() {
        if (this.sharedPreferences != null && this.sharedPreferences.get() != null) {
            return this.sharedPreferences.get();
        }
        SharedPreferences pref = appContext.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        this.sharedPreferences = new SoftReference<>(pref);
        return pref;
    }

    /**
     * The cached Editor is reused across writes, and each put is followed by apply().
     */
    private SharedPreferences.Editor getSharedPreferencesEditor() {
        if (this.editor != null && this.editor.get() != null) {
            return this.editor.get();
        }
        SharedPreferences.Editor e = getSharedPreferences().edit();
        this.editor = new SoftReference<>(e);
        return e;
    }

    private FastDateFormat getFormatter() {
        if (this.formatter != null && this.formatter.get() != null) {
            return this.formatter.get();
        }
        // Used only to format timestamps in log messages.
        FastDateFormat fastDateFormat = FastDateFormat.getInstance("dd.MM.yyyy HH:mm:ss", Locale.US);
        this.formatter = new SoftReference<>(fastDateFormat);
        return fastDateFormat;
    }

    /**
     * Reuses the cached connection while the soft reference holds it, and builds a new one once it
     * has been cleared.
     */
    private ServiceConnection getLazyConnection() {
        if (this.connection == null) {
            ServiceConnection newConnection = getConnection();
            this.connection = new SoftReference<>(newConnection);
            return newConnection;
        }
        ServiceConnection c = this.connection.get();
        if (c == null) {
            c = getConnection();
            this.connection = new SoftReference<>(c);
        }
        return c;
    }

    private ServiceConnection getConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // bound is set before the registration message is sent, so later updateAsync()
                // calls skip binding.
                bound = true;
                // получаем Messenger и посылаем сообщение
                Message msg = Message.obtain();
                // 3: register our reply messenger with the service
                msg.what = 3;
                msg.replyTo = getLazyMessenger();
                try {
                    // A failed send is only logged. Because bound stays true, later updates do not
                    // bind again, so the registration is not retried.
                    Messenger mService = new Messenger(service);
                    mService.send(msg);
                } catch (RemoteException e) {
                    FileLog.e(TAG, e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound = false;
            }
        };
    }

    /**
     * Unlike getLazyConnection(), this wraps the messenger in a fresh soft reference on every
     * call, even when it was cached.
     */
    private Messenger getLazyMessenger() {
        if (messenger == null) {
            Messenger newMessenger = getMessenger();
            this.messenger = new SoftReference<>(newMessenger);
            return newMessenger;
        }
        Messenger m = this.messenger.get();
        if (m == null) {
            m = getMessenger();
        }
        this.messenger = new SoftReference<>(m);
        return m;
    }

    private Messenger getMessenger() {
        // Handler() uses the looper of the calling thread; it is called from onServiceConnected,
        // which runs on the main thread. The handler holds this object only weakly, so pending
        // replies do not keep it alive.
        return new Messenger(new SscUpdateObservableHanlder(this));
    }

    /**
     * Work is posted to the UI thread, so this may be called from any thread. The service is
     * started for every change, but bound only while no connection is live.
     */
    private void updateAsync(long accountId, int group, long newTimeStamp) {
        FileLog.i("SscUpdateObservableImpl: updateAsync called on " + Thread.currentThread().getName());
        ThreadUtilities.getUiHandler().post(() -> {
            FileLog.i("SscUpdateObservableImpl: Start service for " + Group.getHeaderByGroup(group) + " " + getFormatter().format(newTimeStamp)+ " for account=" + accountId);
            Intent intent = AutoUpdateCatalogsService.getIntent(this.appContext, accountId, group);
            // The service learns the account id and group from the intent built by getIntent().
            ContextCompat.startForegroundService(this.appContext, intent);
            if (!bound) {
                // Flag 0 binds without BIND_AUTO_CREATE, relying on the start call above to create
                // the service.
                this.appContext.bindService(intent, getLazyConnection(), 0);
            }
        });
    }

    private static class SscUpdateObservableHanlder extends Handler {
        private final WeakReference<SscUpdateObservableImpl> sscUpdateObservable;
        public SscUpdateObservableHanlder(SscUpdateObservableImpl sscUpdateObservableComplete) {
            super();
            this.sscUpdateObservable = new WeakReference<>(sscUpdateObservableComplete);
        }

        @Override
        public void handleMessage(Message msg) {
            // Replies with any code other than 1 or 2 go to the default Handler handling.
            switch (msg.what) {
                // update failed
                case 2: {
                    Bundle bundle = msg.getData();
                    // The class loader must be set before getParcelable() so the Error parcelable
                    // can be unmarshalled from a bundle sent by the service.
                    bundle.setClassLoader(Error.class.getClassLoader());
                    Error error = bundle.getParcelable("result_bundle_key");
                    if (error != null) {
                        FileLog.e(TAG + "update failed for group=" + error.getGroupId() + "; accId=" + error.getAccId() + " " + error.getExceptionMessage());
                        SscUpdateObservableImpl observable = sscUpdateObservable.get();
                        if (observable != null) {
                            // Resets only the in-memory state of the failed group for that
                            // account; the saved preference is not touched.
                            observable.getCatalogsState(error.getAccId()).reset(error.getGroupId());
                        }
                    }
                    break;
                }
                // update succeeded
                case 1: {
                    Bundle bundle = msg.getData();
                    bundle.setClassLoader(Success.class.getClassLoader());
                    Success success = bundle.getParcelable("result_bundle_key");
                    if (success == null) {
                        break;
                    }
                    final int groupId = success.getGroupId();
                    final long accountId = success.getAccId();
                    FileLog.i(TAG + "update succeeded for group=" + groupId + "; accId=" + accountId);
                    // If the account is not found, only the last-sync stamp is skipped; the rest
                    // of the success handling still runs.
                    if (AppAccount.get(accountId) != null) {
                        AppAccount.get(accountId).setLastDataSync(System.currentTimeMillis());
                    }

                    // The success emission and the preference writes run on the general queue, off
                    // the handler's thread.
                    ThreadUtilities.getGeneralQueue().postRunnable(() -> {
                        SscUpdateObservableImpl observable = sscUpdateObservable.get();
                        if (observable == null) {
                            return;
                        }
                        if (observable.successSubject.hasObservers()) {
                            observable.successSubject.onNext(success);
                        }
                        // The persisted value is the in-memory timestamp at the moment of
                        // handling, not one carried in the reply. So a newer update that arrived
                        // meanwhile is the value that gets saved.
                        long newTimeStamp = observable.getCatalogsState(accountId).get(groupId);
                        observable.getSharedPreferencesEditor().putLong(observable.getKey(accountId, Group.getHeaderByGroup(groupId)), newTimeStamp).apply();
                        observable.getSharedPreferencesEditor().putLong(LAST_TIME_OF_UPDATE, System.currentTimeMillis()).apply();
                    });
                    break;
                }
                default: {
                    super.handleMessage(msg);
                    break;
                }
            }
        }
    }

    private String getKey(long accountId, String header) {
        // For example, account 42 with header X-Application-Environment-Version-Users gives
        // "42:X-Application-Environment-Version-Users".
        return accountId + ":" + header;
    }


    @Override
    public void complete() {

    }

    /**
     * Runs after a full manual download. It re-applies the user's auto-update setting, then stores
     * each group timestamp from the last server response headers in memory and in preferences. It
     * reads the map directly, so initializeForAccount() must already have created state for the
     * account. A null timestamp throws an exception, but only after the earlier groups have
     * already been saved.
     */
    public void manualDownloadFinished(AppAccount account) throws Exception {
        FileLog.i("SscUpdateObservableImpl manualDownloadFinished");
        autoUpdateEnabled(isAutoUpdateDataEnabled());
        Set<Integer> serverResponseGroups = Rest.lastAutoSyncDataHeaders.keySet();
        long accountId = account.get_Id();
        GroupState groupStateForCurrentAccount = catalogsState.get(accountId);
        for (Integer group : serverResponseGroups) {
                Long timeStamp = Rest.lastAutoSyncDataHeaders.get(group);
                if (timeStamp == null) {
                    throw new Exception("AutoSync broken in manualDownloadFinished");
                }
                FileLog.i("SscUpdateObservableImpl save timeStamp for group=" + group + " timeStamp=" + timeStamp + " [" + new Date(timeStamp) + "]");
                groupStateForCurrentAccount.update(group, timeStamp);
                getSharedPreferencesEditor().putLong(getKey(accountId, Group.getHeaderByGroup(group)), timeStamp).apply();
        }
    }

    // проверка настройки, разрешающей автообновление данных
    private boolean isAutoUpdateDataEnabled() {
        // Defaults to enabled when the user has never set the option.
        return MyApp.getGeneralPreference().getBoolean("autoUpdateData", true);
    }

}
