package ru.gs.draralor.tracker.core.notifiers;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.gs.draralor.tracker.TrackerManager;

/**
 * <p>
 * Класс служит для рассылки сообщений о действиях трекера.<br>
 * <p>
 * Рассылаемые сообщения:<br>
 * <p>
 * START_COMMAND - сообщение о старте отслеживания<br>
 * STOP_COMMAND - сообщение об остановке отслеживания<br>
 * POINT_SENT_SUCCESSFULLY - сообщение о том, что точка была отправлена на сервер. P.S. Сообщение содержит булеан с состоянием отправки (true - успешно, false - ошибка)<br>
 * PROVIDERS_STATUS_CHANGED - сообщение о том, что изменились статусы провайдеров<br>
 * TRACKER - общая рассылка<br>
 * </p>
 */
public class TrackerStatusNotifier {
    /**
     * Общее имя рассылки
     */
    public static final String TRACKER = "tracker";

    /**
     * Название рассылки о запуске
     */
    public static final String START_COMMAND = "tracker_start_command";

    /**
     * Название рассылки об остановке
     */
    public static final String STOP_COMMAND = "tracker_stop_command";

    /**
     * Название рассылки о том, что точка была отправлена
     */
    public static final String POINT_SENT_SUCCESSFULLY = "tracker_point_sent_successfully";

    /**
     * Название рассылки о том, что изменились статусы провайдеров
     */
    public static final String PROVIDERS_STATUS_CHANGED = "tracker_providers_status_changed";

    /**
     * Сообщение о запуске
     */
    public static void sendTrackingStart() {
        // Every message goes out under the single TRACKER action; receivers tell them apart by
        // which extra key is present.
        Intent intent = new Intent(TRACKER).putExtra(START_COMMAND, true);
        // Needs TrackerManager.getContext() to return a context at call time.
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
        // Besides the local broadcast, TrackerManager also gets a connection event with true for
        // start; stop sends false.
        TrackerManager.sendLocationServiceConnectionEvent(true);
    }

    /**
     * Сообщение об остановке
     */
    public static void sendTrackingStop() {
        Intent intent = new Intent(TRACKER).putExtra(STOP_COMMAND, true);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
        TrackerManager.sendLocationServiceConnectionEvent(false);
    }

    /**
     * Сообщение о том, что точка была отправлена
     *
     * @param sendSuccessfully успешность отправки
     */
    public static void sendPointWasSent(boolean sendSuccessfully) {
        // Unlike the other messages, the extra here carries the send result, so false means a
        // failed send, not a missing message.
        Intent intent = new Intent(TRACKER).putExtra(POINT_SENT_SUCCESSFULLY, sendSuccessfully);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }

    /**
     * Сообщение о том, что изменились статусы провайдеров
     */
    public static void sendProviderStatusChanged() {
        Intent intent = new Intent(TRACKER).putExtra(PROVIDERS_STATUS_CHANGED, true);
        LocalBroadcastManager.getInstance(TrackerManager.getContext()).sendBroadcast(intent);
    }
}
