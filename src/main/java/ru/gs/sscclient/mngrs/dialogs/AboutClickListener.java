/*
 * Shows a details dialog for one throwable when the view it is attached to is clicked. onClick
 * inflates the error-details layout and fills its header with the current time, the app's
 * first-run time, the current account and the chained exception messages, then shows the dialog at
 * once. The lower trace text is filled later: a background task reads recent log lines and posts
 * the combined text back to the UI thread. The dialog's report button queues log sharing and
 * writes the throwable to the file log.
 */
package ru.gs.sscclient.mngrs.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.draralor.accuratetime.time.AccurateTime;
import com.draralor.accuratetime.time.model.Time;
import com.draralor.accuratetime.time.model.TimeFrom;

import java.util.Locale;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.time.FastDateFormat;
import ru.gs.sscclient.utils.ThreadUtilities;
import ru.gs.sscclient.utils.logs.FileLog;
import ru.gs.sscclient.utils.logs.LogUtils;

public class AboutClickListener implements View.OnClickListener {

    /**
     * The throwable shown on every click; onClick calls methods on it, so it must not be null.
     */
    Throwable throwable;
    /**
     * Used to inflate the layout, build the dialog, resolve strings and share logs.
     */
    Context context;

    public AboutClickListener(Throwable e, Context context) {
        this.throwable = e;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MaterialAlertDialogBuilder txtAlertDialogBuilder = new MaterialAlertDialogBuilder(context);
        View detailsMessageView = LayoutInflater.from(context).inflate(R.layout.error_details, null);

        TextView fileNameView = detailsMessageView.findViewById(R.id.file_name);

        TextView timeInformation = detailsMessageView.findViewById(R.id.time_information);
        ImageButton expand = detailsMessageView.findViewById(R.id.expand);
        TextView s = detailsMessageView.findViewById(R.id.stack_trace);
        // The trace view starts visible and the expand button hidden; the expand listener below
        // produces the same state if the button is ever shown.
        s.setVisibility(View.VISIBLE);
        expand.setVisibility(View.GONE);
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s.setVisibility(View.VISIBLE);
                expand.setVisibility(View.GONE);
            }
        });
        // Example: 5 March at 14:07:09 prints as 05.03 14:07:09. Locale.US keeps the output the
        // same whatever the device locale is.
        FastDateFormat timeFormatter = FastDateFormat.getInstance("dd.MM HH:mm:ss", Locale.US);
        String accountStr;
        AppAccount currAccount = AppAccount.get();
        // With no current account, a fixed fallback text replaces the login, server and last-sync
        // line.
        if (currAccount != null) {
            accountStr = currAccount.getLogin() + "@" + currAccount.getServerUrl() +
                    "\nCправочники: " + timeFormatter.format(AppAccount.get().getLastSyncOfData());
        } else {
            accountStr = "Нет интформации об аккаунте";
        }


        // When AccurateTime reports the system clock as its source, a marker is appended so that
        // time can be told apart from other sources.
        Time time = AccurateTime.Companion.now();
        String dateFormatted = timeFormatter.format(time.getTime());
        if (time.getFrom() == TimeFrom.SYSTEM) {
            dateFormatted += " (системное)";
        }
        fileNameView.setText(dateFormatted +
                        "\nkosCom 15.9(530) c " + timeFormatter.format(MyApp.getFirstRunTime()) + "\n" + accountStr + "\n\n" +
                        getExceptionMessage(throwable)
        );
        // The top stack frames are collected here, before the background task starts, so that task
        // only has to read logs.
        String exceptionStackTrace = getStackTrace(throwable);
        ThreadUtilities.getGeneralQueue().postRunnable(() -> {
            // Runs on the general queue because reading the log file is I/O; if no lines come
            // back, the trace view is left empty, without even the stack frames.
            String[] lines = FileLog.getLastLine(5);
            if (lines == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder(lines.length);
            stringBuilder.append(exceptionStackTrace).append("\n");
            // Lines are appended from the last index down to zero, so the view shows them in the
            // reverse of the array order.
            for (int i = lines.length - 1; i > -1; i--) {
                stringBuilder.append(lines[i]);
                stringBuilder.append("\n");
            }
            // Views may only be touched on the UI thread, so the finished text is posted back
            // through the UI handler.
            ThreadUtilities.getUiHandler().post(() -> {
                s.setText(stringBuilder.toString());
            });
        });

        txtAlertDialogBuilder.setView(detailsMessageView)
                .setPositiveButton(R.string.alert_ok, null)
                .setNegativeButton(R.string.alert_report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Log sharing is queued off the UI thread; only exceptions thrown
                            // while posting it or while logging the throwable are caught here and
                            // turned into a long toast.
                            ThreadUtilities.getGeneralQueue().postRunnable(()->LogUtils.shareLog(context));
                            FileLog.e(throwable);
                        } catch (Exception e) {
                            Toast.makeText(MyApp.getAppContext(),
                                    context.getString(R.string.in_debug_crash_report_not_enabled),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

        AlertDialog d = txtAlertDialogBuilder.create();
        d.show();
    }

    /**
     * Builds "message : class name" for the throwable, or just the class name when the message is
     * null, then appends each cause after a blank line by recursion. Example: IOException("disk
     * full") caused by a RuntimeException with no message gives "disk full : java.io.IOException",
     * a blank line, then "java.lang.RuntimeException".
     */
    public String getExceptionMessage(Throwable throwable) {
        String throwableStr = throwable.getLocalizedMessage();
        String throwableName = throwable.getClass().getName();
        if (throwableStr != null) {
            throwableStr = throwableStr + " : " + throwableName;
        } else {
            throwableStr = throwableName;
        }
        if (throwable.getCause() != null) {
            throwableStr += "\n\n" + getExceptionMessage(throwable.getCause());
        }
        return throwableStr;
    }

    /**
     * Returns at most the top three frames, one per line: i++ == 2 becomes true right after the
     * third append. An empty trace gives an empty string.
     */
    private String getStackTrace(Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for(StackTraceElement element: throwable.getStackTrace()) {
            stringBuilder.append(element.toString()).append("\n");
            if (i++ == 2) break;
        }
        return stringBuilder.toString();
    }
}
