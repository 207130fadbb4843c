/*
 * The outer receiver ignores every broadcast it gets; the nested receiver listens on the app-local
 * broadcast bus for the NETWORK_CHANGED action and forwards each such broadcast to a callback, so
 * callers register it with a context, receive networkStateChanged calls, then unregister it.
 */
package ru.gs.draralor.tracker.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Приемник сообщений об изменении сетевого подключения
 */
@Deprecated
public class SystemNetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Сообщение об изменении состояния сети
     */
    public static final String NETWORK_CHANGED = "network_changed";

    /**
     * Прием локальных сообщений об изменении состояния сети
     */
    @Deprecated
    public static class NetworkChangesReceiver extends BroadcastReceiver {
        /**
         * Set once by the constructor; onReceive calls it for each matching local broadcast.
         */
        NetworkChangeReceiverCallback callback;

        public NetworkChangesReceiver(NetworkChangeReceiverCallback callback) {
            super();
            this.callback = callback;
        }

        public void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SystemNetworkChangeReceiver.NETWORK_CHANGED);
            // Only the LocalBroadcastManager is used, so only broadcasts sent through it with the
            // NETWORK_CHANGED action reach this receiver, not system broadcasts.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        public void unregister(Context context) {
            // Reverses register; call it once updates are no longer wanted so the manager stops
            // delivering to this receiver.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent content is not read; every delivered broadcast just triggers the
            // callback.
            callback.networkStateChanged();
        }

        /**
         * Интерфейс обратного вызова об изменении состояния сети
         */
        public interface NetworkChangeReceiverCallback {
            void networkStateChanged();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {}
}
