/*
 * ConnectivityLiveData reports connectivity to its observers as a Boolean while they are active.
 * onActive takes the first value from ConnectivityManager, then builds a network strategy for the
 * running API level and listens to it. The strategy's change callbacks post the new state, and its
 * errors fall back to a fresh ConnectivityManager check. onInactive drops the strategy, so each
 * activation starts with a new one.
 */
package ru.gs.draralor.tracker.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.lifecycle.LiveData;

import ru.gs.draralor.tracker.core.network.strategy.LollipopNetworkStrategy;
import ru.gs.draralor.tracker.core.network.strategy.PreLollipopNetworkStrategy;

/**
 * Состояние подключения к сети в виде LiveData: true - есть подключение, false - нет
 */
public class ConnectivityLiveData extends LiveData<Boolean> implements NetworkConnectionListener {

    private final Context context;
    private NetworkConnectionStrategy strategy;

    public ConnectivityLiveData(Context context) {
        // Keeps the application context when there is one, so this LiveData does not hold an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The strategy for the API level is registered while there are active observers only.
     * Observers get the current state at once, then every change.
     */
    @Override
    protected void onActive() {
        super.onActive();
        postValue(isConnectedNow());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            strategy = new LollipopNetworkStrategy(context);
        } else {
            strategy = new PreLollipopNetworkStrategy(context);
        }
        strategy.addOnNetworkConnectionListener(this);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // Clearing the field makes the next onActive build a new strategy instead of reusing one
        // whose listeners were removed.
        if (strategy != null) {
            strategy.removeListeners();
            strategy = null;
        }
    }

    @Override
    public void onChanged(boolean isConnect) {
        // Callbacks come from a system thread, so the value is posted to the main thread.
        postValue(isConnect);
    }

    @Override
    public void onError(Throwable e) {
        postValue(isConnectedNow());
    }

    private boolean isConnectedNow() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as disconnected, and so does a null active network
        // below.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
