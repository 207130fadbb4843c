/*
 * Builds AutomapGS protobuf packets from tracker data: getPointPacket wraps a stored global
 * location as a POINT packet, and the gauge factories each fill a Gauge with a navigation time and
 * one or more readings, each reading appended as a matching can flag, port number and analog
 * value. buildPacket wraps a Gauge as a GAUGE packet, whose serialized bytes are stored in a
 * GaugeData together with the sender settings id, and getPacket parses those bytes back. Most
 * gauge factories stamp the current time in whole seconds, while the point-metadata gauge uses the
 * location's own fix time.
 */
package ru.gs.draralor.tracker.db;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Build;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

import ru.draralor.automapgslibrary.AutomapGS;
import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.ActivityRecognitionIntentService;
import ru.gs.draralor.tracker.db.entity.GaugeData;
import ru.gs.draralor.tracker.db.entity.TrackerGlobalLocation;

/**
 * Преобразователь сохраненных в БД данных с данными в формате protobuf
 */
public class DbDataTransformer {
    /**
     * Преобразование координаты в proto-пакет
     *
     * @param global координата, сохраненная в БД в глобальном формате
     * @return пакет в protobuf-формате
     */
    public static AutomapGS.Packet getPointPacket(TrackerGlobalLocation global) {
        // Coordinates are sent as hemisphere flags plus absolute values scaled by 10^7 and
        // truncated to int, e.g. lat -55.5 gives north=false and lat 555000000; a value of exactly
        // 0 counts as south or west. Navtime is milliseconds divided by 1000, i.e. seconds, and
        // the stored HDOP is divided by 5.
        AutomapGS.Point.Builder point = AutomapGS.Point
                .newBuilder()
                .setEast(global.getLon() > 0)
                .setNorth(global.getLat() > 0)
                .setLat(Math.abs((int) (global.getLat() * 1E07)))
                .setLon(Math.abs((int) (global.getLon() * 1E07)))
                .setSpeed(global.getSpeed())
                .setHeight(global.getHeight())
                .setCourse(global.getCourse())
                .setHdop(global.getHdop() / 5)
                .setNavtime((int) (global.getNavTime() / 1000))
                .setGpsCount(global.getGpsCount());

        // The Point is serialized into the data field of a POINT-typed Packet, so a reader must
        // check the type before parsing data as a Point.
        return AutomapGS.Packet
                .newBuilder()
                .setType(AutomapGS.Packet.Type.POINT)
                .setData(point.build().toByteString())
                .build();
    }

    /**
     * Создание объекта датчика геозоны, в который изначально выставлялось событие входа в зону
     */
    public static GaugeData createGaugeWithGeofenceTransitionEnter(long placeId,
                                                                   String senderSettingsId) {
        // Port 50 with placeId as the analog value; the timestamp is the current time, not the
        // time of the geofence event.
        return createGauge(50, placeId, senderSettingsId);
    }

    /**
     * Создание объекта датчика геозоны, в который изначально выставлялось событие выхода из зоны
     */
    public static GaugeData createGaugeWithGeofenceTransitionExit(long placeId,
                                                                  String senderSettingsId) {
        // Same shape as the enter gauge, but on port 51.
        return createGauge(51, placeId, senderSettingsId);
    }

    /**
     * Создание датчика с дополнительными данными координаты
     *
     * @param context  контекст приложения
     * @param location координата
     * @return пакет данных датчика, который содержит дополительные данные координатной точки
     */
    public static GaugeData createGaugeWithPointMetadata(Context context, Location location, String senderSettingsId) {
        // Unlike the createGauge path, navtime here comes from the location's fix time, converted
        // from milliseconds to seconds.
        AutomapGS.Gauge.Builder gaugeData = AutomapGS.Gauge.newBuilder();
        gaugeData.setNavtime((int) (location.getTime() / 1000));

        // Passing a null receiver only reads the last sticky battery broadcast without registering
        // anything; when it returns null the battery reading is simply left out.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            int batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryMax = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Integer arithmetic truncates: level 2 of scale 3 gives 200 / 3 = 66 percent.
            int batteryPercent = batteryLevel * 100 / batteryMax;

            // Port 52 carries the battery percent.
            gaugeData
                    .addCan(false)
                    .addPort(52)
                    .addValue(AutomapGS.Gauge.Value
                            .newBuilder()
                            .setAnalog(batteryPercent));
        }
        // Port 53 always carries the accuracy reported by Location.getAccuracy.
        gaugeData
                .addCan(false)
                .addPort(53)
                .addValue(AutomapGS.Gauge.Value
                        .newBuilder()
                        .setAnalog(location.getAccuracy()));

        // Port 54 encodes the network state reported by TrackerManager as 2 for online and 1
        // otherwise.
        gaugeData
                .addCan(false)
                .addPort(54)
                .addValue(AutomapGS.Gauge.Value
                        .newBuilder()
                        .setAnalog(TrackerManager.isNetworkStateOnline() ? 2.0F : 1.0F));

        // Port 64 is added only when the location has extras; the "satellites" extra defaults to
        // -1 when absent.
        if (location.getExtras() != null) {
            gaugeData
                    .addCan(false)
                    .addPort(64)
                    .addValue(AutomapGS.Gauge.Value.newBuilder().setAnalog(location.getExtras().getInt("satellites", -1)));
        }

        // The whole Gauge is wrapped as a GAUGE packet and stored as raw bytes, which getPacket
        // can parse back.
        GaugeData gauge = new GaugeData();
        gauge.data = buildPacket(gaugeData).toByteArray();
        gauge.senderSettingsId = senderSettingsId;
        return gauge;
    }

    /**
     * Создание нового объекта датчика
     *
     * @param gaugeId порт датчика
     * @param value значение датчика (аналоговое)
     * @return объект-обертка пакета датчика
     */
    private static GaugeData createGauge(int gaugeId, long value, String senderSettingsId) {
        // Shared single-reading builder: one can=false entry, port gaugeId and value as the analog
        // reading, stamped with the current time in seconds.
        AutomapGS.Gauge.Builder gaugeData = AutomapGS.Gauge.newBuilder();
        gaugeData.setNavtime((int) (System.currentTimeMillis() / 1000));
        gaugeData.addCan(false)
                .addPort(gaugeId)
                .addValue(AutomapGS.Gauge.Value
                        .newBuilder()
                        .setAnalog(value));
        GaugeData gauge = new GaugeData();
        gauge.data = buildPacket(gaugeData).toByteArray();
        gauge.senderSettingsId = senderSettingsId;
        return gauge;
    }

    /**
     * Создание пакета датчика
     */
    private static AutomapGS.Packet buildPacket(AutomapGS.Gauge.Builder gauge) {
        // The Gauge is serialized into the data field of a GAUGE-typed Packet; getPacket reverses
        // this.
        return AutomapGS.Packet
                .newBuilder()
                .setType(AutomapGS.Packet.Type.GAUGE)
                .setData(gauge.build().toByteString())
                .build();
    }

    /**
     * Lets callers build a Gauge themselves, with any number of readings and their own navtime;
     * this method only wraps and stores it.
     */
    public static GaugeData createGaugeData(AutomapGS.Gauge.Builder gaugeBuilder, String senderSettingsId) {
        GaugeData gauge = new GaugeData();
        gauge.data = buildPacket(gaugeBuilder).toByteArray();
        gauge.senderSettingsId = senderSettingsId;
        return gauge;
    }

    /**
     * Создание пакета датчика, который содержит в себе факт работы нашего приложения
     */
    public static GaugeData createGaugeWithAppVersion(String senderSettingsId) {
        // This overload sends the fixed value 2 on port 55, while the other overload sends the
        // given versionCode on the same port.
        return createGauge(55, 2, senderSettingsId);
    }

    /**
     * Создание пакета датчика, который содержит в себе факт работы нашего приложения
     */
    public static GaugeData createGaugeWithAppVersion(String senderSettingsId, int versionCode) {
        return createGauge(55, versionCode, senderSettingsId);
    }

    /**
     * Создание пакета датчика, в котором содержится код активности
     * @param detectedActivity код активности
     */
    public static GaugeData createGaugeWithActivityRecognitionCode(int detectedActivity, String senderSettingsId) {
        // The raw detected activity is mapped through ActivityRecognitionIntentService before
        // being sent on port 56.
        Integer activityCode = ActivityRecognitionIntentService.getActivityAnalogCode(detectedActivity);
        return createGauge(56, activityCode.intValue(), senderSettingsId);
    }

    /**
     * Создает в пакете данные о том, что мониторинг выключен или включен
     */
    public static GaugeData createGaugeDataWithMonitoringState(boolean isMonitoringFullyEnabled, String senderSettingsId) {
        AutomapGS.Gauge.Builder gaugeData = AutomapGS.Gauge.newBuilder();
        gaugeData.setNavtime((int) (System.currentTimeMillis() / 1000));
        // Port 57 holds 2 when monitoring is fully enabled and 1 otherwise, the same 2/1
        // convention as the other boolean gauges.
        gaugeData.addCan(false)
                .addPort(57)
                .addValue(AutomapGS.Gauge.Value.newBuilder().setAnalog(isMonitoringFullyEnabled ? 2 : 1));

        GaugeData gauge = new GaugeData();
        gauge.data = buildPacket(gaugeData).toByteArray();
        gauge.senderSettingsId = senderSettingsId;
        return gauge;
    }

    public static GaugeData createGaugeDataWithLocationPermissionState(boolean foreground, boolean background, String senderSettingsId) {
        AutomapGS.Gauge.Builder gaugeData = AutomapGS.Gauge.newBuilder();
        gaugeData.setNavtime((int) (System.currentTimeMillis() / 1000));
        int state = -1;
        // The two flags map to codes 1 to 4 on port 58: neither is 1, background only is 2,
        // foreground only is 3, both is 4; e.g. foreground=true, background=false gives 3.
        if (!foreground && !background) {
            state = 1;
        } else if (!foreground && background) {
            // Не нормальное состояние, когда есть background, но нет foreground
            state = 2;
        } else if (foreground && !background) {
            state = 3;
        } else if (foreground) {
            state = 4;
        }
        return createGauge(58, state, senderSettingsId);
    }

    /**
     * Создание пакета данных о пользователе, с доступным/недоступным адресом
     */
    public static GaugeData createGaugeWithUserState(boolean userAddrAvailable, String senderSettingsId) {
        AutomapGS.Gauge.Builder gaugeData = AutomapGS.Gauge.newBuilder();
        gaugeData.setNavtime((int) (System.currentTimeMillis() / 1000));
        // Port 59 holds 2 if the user address is available and 1 if not.
        gaugeData.addCan(false)
                .addPort(59)
                .addValue(AutomapGS.Gauge.Value.newBuilder().setAnalog(userAddrAvailable ? 2.0F : 1.0F));

        GaugeData gauge = new GaugeData();
        gauge.data = buildPacket(gaugeData).toByteArray();
        gauge.senderSettingsId = senderSettingsId;
        return gauge;
    }

    /**
     * Создание пакета данных с типом ОС: всегда Android
     */
    public static GaugeData createGaugeWithOsType(String senderSettingsId) {
        AutomapGS.Gauge.Builder gaugeData = AutomapGS.Gauge.newBuilder();
        gaugeData.setNavtime((int) (System.currentTimeMillis() / 1000));
        // Port 60 always carries the constant 1.0.
        gaugeData.addCan(false)
                .addPort(60)
                .addValue(AutomapGS.Gauge.Value.newBuilder()
                        .setAnalog(1.0F));

        GaugeData gauge = new GaugeData();
        gauge.data = buildPacket(gaugeData).toByteArray();
        gauge.senderSettingsId = senderSettingsId;
        return gauge;
    }

    /**
     * Создание пакета данных с версией ОС
     */
    public static GaugeData createGaugeWithOsVersion(String senderSettingsId) {
        // Port 61 carries the device's SDK_INT API level.
        return createGauge(61, Build.VERSION.SDK_INT, senderSettingsId);
    }

    /**
     * Создание protobuf-пакета из пакета данных БД
     *
     * @param gaugeData GaugeData
     * @return Packet
     * @throws IOException ошибка сериализации
     */
    public static AutomapGS.Packet getPacket(GaugeData gaugeData) throws IOException {
        // Parses bytes produced by the gauge factories; parsing failures surface as IOException.
        CodedInputStream stream = CodedInputStream.newInstance(gaugeData.data);
        return AutomapGS.Packet.parseFrom(stream);
    }

    /**
     * Создает пакет данных о том, включено ли автоматическое управление мониторингом или отключено
     */
    public static GaugeData createGaugeWithMonitoringSystemManagementState(boolean isManagementEnabled, String senderSettingsId) {
        AutomapGS.Gauge.Builder gaugeData = AutomapGS.Gauge.newBuilder();
        gaugeData.setNavtime((int) (System.currentTimeMillis() / 1000));
        // Port 62 holds 2 when automatic monitoring management is enabled and 1 when it is
        // disabled.
        gaugeData.addCan(false)
                .addPort(62)
                .addValue(AutomapGS.Gauge.Value.newBuilder().setAnalog(isManagementEnabled ? 2 : 1));

        GaugeData gauge = new GaugeData();
        gauge.data = buildPacket(gaugeData).toByteArray();
        gauge.senderSettingsId = senderSettingsId;
        return gauge;
    }
}
