/*
 * Maps a throwable to a user-facing localized string, and can also collect user feedback. format
 * logs the throwable and then checks, in order, for HTML content, a RestException, and a chain of
 * exact class matches. A few of those cases also read the exception message or an HTTP error body,
 * and anything unmatched gives the generic unknown-error text. The feedback dialog passes the
 * typed text to sendMessageToCrashlytics, which tags the report with the current account's
 * identifiers before logging it.
 */
package ru.gs.sscclient.mngrs.dialogs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.method.LinkMovementMethod;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.ktor.client.features.ResponseException;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.inject.Inject;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.layerobjectslib.controllers.LayerNotFoundException;
import ru.gs.layerobjectslib.data.network.NetworkConnectionDoestExistException;
import ru.gs.layerobjectslib.data.network.ServiceObjectsUnavailableException;
import ru.gs.rest.exceptions.RestException;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.models.FileUploaderModule;
import ru.gs.sscclient.domain.auth.AccountExistException;
import ru.gs.sscclient.domain.welcome.ServerVersionIncorrectException;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.IncorrectLinkException;
import ru.gs.sscclient.utils.logs.FileLog;

public class ExceptionFormatter {

    /**
     * Resolves every returned string and supplies the connectivity service.
     */
    Context context;

    public final static String USER_NAME = "USER_NAME";
    public final static String USER_ID = "USER_ID";
    public final static String ORGANIZATION_ID = "ORGANIZATION_ID";
    public final static String DEVICE_ID = "DEVICE_ID";
    public final static String DEVICE_MANUFACTURER = "DEVICE_MANUFACTURER";
    public final static String DEVICE_BRAND = "DEVICE_BRAND";
    public final static String APP_VERSION_CODE = "APP_VERSION_CODE";
    public final static String APP_VERSION_NAME = "APP_VERSION_NAME";
    public final static String DATABASE_VERSION = "DATABASE_VERSION";
    public final static String USER_FEEDBACK = "USER_FEEDBACK";

    @Inject
    public ExceptionFormatter(Context context) {
        this.context = context;
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    public boolean networkStatusIsOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    public String format(Throwable e) {

        // e must not be null; it is written to the file log on every call, before any mapping.
        FileLog.e(e);

        // Any throwable whose text contains an HTML tag is treated as a server access problem,
        // ahead of every other check.
        if (e.toString().contains("<html>")) {
            return context.getString(R.string.server_access_problems);
        }

        // A RestException uses its string-resource id when it has one and falls back to its own
        // message, which may be null.
        if (e instanceof RestException) {
            Integer id = ((RestException)e).getErrorMessageId();
            if (id != null) {
                return context.getString(id);
            } else {
                return e.getMessage();
            }
        }

        Class eClass;
        // When the cause is a retrofit HTTP error, the cause's class drives the choice below, so a
        // wrapped HTTP error still reaches the HTTP branch. Matches use exact class equality, so
        // subclasses of the listed types fall through to the generic text unless the name or
        // instanceof checks catch them.
        if (e.getCause() != null && e.getCause() instanceof retrofit2.HttpException) eClass = e.getCause().getClass();
        else eClass = e.getClass();
        String msg;
        if (eClass.equals(UnknownHostException.class) || eClass.equals(NetworkConnectionDoestExistException.class)) {
            // Uses the app-wide network state: online means the server is unreachable, offline
            // means there is no connection.
            if (MyApp.getInstance().isNetworkStateOnline()) return context.getString(R.string.server_access_problems);
            else return context.getString(R.string.exception_no_connection);
        } else if (eClass.equals(ServerVersionIncorrectException.class)) {
            return context.getString(R.string.server_access_problems);
        } else if (eClass.equals(SocketTimeoutException.class)) {
            msg = context.getString(R.string.socket_timeout_connection);
            return msg;
        } else if (eClass.equals(ConnectException.class)) {
            // A ConnectException with no message gives the bad-connection text.
            if (e.getMessage() != null && e.getMessage().contains("Failed to connect to")) {
                return context.getString(R.string.exception_unknown_host);
            } else return context.getString(R.string.exception_bad_connection);
        } else if (eClass.equals(AccountExistException.class)) {
            return context.getString(R.string.error_acc_exist);
        } else if (eClass.equals(InterruptedIOException.class)) {
            return context.getString(R.string.exception_bad_connection);
        } else if (eClass.toString().contains("ssl")) {
            return context.getString(R.string.exception_bad_connection);

        } else if (eClass.equals(SocketException.class)) {
            return context.getString(R.string.socket_exception);
        } else if (eClass.equals(IncorrectLinkException.class)) {
            return context.getString(R.string.incorrect_link);
        } else if (eClass.equals(HttpHostConnectException.class)) {
            return context.getString(R.string.exception_connection_refused);
        } else if (eClass.equals(IOException.class)) {
            // A null message gives the unknown-error text. "ENOSPC" is the errno text for a device
            // that is out of space.
            if ("No authentication challenges found".equals(e.getMessage())) {
                return context.getString(R.string.login_wrong);
            } else if (e.getMessage() != null && e.getMessage().contains("ENOSPC")) {
                return context.getString(R.string.no_available_space_for_data);
            }
            return context.getString(R.string.exception_unknown);
        } else if (eClass.equals(EOFException.class) || eClass.equals(RestException.class)) {
            return context.getString(R.string.error_occurred_try_again);
        } else if (eClass.equals(retrofit2.HttpException.class)) {
            String errorMsg = null;
            try {
                if (e.getCause() != null) {
                    errorMsg = ((retrofit2.HttpException) e.getCause()).response().errorBody().string();
                } else {
                    errorMsg = ((retrofit2.HttpException) e).response().errorBody().string();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(errorMsg);
                    if (!jsonObject.isNull("error_description")){
                        msg = jsonObject.getString("error_description");
                        return msg;
                    }
                    if (!jsonObject.isNull("resText")){
                        msg = jsonObject.getString("resText");
                        return msg;
                    }
                    return context.getString(R.string.exception_unknown);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return errorMsg;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else if (eClass.equals(ServiceObjectsUnavailableException.class)) {
            return context.getString(R.string.exception_there_no_service_objects_on_the_server);
        } else if (eClass.equals(LayerNotFoundException.class)) {
            return context.getString(R.string.layers_does_not_exist);
        } else if (e instanceof ResponseException) {
            // The text must split on "Text:" into exactly two parts; the second part is returned
            // with its quotes removed. Example: '... Text: "Not found"' gives " Not found",
            // leading space included.
            String[] arr = e.toString().split("Text:");

            if (arr.length==2){
                return arr[1].replace("\"","");
            } else {
                return context.getString(R.string.exception_unknown);
            }
        } else if (eClass.equals(MalformedURLException.class)){
            return context.getString(android.R.string.httpErrorBadUrl);
        } else if (eClass.equals(FileUploaderModule.UploadFileException.class)) {
            // The exact class check allows this cast; the resulting message names the file that
            // failed.
            FileUploaderModule.UploadFileException exception = (FileUploaderModule.UploadFileException) e;
            return context.getString(R.string.formatted_error_occurred_while_loading_file, exception.getFileName());
        }

        return context.getString(R.string.exception_unknown);

    }

    private static void sendErrorToCrashlytics(Throwable e) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (AppAccount.get()!=null) {
            AppAccount acc = AppAccount.get();
            crashlytics.setCustomKey(USER_ID, String.valueOf(acc.getUserId()));
            crashlytics.setCustomKey(USER_NAME, acc.getFio());
            crashlytics.setCustomKey(ORGANIZATION_ID,String.valueOf(acc.getDepartmentId()));
        }
        FileLog.e(e);
    }

    /**
     * Sets the account's user id, name and department id as custom keys when an account exists,
     * then logs the message wrapped in a new Exception through FileLog.
     */
    private static void sendMessageToCrashlytics(String message) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (AppAccount.get()!=null) {
            AppAccount acc = AppAccount.get();
            crashlytics.setCustomKey(USER_ID, String.valueOf(acc.getUserId()));
            crashlytics.setCustomKey(USER_NAME, acc.getFio());
            crashlytics.setCustomKey(ORGANIZATION_ID,String.valueOf(acc.getDepartmentId()));
        }
        FileLog.e(new Exception(message));

    }

    /**
     * On the positive button the typed text, or an empty string when there is no input field, is
     * reported and a short toast is shown; the negative button only dismisses. The input callback
     * does nothing because the text is read from the dialog on the positive press.
     */
    public void showFeedbackDialog(Context context){
        MaterialDialog.SingleButtonCallback build= (dialog, which) -> {
            final String userCallback = dialog.getInputEditText() != null ? dialog.getInputEditText().getText().toString() : "";

            sendMessageToCrashlytics("Reported: "+userCallback);

            //вывод уведомления в тосте
            Toast.makeText(context, "Reported", Toast.LENGTH_SHORT).show();
        };

        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title(R.string.report_about_problem)
                .input(R.string.input_callback, 0, (dialog, input) -> {
                })
                .positiveText(R.string.send)
                .negativeText(R.string.cancel)
                .onPositive(build)
                .onNegative((d, b)->{d.dismiss();})
                .build();

        // Makes links in the content text clickable, but only when a content view exists.
        if (materialDialog.getContentView() != null)
            materialDialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());

        materialDialog.show();
    }
}
