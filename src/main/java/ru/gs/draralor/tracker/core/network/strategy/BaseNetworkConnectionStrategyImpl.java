package ru.gs.draralor.tracker.core.network.strategy;

import java.util.ArrayList;

import ru.gs.draralor.tracker.core.network.NetworkConnectionListener;
import ru.gs.draralor.tracker.core.network.NetworkConnectionStrategy;

/**
 * Базовая стартегия проверки соединения
 */
public abstract class BaseNetworkConnectionStrategyImpl implements NetworkConnectionStrategy {
	/**
	 * Stays null until the first listener is added, so notify loops and removeListeners
	 * check for null; removeOnNetworkConnectionListener does not.
	 */
	protected ArrayList<NetworkConnectionListener> listeners;

	/**
	 * Уведомляет подключенные слушатели
	 */
	protected void onConnectionChanged(boolean isConnect) {
		// Index loop re-reads size each pass, so a listener added during notification is also
		// called in this round.
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			NetworkConnectionListener listener = listeners.get(i);
			listener.onChanged(isConnect);
		}
	}

	/**
	 * Рассылает ошибки по слушателям
	 */
	protected void onError(Throwable throwable) {
		for (int i = 0; listeners != null && i < listeners.size(); i++) {
			NetworkConnectionListener listener = listeners.get(i);
			listener.onError(throwable);
		}
	}

	@Override
	public void addOnNetworkConnectionListener(NetworkConnectionListener listener) {
		if (listeners == null)
			listeners = new ArrayList<>();
		listeners.add(listener);
	}

	@Override
	public void removeOnNetworkConnectionListener(NetworkConnectionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Убирает все слушатели и производит освобождение ресурсов
	 */
	@Override
	public void removeListeners() {
		if (listeners != null)
			listeners.clear();
		release();
	}

	/**
	 * Производит освобождение ресурсов
	 */
	protected abstract void release();
}
