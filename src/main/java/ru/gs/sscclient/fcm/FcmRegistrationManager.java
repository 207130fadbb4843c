/*
 * Registers and unregisters this device's Firebase messaging token with the app server and keeps
 * the listening-mode preference flag in step with the outcome. The current path fetches the token
 * from FirebaseMessaging, wraps it with getFqn() into RegisterData and sends it through
 * FcmRepositoryImpl as an RxJava Completable on the io scheduler. The flag gates both directions:
 * registration is skipped while it is true and unregistration while it is false. Failed
 * unregistrations are stored as NotUnSubscribedUser rows, which the deprecated Context overload
 * later replays through the nested JPushServiceSendData helper on an AsyncTask.
 */
package ru.gs.sscclient.fcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import ru.gs.rest.models.transmit.JAuthentication;
import ru.gs.rest.server.Rest;
import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.ServerInforamtion;
import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.arch.data.fcm.FcmRepositoryImpl;
import ru.gs.sscclient.arch.data.fcm.RegisterData;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.models.NotUnSubscribedUser;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

/**
 * FCM registration and unregistration manager.
 * Handles sending registration tokens to the server.
 */

@SuppressWarnings("deprecation")
public class FcmRegistrationManager {

    private static String TAG = FcmRegistrationManager.class.getSimpleName();


    public static String getFqn(){
        return "android://" + MyApp.getAppContext().getPackageName();
    }

    /**
     * Returns at once; the token fetch and server call finish later in callbacks, and the outcome
     * reaches the caller only through the listening-mode flag and the log.
     */
    @SuppressLint("CheckResult")
    @SuppressWarnings("unchecked")
    public static void registerOnServerAsync() {
        Timber.tag(TAG).d("starting registerOnServerAsync");
        // The flag doubles as "already registered", so repeated calls do nothing until
        // unregistration or unRegisterFromFirebase clears it.
        if (FcmManager.isListeningModeWorking()) return;

        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    String fqn = getFqn();
                    RegisterData registerData = new RegisterData(token, fqn);
                    FileLog.i(TAG + ": register on server" + registerData.toString());

                    // The account is read after the token arrives, so a logout in between ends the
                    // attempt here with only a log entry.
                    AppAccount account = AppAccount.get();
                    if (account == null) {
                        FileLog.e(TAG + "#registerOnServerAsync: account is null");
                        return;
                    }
                    // Both subscribeOn and observeOn use the io scheduler, so the observer
                    // callbacks and their preference writes run off the main thread.
                    new FcmRepositoryImpl(account.toUser())
                            .getFcmRegisterRemote().register(registerData)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new CompletableObserver() {
                        // Keeps the subscription handle so the observer can dispose it once the
                        // Completable has ended.
                        Disposable d;
                        @Override
                        public void onSubscribe(Disposable d) {
                            this.d = d;
                        }

                        @Override
                        public void onComplete() {
                            FileLog.i(TAG + ": register complete with success");
                            // Setting the flag true here makes later registerOnServerAsync calls
                            // no-ops and lets unRegisterFromServerAsync proceed.
                            MyApp.getGeneralPreference().edit().putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, true).apply();
                            if (d != null) {
                                d.dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            FileLog.e(TAG + ": register complete with fail", e);
                            // A failed registration leaves the flag false, so the next call tries
                            // again.
                            MyApp.getGeneralPreference().edit().putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, false).apply();
                            if (d != null) {
                                d.dispose();
                            }
                        }
                    });
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A token failure is only logged; the flag keeps its previous value.
                        FileLog.e(e);
                    }
                });
    }

    /**
     * Deletes the Firebase installation and clears the flag locally without contacting the app
     * server; the task returned by delete() is not observed here.
     */
    public static void unRegisterFromFirebase() {
        FirebaseInstallations.getInstance().delete();
        MyApp.getGeneralPreference()
                .edit()
                .putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, false)
                .apply();
    }

    /**
     * onComplete runs only after the server call ends, on success or error; the early returns for
     * no account, a cleared flag or a failed token fetch never invoke it.
     */
    @SuppressLint("CheckResult")
    public static void unRegisterFromServerAsync(@NonNull Runnable onComplete) {
        if (AppAccount.get() == null) {
            Timber.tag(TAG).d("unRegisterFromServerAsync");
            return;
        }
        Timber.tag(TAG).d("unRegisterFromServerAsync: " + AppAccount.get().getLogin());
        // Skips unregistration when the flag says the device was never registered or is already
        // unregistered.
        if (!FcmManager.isListeningModeWorking()) return;

        JPushServiceSendData.getUrlForAction(JPushServiceSendData.UNREGISTER_ACTION);
        // Credentials are captured before the async token fetch so that, if the server call fails,
        // this snapshot can be saved and replayed by the Context overload.
        final NotUnSubscribedUser data = new NotUnSubscribedUser();
        data.setLogin(AppAccount.get().getLogin());
        data.setPassword(AppAccount.get().getPassword());
        data.setServerUrl(AppAccount.get().getServerUrl());


        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    String fqn = getFqn();
                    RegisterData registerData = new RegisterData(token, fqn);
                    FileLog.i(TAG + ": unregister on server " + registerData.toString());

                    // Checked again because the account may have gone while the token was being
                    // fetched.
                    AppAccount account = AppAccount.get();
                    if (account == null) {
                        FileLog.e(TAG + "#registerOnServerAsync: account is null");
                        return;
                    }
                    new FcmRepositoryImpl(account.toUser())
                            .getFcmRegisterRemote().unregister(registerData)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new CompletableObserver() {
                                Disposable d;

                                @Override
                                public void onSubscribe(Disposable d) {
                                    this.d = d;
                                }

                                @Override
                                public void onComplete() {
                                    // The callback runs before the flag is cleared, so code inside
                                    // it still sees listening mode as true.
                                    onComplete.run();
                                    MyApp.getGeneralPreference().
                                            edit()
                                            .putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, false)
                                            .apply();
                                    FileLog.i(TAG + ": unregister complete with success");
                                    if (d != null) {
                                        d.dispose();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On error the callback also runs, then the credentials are
                                    // queued for a later attempt; a successful save leaves the
                                    // flag unchanged, which is true because the earlier check
                                    // passed.
                                    onComplete.run();
                                    if (e != null) {
                                        try {
                                            DB.notUnSubscribedUserDAO.create(data);
                                            FileLog.e(TAG +  ": не удалось отписаться, сохраняем данные", e);
                                        } catch (SQLException es) {
                                            // If the row cannot be saved, the flag is forced true
                                            // so a later unRegisterFromServerAsync call tries
                                            // again.
                                            MyApp.getGeneralPreference()
                                                    .edit()
                                                    .putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, true)
                                                    .apply();
                                            FileLog.i(TAG + ": ошибка при DB.notUnSubscribedUserDAO.create(notUnSubscribedUser)");
                                        }
                                    }
                                }

                            });
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        FileLog.e(e);
                    }
                });
    }

    /**
     * Overload for callers that need no completion callback.
     */
    public static void unRegisterFromServerAsync() {
        unRegisterFromServerAsync(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Unsubscribes the saved users of the given server that failed to unsubscribe earlier.
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    public static void unRegisterFromServerAsync(final Context context, String server) throws SQLException {

        // Each stored row for the server is authorized, unregistered and deleted in turn on a
        // background thread; the result comes back to onPostExecute on the main thread as an
        // Exception, or null when all rows went through.
        Timber.tag("GCM").d("unRegisterFromServerAsync");

        final String finalUrl = server.replace("http://", "");

        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    List<NotUnSubscribedUser> accounts;

                    accounts = DB.notUnSubscribedUserDAO.query(finalUrl);


                    for (NotUnSubscribedUser account : accounts) {
                        Timber.tag("GCM").d("unRegisterFromServerAsync " + finalUrl);
                        JAuthentication authentication = new JAuthentication();
                        String host = account.getServerUrl();
                        String login = account.getLogin();
                        String password = account.getPassword();
                        // Each row carries its own host, login and password, so each stored user
                        // is authorized with its own JAuthentication before its request.
                        authentication.fillWithAuthData(host, login, password);
                        new SscRestServer(authentication).authorize();

                        // The URL is built from this row's authenticated host and token rather
                        // than from the current AppAccount.
                        JPushServiceSendData.runAction(JPushServiceSendData.getUrlForAction(JPushServiceSendData.UNREGISTER_ACTION, authentication.getServerHost(), authentication.getToken()), JPushServiceSendData.UNREGISTER_ACTION);
                        // The row is deleted only after runAction returns, so a row whose request
                        // throws stays in the table; a false return when offline still reaches
                        // this delete.
                        DB.notUnSubscribedUserDAO.delete(account);
                        Timber.tag("GCM").d("отписались, удаляем данные");
                    }
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception exception) {
                super.onPostExecute(exception);
                // On failure the flag is set back to true with commit(), which writes
                // synchronously, before the toast is shown.
                if (exception != null) {
                    MyApp.getGeneralPreference()
                            .edit()
                            .putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, true)
                            .commit();

                    showError(context, exception);
                }
            }
        }.execute();
    }

    private static void showError(Context context, Exception e) {
        // ": " plus the exception message is appended only when a message exists, e.g. message
        // "timeout" gives the push-off text followed by ": timeout".
        Toast.makeText(context, context.getString(R.string.push_messages_off) + (e.getMessage() == null ? "" : ": " + e.getMessage()), Toast.LENGTH_LONG).show();
    }

    // Класс для взаимодействия с PushServer
    // Определяет и формирует запросы на отписку и на подписку на PUSH-уведомления
    @SuppressWarnings("unused")
    @Deprecated
    private static class JPushServiceSendData {

        /**
         * These codes pick the endpoint in getUrlForAction and the flag update in runAction.
         */
        private static final int REGISTER_ACTION = 1;
        private static final int UNREGISTER_ACTION = 2;

        @SuppressWarnings("MissingPermission")
        public static void runAction(final int action) throws Exception {
            runAction(getUrlForAction(action), action);
        }

        /**
         * Posts the regId/fqn body to url when online and returns true; offline it sends nothing,
         * clears the flag and returns false; network and JSON errors propagate to the caller.
         */
        public static boolean runAction(String url, int action) throws Exception {
            JSONStringer stringer = JPushServiceSendData.getStringer();

            if (MyApp.getInstance().isNetworkStateOnline()) {
                JSONObject result = Rest.requestPost(url, stringer);
                // если res не пустой и сервер сообщает об отсутствии авторизации - переавторизуемся
                if (!(result.isNull("res")) ? RestJson.isNotAuthorized(result) : false) {
                    SscRestServer.getAppServer().authorize();
                    // After reauthorizing, the URL is rebuilt from the current AppAccount's server
                    // and token, not from the url argument, so the retry goes to the app account's
                    // server.
                    url = getUrlForAction(action);
                    result = Rest.requestPost(url, stringer);
                }
                // The response is not inspected, so any request that does not throw counts as done
                // for the flag update below.
                if (action == REGISTER_ACTION) {
                    Timber.tag("GCM").d(
                            ("подписываемся, regId = "
                                    + MyApp.getGeneralPreference().getString(FcmManager.PROPERTY_REG_ID, ""))
                    );
                    MyApp.getGeneralPreference()
                            .edit()
                            .putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, true)
                            .apply();
                }

                if (action == UNREGISTER_ACTION) {
                    Timber.tag("GCM").d(
                            ("отписываемся, regId = "
                                    + MyApp.getGeneralPreference().getString(FcmManager.PROPERTY_REG_ID, ""))
                    );
                    MyApp.getGeneralPreference()
                            .edit()
                            .putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, false)
                            .apply();
                }
                return true;
            } else {
                Timber.tag("GCM").d("нет интернета, ставим флаг,что отписаны");

                // Offline, the flag is cleared for either action without contacting the server.
                MyApp.getGeneralPreference()
                        .edit()
                        .putBoolean(FcmManager.PROPERTY_NOTIFICATION_LISTENING_MODE, false)
                        .apply();
                return false;
            }

        }

        /**
         * Calls AppAccount.get() twice, so a missing account throws NullPointerException here.
         */
        public static String getUrlForAction(int action) {
            return getUrlForAction(action,
                    AppAccount.get().getServerUrl(),
                    AppAccount.get().getToken()
            );
        }

        public static String getUrlForAction(int action, String server, String token) {
            String fullProtocol = "";
            if (!server.contains("://")) {
                fullProtocol = ServerInforamtion.getFullProtocolBy(server);
            }

            switch (action) {
                case REGISTER_ACTION:
                    return fullProtocol + server + "/rest/mobile/register" + "?token=" + token;
                case UNREGISTER_ACTION:
                    return fullProtocol + server + "/rest/mobile/unregister" + "?token=" + token;
                default:
                    return null;
            }
        }

        /**
         * Builds {"regId": ..., "fqn": ...} from the stored token, using an empty string when none
         * is saved.
         */
        private static JSONStringer getStringer() throws JSONException {
            String regId = MyApp.getGeneralPreference().getString(FcmManager.PROPERTY_REG_ID, "");
            String pName = MyApp.getInstance().getApplicationContext().getPackageName();

            // The package name is rewritten before forming fqn, so this body's fqn can differ from
            // getFqn() for the same install.
            pName = pName.replace("ru.rekod.tasks", "ru.gs.mapmobile");
            String fqn = "android://" + pName;


            JSONStringer stringer = new JSONStringer().object();
            stringer.key("regId").value(regId).key("fqn").value(fqn);
            stringer.endObject();
            return stringer;
        }
    }

}
