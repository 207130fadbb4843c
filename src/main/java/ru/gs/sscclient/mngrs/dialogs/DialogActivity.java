/*
 * Lets any Context show an error. showError packs the title, message and error text into an intent
 * and starts this activity. onCreate unpacks the extras and shows one alert. Dismissing the alert
 * finishes the activity.
 */
package ru.gs.sscclient.mngrs.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ru.gs.sscclient.R;

/**
 * Shows an error dialog from code that has no activity (e.g. a background update): the activity
 * only hosts the dialog and closes with it.
 */
public class DialogActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "extra.TITLE";
    public static final String EXTRA_MESSAGE = "extra.MESSAGE";
    public static final String EXTRA_DETAILS = "extra.DETAILS";

    /** Opens the dialog with the title, the message and the error's description. */
    public static void showError(Context context, String title, String message, Throwable throwable) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        if (throwable != null) {
            // Only the error's message is passed on, not the stack; String.valueOf turns a null
            // message into the text "null", so details exist whenever a throwable is given.
            intent.putExtra(EXTRA_DETAILS, String.valueOf(throwable.getMessage()));
        }
        // Needed when the caller's context is not an activity, such as the application context,
        // since starting an activity from one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        String details = intent.getStringExtra(EXTRA_DETAILS);
        if (details != null) {
            // The details follow the message after a blank line, and are also written to the log.
            message = message + "\n\n" + details;
            Log.w("DialogActivity", details);
        }
        new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(EXTRA_TITLE))
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
