/*
 * Static entry points that turn an error message, a throwable or both into a non-cancelable
 * Material alert, or into a different screen in special cases. The overloads funnel into two
 * general show methods, which set the title, message and buttons and then hand the builder to
 * showDialog. showDialog swaps the alert for a password prompt on authorization RestExceptions. In
 * other cases createDialog shows the alert and wires its neutral button to AboutClickListener for
 * the details view. In the five-argument form, an HTML error body is diverted earlier to a WebView
 * screen or a gateway snackbar.
 */
package ru.gs.sscclient.mngrs.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.tools.WebViewActivity;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.dialogs.enterpassword.EnterPasswordDialogFragment;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

public class ErrorDialog {

    /**
     * The positive button uses the given text resource and listener; passing -1 and a null
     * listener for the negative button means no negative button is added.
     */
    public static void show(Context context, Throwable e, DialogInterface.OnClickListener onClickListener, int alert_ok) {
        ErrorDialog.show(context, null, null, e, onClickListener, null, alert_ok, -1);
    }

    public static void show(Context context, Throwable e) {
        ErrorDialog.show(context, null, null, e, null);
    }

    /**
     * The text becomes the dialog message, with no title and no details button.
     */
    public static void show(Context context, String errorMsg) {
        ErrorDialog.show(context, null, errorMsg, null, null);
    }

    public static void show(Context context, String errorMsg, Throwable e) {
        ErrorDialog.show(context, null, errorMsg, e, null);
    }

    /**
     * The resource text ends up as the message, not the title, because it goes through the
     * overload below.
     */
    public static void show(Context context, int title) {
        show(context, title, null);
    }

    public static void show(Context context, int title, Throwable e) {
        ErrorDialog.show(context, null, context.getString(title), e, null);
    }

    /**
     * Unlike the eight-argument overload, this one always adds the positive button, and an HTML
     * error body takes a separate path with no alert.
     */
    public static void show(Context context, String title, String message, final Throwable e, DialogInterface.OnClickListener onClickListener) {
        if (e != null) {
            String errorMessage = "";
            // For retrofit HTTP errors the raw response body is inspected; if reading it fails,
            // the message stays empty and the normal alert follows.
            if (e instanceof HttpException) {
                try {
                    Response<?> response = ((HttpException) e).response();
                    if (response != null && response.errorBody() != null)
                        errorMessage = response.errorBody().string();

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                errorMessage = e.toString();
            }

            if (errorMessage.contains("<html>")) {
                // Example: the body "x<html><h1>502 Bad Gateway</h1></html>" gives substr from the
                // first '<' to the last '>' inclusive, so the leading "x" is dropped.
                String substr = TextUtils.substring(errorMessage, errorMessage.indexOf("<"), errorMessage.lastIndexOf(">")+1);

                // Gateway and service-unavailable pages raised from an activity get a long
                // snackbar whose action opens the HTML; any other HTML page opens the viewer
                // directly.
                if (context instanceof AppCompatActivity && (substr.contains("502 Bad Gateway") || substr.contains("504 Gateway Timeout") || substr.contains("503 Service Unavailable"))) {

                    final AppCompatActivity activity = (AppCompatActivity) context;
                    Snackbar snackbar = Snackbar.make(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), activity.getString(R.string.server_exception), Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.snackbar_more,
                        v -> {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("data", substr);
                            // NEW_TASK lets the viewer start from a non-activity context such as
                            // the application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivityForResult(intent, WebViewActivity.SHOW_ERROR_HTML_REQUEST_CODE);
                        });
                    snackbar.show();
                } else {
                    if (context == null) context = MyApp.getAppContext();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("data", substr);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Returning here means no alert is built for HTML errors.
                return;
            }
        }

        ExceptionFormatter exceptionFormatter = new ExceptionFormatter(context);

        // Falls back to the application context when the caller passes none.
        if (context == null) {
            context = MyApp.getAppContext();
        }

        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(context);
        // When a message is given, the formatted exception is not shown. Only when both title and
        // message are null does the alert use the formatter's text under a default title; a title
        // without a message gives a title-only alert.
        if (title != null) alertDialog.setTitle(title);
        if (message != null) alertDialog.setMessage(message);
        else {
            if (title == null) {
                alertDialog.setMessage(exceptionFormatter.format(e));
                alertDialog.setTitle(context.getString(R.string.error_catched));
            }
        }
        // Not cancelable, so the user has to press a button to leave it.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(context.getString(R.string.alert_ok), onClickListener);
        // The details button gets a null listener here; createDialog attaches the real listener
        // after the alert is shown.
        if (e != null)
            alertDialog.setNeutralButton(context.getString(R.string.alert_error_details), null);


        ErrorDialog.showDialog(context, e, alertDialog);

    }

    /**
     * General form: the positive and negative buttons are each added only when their listener is
     * non-null, using the given text resource.
     */
    public static void show(final Context context, String title, String message, final Throwable e,
                            DialogInterface.OnClickListener positiveButtonClickListener,
                            DialogInterface.OnClickListener negativeButtonClickListener,
                            int positiveButtonText, int negativeButtonText) {

        ExceptionFormatter exceptionFormatter = new ExceptionFormatter(context);

        Context showContext;
        if (context == null) showContext = MyApp.getAppContext();
        else showContext = context;

        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(showContext);
        if (title != null) alertDialog.setTitle(title);
        if (message != null) alertDialog.setMessage(message);
        else {
            if (title == null) {
                alertDialog.setMessage(exceptionFormatter.format(e));
                alertDialog.setTitle(showContext.getString(R.string.error_catched));
            }
        }
        alertDialog.setCancelable(false);
        if (positiveButtonClickListener != null)
            alertDialog.setPositiveButton(positiveButtonText, positiveButtonClickListener);
        if (negativeButtonClickListener != null)
            alertDialog.setNegativeButton(negativeButtonText, negativeButtonClickListener);

        if (e != null)
            alertDialog.setNeutralButton(showContext.getString(R.string.alert_error_details), null);


        ErrorDialog.showDialog(showContext, e, alertDialog);
    }

    /**
     * A RestException counts as an authorization error when its message contains one of two
     * localized strings and a current account exists. In that case the builder is discarded and a
     * password prompt is shown, but only on an AppCompatActivity that is not destroyed. After a
     * successful entry the activity is recreated. Every other case goes to createDialog.
     */
    public static void showDialog(Context context, Throwable eToShow, MaterialAlertDialogBuilder alertDialog) {
        if (eToShow instanceof RestException) {
            String msg = eToShow.getMessage();
            if (msg != null
                    && (msg.contains(context.getString(R.string.you_have_not_been_authorized_in_the_system)) ||
                    msg.contains(context.getString(R.string.incorrect_username_or_password)))
                    && AppAccount.get()!=null) {
                // если проблема с авторизацией, то показываем диалог для ввода пароля
                EnterPasswordDialogFragment epdf = new EnterPasswordDialogFragment(() -> {
                    if (context instanceof AppCompatActivity) ((AppCompatActivity) context).recreate();
                    return Unit.INSTANCE;
                });
                if (context instanceof AppCompatActivity && !((AppCompatActivity)context).isDestroyed()) try {
                    epdf.show(((AppCompatActivity) context).getSupportFragmentManager(), "DIALOG_ENTER_PASSWORD");
                }catch (Exception ex) {
                    FileLog.e(ex);
                }
            } else createDialog(context, eToShow, alertDialog);
        } else createDialog(context, eToShow, alertDialog);
    }

    /**
     * The neutral button (-3 is DialogInterface.BUTTON_NEUTRAL) is looked up after show, because
     * AlertDialog creates its buttons when shown. Setting its click listener directly this way
     * keeps the alert open while the details dialog appears. A BadTokenException from a window
     * that is already gone is logged instead of thrown.
     */
    private static void createDialog(Context context, Throwable eToShow, MaterialAlertDialogBuilder alertDialog) {
        AlertDialog alertDialogCreated = alertDialog.create();
        try {
            alertDialogCreated.show();
        } catch (WindowManager.BadTokenException e1){
            Timber.tag("Error dialog").w("не успели показать ошибку");
            if (eToShow != null) eToShow.printStackTrace();
        }
        alertDialogCreated.getButton(-3).setOnClickListener(new AboutClickListener(eToShow, context));
    }

    /**
     * Joins each formatted throwable as a "-" line under a header and shows the result as the
     * message; only the first throwable backs the details button. An empty list gives just the
     * header and no details button.
     */
    public static void show(Activity activity, List<Throwable> throwables) {
        StringBuilder sb = new StringBuilder(activity.getString(R.string.during_boot_next_errors_occurred)+"\n");
        ExceptionFormatter ef = new ExceptionFormatter(activity);
        Throwable throwableToCallDetail = null;
        for(Throwable t: throwables){
            sb.append("-").append(ef.format(t)).append("\n");
            if (throwableToCallDetail == null) throwableToCallDetail = t;
        }
        ErrorDialog.show(activity, sb.toString(), throwableToCallDetail);
    }

}
