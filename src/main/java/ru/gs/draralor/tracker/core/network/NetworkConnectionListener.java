package ru.gs.draralor.tracker.core.network;

/**
 * Слушатель изменений подключения
 */
public interface NetworkConnectionListener {

	/**
	 * Подключение изменилось
	 */
	void onChanged(boolean isConnect);

	/**
	 * Произошла ошибка
	 */
	void onError(Throwable e);
}
