/*
 * Keeps the tracker's single ongoing notification up to date: the badge shows sent points, the
 * subtext shows points still waiting, and the icon or colour follows the provider status.
 * initializeData must run before any method that calls notifyPanel, because it creates the builder
 * and the NotificationManager; only cannotSendPointWithoutNet initializes them itself. On API 19
 * and lower a send or a failure makes the icon "blink": a send or error icon is shown, and after
 * BLINK_TIME milliseconds the notificationNotBusy runnable restores the wait icon. On newer APIs
 * the wait state is shown through the notification colour instead.
 */
package ru.gs.draralor.tracker.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import ru.gs.draralor.tracker.R;
import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatus;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusManager;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType;
import ru.gs.draralor.tracker.db.DbManager;

/**
 * Класс, который упраляет отображением и сменой иконок, текста, цвета и тд в notification.
 */
public class NotificationPanel {


    /**
     * Channel id passed to the builder; the channel itself is not created here.
     */
    public static String NOTIFICATION_CHANNEL_ID = "tracker_notifications_channel_id";
    /**
     * Length of the blink in milliseconds.
     */
    public static final int BLINK_TIME = 400;
    /**
     * Every notify uses this id, so each update replaces the previous notification.
     */
    public static int NOTIFICATION_ID = 16755387;
    Notification notification;
    NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;
    /**
     * Running total of sent points across updates.
     */
    int sendCount = 0;
    /**
     * Points waiting to be sent, shown in the subtext when nonzero.
     */
    long savedCount = 0;


    /**
     * Only seeds the waiting count from the database; the notification is not built until
     * initializeData.
     */
    public NotificationPanel(String currentSenderId) {
        savedCount = DbManager.getDbInstance().globalLocationDao().count(currentSenderId);
    }

    /**
     * Обновляет уведомление, когда точки не удалось отправить.
     */
    protected void simulateNotSentAction(int pointsWasSent, long pointsWaitingSend) {
        // The waiting count is replaced by the caller's value, while the sent total is added to.
        savedCount = pointsWaitingSend;
        sendCount += pointsWasSent;

        if (savedCount == 0) {
            mBuilder.setSubText(TrackerManager.getContext().getString(R.string.tracker_lib_app_name));
        } else
            mBuilder.setSubText(TrackerManager.getContext().getString(R.string.tracker_lib_waiting_points) + " " + savedCount);
        // The badge shows only this call's sent points, not the running total.
        mBuilder.setNumber(pointsWasSent);

        if (Build.VERSION.SDK_INT > 19) {
            notifyPanel();
        } else {
            changeIconToErrorState();
            notifyPanel();
            // The Handler is bound to the calling thread's Looper, so this needs a thread that has
            // one.
            Handler handler = new Handler();
            handler.postDelayed(notificationNotBusy, BLINK_TIME);
        }
    }

    private void notifyPanel() {
        notification = mBuilder.build();
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void changeIconToErrorState() {
        // TODO УЧЕСТЬ ВСЕ ОШИБКИ
        ProvidersStatus providersStatus = ProvidersStatusManager.getProvidersStatus();
        ProvidersStatusType status = providersStatus.getStatusType();
        // The error-state icon is chosen by provider status: ERROR, WARNING or any other status.
        if (status.equals(ProvidersStatusType.ERROR))
            mBuilder.setSmallIcon(R.drawable.tracker_lib_green_red);
        else if(status.equals(ProvidersStatusType.WARNING))
            mBuilder.setSmallIcon(R.drawable.tracker_lib_yellow_red);
        else
            mBuilder.setSmallIcon(R.drawable.tracker_lib_red_red);
    }

    /**
     * Adds to the sent total and clears the waiting count, then shows the total on the badge.
     */
    protected void simulateSent(int guardSendCount) {
        sendCount += guardSendCount;
        savedCount = 0;
        mBuilder.setSubText(TrackerManager.getContext().getString(R.string.tracker_lib_app_name));
        mBuilder.setNumber(sendCount);

        if (Build.VERSION.SDK_INT > 19) {
            notifyPanel();
        } else {
            changeIconToSendState();
            notifyPanel();
            Handler handler = new Handler();
            handler.postDelayed(notificationNotBusy, BLINK_TIME);
        }

    }



    private void changeIconToSendState() {
        // TODO УЧЕСТЬ ВСЕ ОШИБКИ
        ProvidersStatus providersStatus = ProvidersStatusManager.getProvidersStatus();
        ProvidersStatusType status = providersStatus.getStatusType();
        if (status.equals(ProvidersStatusType.ERROR))
            mBuilder.setSmallIcon(R.drawable.tracker_lib_green_green);
        else if(status.equals(ProvidersStatusType.WARNING))
            mBuilder.setSmallIcon(R.drawable.tracker_lib_yellow_green);
        else
            mBuilder.setSmallIcon(R.drawable.tracker_lib_red_green);
    }

    /**
     * Creates the builder and manager on first use, then adds one waiting point per call.
     */
    protected void cannotSendPointWithoutNet() {
        if (mBuilder == null)
            initializeData();
        savedCount++;
        mBuilder.setSubText(TrackerManager.getContext().getString(R.string.tracker_lib_waiting_points) + " " + savedCount);
        mBuilder.setNumber(sendCount);
        notifyPanel();
    }

    protected void stopSimulateNotificationBusy() {
        changeIconToWaitState();
        notifyPanel();
    }


    /**
     * Posted with a delay to end the blink by restoring the wait icon.
     */
    Runnable notificationNotBusy = new Runnable() {
        @Override
        public void run() {
            stopSimulateNotificationBusy();
        }
    };

    /**
     * Above API 19 only the colour changes and the icon is kept; at API 19 and lower the small
     * icon is swapped instead.
     */
    private void changeIconToWaitState() {
        ProvidersStatus providersStatus = ProvidersStatusManager.getProvidersStatus();
        ProvidersStatusType status = providersStatus.getStatusType();
        if (status.equals(ProvidersStatusType.OK))
            if (Build.VERSION.SDK_INT > 19)
                mBuilder.setColor(ContextCompat.getColor(TrackerManager.getContext(), R.color.tracker_lib_notification_green_wait));
            else
                mBuilder.setSmallIcon(R.drawable.tracker_lib_green_white);
        else if (status.equals(ProvidersStatusType.WARNING))
            if (Build.VERSION.SDK_INT > 19)
                mBuilder.setColor(ContextCompat.getColor(TrackerManager.getContext(), R.color.tracker_lib_notification_yellow_wait));
            else
                mBuilder.setSmallIcon(R.drawable.tracker_lib_yellow_white);
        else//Error!
            if (Build.VERSION.SDK_INT > 19)
                mBuilder.setColor(ContextCompat.getColor(TrackerManager.getContext(), R.color.tracker_lib_notification_red_wait));
            else
                mBuilder.setSmallIcon(R.drawable.tracker_lib_red_white);
    }

    /**
     * Null until initializeData runs, then the last notification built.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * The builder must exist before building and before any later notify.
     */
    public void initializeData() {
        makeDefaultBuilder();
        notification = mBuilder.build();
        mNotificationManager = (NotificationManager) TrackerManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * Rebuilds the builder from scratch using the current counters, which drops any icon, colour
     * or text set earlier.
     */
    public void makeDefaultBuilder() {
        //Обычная иконка
        Bitmap largeIcon = BitmapFactory.decodeResource(TrackerManager.getContext().getResources(), R.drawable.tracker_lib_notification_icon);


        mBuilder = new NotificationCompat.Builder(TrackerManager.getContext(),NOTIFICATION_CHANNEL_ID)
                .setContentTitle(TrackerManager.getContext().getString(R.string.tracker_lib_tracking_active))
                .setOngoing(true)
                .setNumber(sendCount)
                .setContentText(TrackerManager.getContext().getString(R.string.tracker_lib_monitoring_info))
                .setSubText(savedCount == 0 ? TrackerManager.getContext().getString(R.string.tracker_lib_app_name) : TrackerManager.getContext().getString(R.string.tracker_lib_waiting_points) + " " + savedCount)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(TrackerManager.getContext().getString(R.string.tracker_lib_monitoring_info)));


        // A tap opens the registered activity only when one is set; SINGLE_TOP reuses it if it is
        // already on top.
        if (TrackerManager.getActivityClass() != null) {

            Intent intent = new Intent(TrackerManager.getContext(), TrackerManager.getActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent;
            // FLAG_IMMUTABLE exists from API 23 and is required on API 31 and above.
            if (Build.VERSION.SDK_INT >= 23) {
                pIntent = PendingIntent.getActivity(TrackerManager.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pIntent = PendingIntent.getActivity(TrackerManager.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mBuilder.setContentIntent(pIntent);
        }


        // From API 21 the notification is hidden on the secure lock screen; below that only the
        // large bitmap icon is set here.
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setVisibility(Notification.VISIBILITY_SECRET);
            mBuilder.setSmallIcon(R.drawable.tracker_lib_notification_icon);
        } else {
            mBuilder.setLargeIcon(largeIcon);
        }


        // Applies the wait-state colour or icon for the current provider status.
        changeIconToWaitState();
    }

    /**
     * Rebuilds from defaults and, when the status is not OK, replaces the content text with the
     * status error text; the manager must already be initialized.
     */
    public void updateNotificationView() {
        TrackerManager.saveLogForSender("updateNotificationView()");
        ProvidersStatus status = ProvidersStatusManager.getProvidersStatus();
        makeDefaultBuilder();
        if (!status.getStatusType().equals(ProvidersStatusType.OK)) {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(status.getDefaultErrorText())).setContentText(status.getDefaultErrorText());
        }
        notifyPanel();
    }
}
