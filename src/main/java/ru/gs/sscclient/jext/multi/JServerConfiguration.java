package ru.gs.sscclient.jext.multi;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ReceivableItemJson;

/**
 * Параметры трекера назначения конкретным аккаунтам будут настраиваться на сервере и передаваться в приложение параметрами
 */
public class JServerConfiguration extends ReceivableItemJson {

    /**
     * Хост демона
     */
    private String daemonHost;

    /**
     * Порт демона
     */
    private int daemonPort;

    /**
     * Время в секундах, через которое проверяется, не перемещается ли устройство
     */
    private int activityFastTime;

    /**
     *  Максимально допустимое расстояние устройства в активном состоянии при перемещении со скорость >= 30 км/ч. Проценты
     */
    private int activityFastDistance;

    /**
     *  Время в секундах, через которое проверяется, не пешеход ли вы
     */
    private int activityWalkingTime;

    /**
     * Максимально допустимое расстояние для пешехода. Метры
     */
    private int activityWalkingDistance;

    /**
     * Частота синхронизации. Задаётся в минутах
     */
    private int timerSendingFrequency;

    /**
     * Every key is required; a missing key throws JSONException from getString, getInt or
     * getJSONObject.
     */
    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        JSONObject jsonAndroid = json.getJSONObject("android");
        // Fields live under the nested "android" object, not at the top level of the response.
        daemonHost = jsonAndroid.getString("automapDaemonHost");
        daemonPort = jsonAndroid.getInt("automapDaemonPort");
        timerSendingFrequency = jsonAndroid.getInt("timerSendingFrequency");

        // Fast and walking settings each come as an object with "time" and "distance".
        JSONObject jsonFast = jsonAndroid.getJSONObject("activityTypeFast");
        activityFastTime = jsonFast.getInt("time");
        activityFastDistance = jsonFast.getInt("distance");

        JSONObject jsonWalking = jsonAndroid.getJSONObject("activityWalking");
        activityWalkingTime = jsonWalking.getInt("time");
        activityWalkingDistance = jsonWalking.getInt("distance");
    }

    public String getDaemonHost() {
        return daemonHost;
    }

    public int getDaemonPort() {
        return daemonPort;
    }

    public int getActivityFastTime() {
        return activityFastTime;
    }

    public int getActivityFastDistance() {
        return activityFastDistance;
    }

    public int getActivityWalkingTime() {
        return activityWalkingTime;
    }

    public int getActivityWalkingDistance() {
        return activityWalkingDistance;
    }

    public int getTimerSendingFrequency() {
        return timerSendingFrequency;
    }

    @Override
    public String getInnerTag() {
        return "tracking";
    }

    @Override
    public String getRestPath() {
        return "configuration";
    }
}
