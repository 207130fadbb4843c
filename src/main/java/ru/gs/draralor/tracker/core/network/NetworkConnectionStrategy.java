package ru.gs.draralor.tracker.core.network;

/**
 * Стратегия проверки соединения сети, в зависимости от версий API
 */
public interface NetworkConnectionStrategy {

	/**
	 * Регистрация изменения подключения
	 */
	void addOnNetworkConnectionListener(NetworkConnectionListener listener);

	/**
	 * Анрегистрация изменения подключения
	 */
	void removeOnNetworkConnectionListener(NetworkConnectionListener listener);

	/**
	 * Убирает все слушатели
	 */
	void removeListeners();
}
