/*
 * Holds the tracker's current picture of location providers: whether the network and GPS providers
 * are enabled, whether points are being collected and sent, a status type, and a text for ERROR or
 * WARNING. All four flags start true, with type OK and no text. setStatusType is the only setter
 * that also notifies, through TrackerManager; every other setter only stores its value.
 */
package ru.gs.draralor.tracker.core.providersStatus;

import java.io.Serializable;

import ru.gs.draralor.tracker.TrackerManager;

public class ProvidersStatus implements Serializable {

    /**
     * Включён ли провайдер сетевого местоположения
     */
    private boolean isNetworkEnabled = true;

    /**
     * Включён ли GPS-провайдер
     */
    private boolean isGPSEnabled = true;

    /**
     * Собираются ли точки
     */
    private boolean arePointsCollecting = true;

    /**
     * Отправляются ли точки
     */
    private boolean arePointsSending = true;

    /**
     *  Тип статуса с состоянием провайдеров
     */
    private ProvidersStatusType statusType = ProvidersStatusType.OK;

    /**
     * Текст Error/Warning по умолчанию (нужен только в том случае, если поставлен статус ERROR или WARNING)
     */
    private String defaultErrorText = null;

    public String getDefaultErrorText() {
        return defaultErrorText;
    }

    /**
     * Its name differs from its getter, but it writes the same field that getDefaultErrorText
     * returns; passing null clears the text.
     */
    public void setDefaultErrorWarningText(String defaultErrorText) {
        this.defaultErrorText = defaultErrorText;
    }

    public ProvidersStatusType getStatusType() {
        return statusType;
    }

    /**
     * Sends the providers status type event on every call, even when the type is unchanged,
     * because no comparison is made.
     */
    public void setStatusType(ProvidersStatusType statusType) {
        this.statusType = statusType;
        TrackerManager.sendProvidersStatusTypeEvent(statusType);
    }

    public boolean arePointsCollecting() {
        return arePointsCollecting;
    }

    public void setArePointsCollecting(boolean arePointsCollecting) {
        this.arePointsCollecting = arePointsCollecting;
    }

    public boolean arePointsSending() {
        return arePointsSending;
    }

    public void setArePointsSending(boolean arePointsSending) {
        this.arePointsSending = arePointsSending;
    }

    public boolean isNetworkEnabled() {
        return isNetworkEnabled;
    }

    public void setNetworkEnabled(boolean isNetworkEnabled) {
        this.isNetworkEnabled = isNetworkEnabled;
    }

    /**
     * Получить значение gps-провайдера
     */
    public boolean isGPSEnabled() {
        return isGPSEnabled;
    }

    /**
     * Установить значение gps-провайдера
     */
    public void setGPSEnabled(boolean isGPSEnabled) {
        this.isGPSEnabled = isGPSEnabled;
    }
}
