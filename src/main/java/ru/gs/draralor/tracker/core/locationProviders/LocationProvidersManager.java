/*
 * Owns at most one continuous location source, fused or LocationManager-based as TrackerManager
 * currently selects, plus any number of one-shot LocationManager requests, and funnels every fix
 * they produce into one LocationChangedListener. connect can be called repeatedly, and each call
 * disconnects the current source and resubscribes with the new interval and distance.
 * connectForSingleUpdate queues a new one-shot provider in mLmLocationProviderListenersToRemove,
 * and that provider's two-argument callback removes it again once its fix arrives. disconnect
 * tears down the continuous source and every one-shot provider still waiting.
 */
package ru.gs.draralor.tracker.core.locationProviders;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedList;

import ru.gs.draralor.tracker.TrackerManager;

/**
 * Класс управляет подключением к определённому LocationProvider в зависимости
 * от заданного режима (FLP/LM, priority/provider). Каждый раз,
 * когда происходит вызов метода connect(), происходит повторное подключение с заданными
 * параметрами.
 * Также этот класс обслуживает запросы на разовое получение локации
 */

public class LocationProvidersManager implements FusedLocationProvider.FusedLocationChangedListener,
        LmLocationProvider.LmLocationChangedListener {

    public interface LocationChangedListener {

        void onLocationChanged(Location location);
    }

    /**
     * Receives every location, continuous or one-shot, from both provider kinds.
     */
    private LocationChangedListener locationChangedListener;

    private FusedLocationProvider mFusedLocationProvider;
    private LmLocationProvider mLmLocationProvider;

    /**
     * Провайдеры для разовых обновлений, которые нужно отсоединить при disconnect()
     */
    private LinkedList<LmLocationProvider> mLmLocationProviderListenersToRemove = new LinkedList<>();

    private LocationManager locationManager;
    private GoogleApiClient googleApiClient;

    public LocationProvidersManager(LocationManager locationManager, GoogleApiClient googleApiClient,
                                    LocationChangedListener locationChangedListener) {
        this.locationManager = locationManager;
        this.googleApiClient = googleApiClient;
        this.locationChangedListener = locationChangedListener;
    }

    /**
     * Подключается к одному из доступных провайдеров с заданными параметрами
     *
     *  @param timeInterval     - задаётся интервал обновлений по времени
     * @param minUpdateDistance - и задаётся интервал обновлений по расстоянию
     */
    public void connect(int timeInterval, int minUpdateDistance) {

        // Only the provider type chosen now is reconnected; a provider of the other type from an
        // earlier call is disconnected and released.
        switch (TrackerManager.getLocationUpdatesProvider()) {

            case FUSED_LOCATION_PROVIDER_API:

                if (mLmLocationProvider != null) {
                    mLmLocationProvider.disconnect();
                    mLmLocationProvider = null;
                }

                // An existing fused provider is reused but disconnected first, so its old
                // LocationRequest is removed before a new one with the current priority and
                // intervals is registered.
                if(mFusedLocationProvider != null) {
                    mFusedLocationProvider.disconnect();
                } else {
                    mFusedLocationProvider = new FusedLocationProvider(this, googleApiClient);
                }

                TrackerManager.saveLogForSender("FUSED_LOCATION_PROVIDER_API, " +
                        "priority = " + TrackerManager.getFusedPriority().toString() +
                        ", timeInterval = " + timeInterval +
                        ", distInterval = " + minUpdateDistance);

                // The priority enum's integer goes straight to LocationRequest.setPriority, and
                // timeInterval becomes both its interval and its fastest interval.
                mFusedLocationProvider.connect(TrackerManager.getFusedPriority().getValue(),
                        timeInterval, minUpdateDistance);

                break;
            case LOCATION_MANAGER:

                if (mFusedLocationProvider != null) {
                    mFusedLocationProvider.disconnect();
                    mFusedLocationProvider = null;
                }

                // The same reuse-and-resubscribe step for LocationManager; removing this
                // instance's updates first keeps only one continuous request registered.
                if(mLmLocationProvider != null) {
                    mLmLocationProvider.disconnect();
                } else {
                    mLmLocationProvider = new LmLocationProvider(this, locationManager);
                }

                TrackerManager.saveLogForSender("LOCATION_MANAGER, " +
                        "provider = " + TrackerManager.getLmProvider().getValue() +
                        ", timeInterval = " + timeInterval +
                        ", distInterval = " + minUpdateDistance);

                // The configured provider name is used, and LmLocationProvider falls back to the
                // network provider when that provider is disabled.
                mLmLocationProvider.connect(TrackerManager.getLmProvider().getValue(),
                        timeInterval, minUpdateDistance);
                break;
        }
    }

    /**
     * Always reads the GPS provider's cached fix, whichever source is selected; LocationManager
     * returns null when it has none.
     */
    public Location getLastKnownLocation() {
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public void connectForSingleUpdate() {

        // With no LocationManager, no one-shot request is made and nothing is queued.
        if (locationManager != null) {
            LmLocationProvider lmLocationSingleProvider
                    = new LmLocationProvider(this, locationManager);

            // Queued before the request so disconnect can still cancel it if no fix ever arrives.
            mLmLocationProviderListenersToRemove.add(lmLocationSingleProvider);

            // One-shot fixes always use the LocationManager provider setting, even while the fused
            // source is selected.
            lmLocationSingleProvider.connectForSingleUpdate(TrackerManager.getLmProvider().getValue());
        }
    }

    public void disconnect() {

        if (mLmLocationProvider != null) {
            mLmLocationProvider.disconnect();
            mLmLocationProvider = null;
        }

        if (mFusedLocationProvider != null) {
            mFusedLocationProvider.disconnect();
            mFusedLocationProvider = null;
        }

        // Cancels one-shot requests that never delivered; those that did were already removed from
        // the list by the two-argument callback.
        for (LmLocationProvider tempProvider : mLmLocationProviderListenersToRemove) {
            tempProvider.disconnect();
        }

        mLmLocationProviderListenersToRemove.clear();
    }

    @Override
    public void onFusedLocationChanged(Location location) {
        TrackerManager.saveLogForSender("onFusedLocationChanged()");
        locationChangedListener.onLocationChanged(location);
    }

    @Override
    public void onLocationChanged(Location location) {
        TrackerManager.saveLogForSender("onLmLocationChanged()");
        locationChangedListener.onLocationChanged(location);
    }

    /**
     * Передаёт локацию, полученную разовым обновлением, и отсоединяет
     * провайдер, созданный для этого обновления
     *
     * @param location                                                    полученная локация
     * @param locationChangedListener провайдер, созданный в connectForSingleUpdate()
     */
    @Override
    public void onLocationChanged(Location location,
                                  LmLocationProvider locationChangedListener) {
        TrackerManager.saveLogForSender("onLocationChanged() for single update");

        // The fix is passed on before the one-shot provider is released.
        this.locationChangedListener.onLocationChanged(location);

        locationChangedListener.disconnect();
        // Dropping it from the list keeps disconnect from removing its updates a second time and
        // lets it be collected.
        mLmLocationProviderListenersToRemove.remove(locationChangedListener);
    }
}
