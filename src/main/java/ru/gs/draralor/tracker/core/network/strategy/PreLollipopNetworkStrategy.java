/*
 * Tracks connectivity on older APIs by registering a BroadcastReceiver for the connectivity-change
 * broadcast on the given context, and unregistering it from that same context in release.
 * Registration and unregistration failures go to onError.
 */
package ru.gs.draralor.tracker.core.network.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Версие стратегиии проверки соединения для API < 21
 */
public class PreLollipopNetworkStrategy extends BaseNetworkConnectionStrategyImpl {
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Kept so that release unregisters from the same context the receiver was registered on.
	 */
	private Context context;

	public PreLollipopNetworkStrategy(Context context) {
		try {
			this.context = context;
			IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					// Each broadcast re-reads the active network. No active network gives false;
					// otherwise the result is its isConnected state.
					onConnectionChanged(networkInfo != null && networkInfo.isConnected());
				}
			};
			this.context.registerReceiver(broadcastReceiver, intentFilter);
		} catch (Throwable throwable) {
			onError(throwable);
		}
	}

	@Override
	protected void release() {
		try {
			context.unregisterReceiver(broadcastReceiver);
		} catch (Throwable throwable) {
			onError(throwable);
		}
	}
}
