/*
 * Tracks internet connectivity through ConnectivityManager network callbacks. The constructor
 * registers a callback for networks with the internet capability and passes changes to the
 * listeners held by the base class, and release unregisters that same callback. Failures in either
 * step go to onError instead of being thrown.
 */
package ru.gs.draralor.tracker.core.network.strategy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.RequiresApi;

import java.util.HashSet;
import java.util.Set;

/**
 * Версия стратегиии проверки соединения для API >= 21
 */
public class LollipopNetworkStrategy extends BaseNetworkConnectionStrategyImpl {
	private ConnectivityManager connectivityManager;
	private ConnectivityManager.NetworkCallback networkCallback;

	@RequiresApi(21)
	public LollipopNetworkStrategy(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkCallback = new ConnectivityManager.NetworkCallback() {
				// Holds the networks that are currently up. onAvailable reports true for every
				// network that appears, so listeners may hear true again while already connected;
				// for example, Wi-Fi and then mobile data gives two true calls.
				private final Set<Network> availableNetworks = new HashSet<>();

				@Override
				public void onAvailable(Network network) {
					availableNetworks.add(network);
					onConnectionChanged(true);
				}

				@Override
				public void onLost(Network network) {
					// If mobile data is lost while Wi-Fi is still in the set, the set is not empty
					// and no false is sent.
					availableNetworks.remove(network);
					if (availableNetworks.isEmpty()) {
						onConnectionChanged(false);
					}
				}
			};

			// Only networks with the internet capability are tracked; onAvailable and onLost fire
			// per network, so false is reported only once no tracked network is still up.
			connectivityManager.registerNetworkCallback(new NetworkRequest.Builder()
					.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
					.build(), networkCallback);
		} catch (Throwable throwable) {
			onError(throwable);
		}
	}

	@RequiresApi(21)
	@Override
	protected void release() {
		try {
			connectivityManager.unregisterNetworkCallback(networkCallback);
		} catch (Throwable throwable) {
			onError(throwable);
		}
	}
}
