/*
 * Keeps one shared ProvidersStatus and recomputes it from provider flags. updateProvidersStatus
 * first stores the GPS and network flags. It then picks rules by TrackerManager's location updates
 * provider and its sub-mode (LocationManager provider or fused priority) to set whether points are
 * collected, the status type and its text. Finally it uses the online state to set sending and
 * possibly downgrade the status to WARNING. Because setStatusType notifies each time, one update
 * may emit two status events.
 */
package ru.gs.draralor.tracker.core.providersStatus;

import ru.gs.draralor.tracker.R;
import ru.gs.draralor.tracker.TrackerManager;

public class ProvidersStatusManager {

    /**
     * Created lazily by getProvidersStatus and then reused, so every caller reads and changes the
     * same object.
     */
    private static ProvidersStatus providersStatus;

    /**
     * Сингл для статуса провайдеров
     */
    public static ProvidersStatus getProvidersStatus() {
        if (providersStatus == null)
            providersStatus = new ProvidersStatus();
        return providersStatus;
    }

    /**
     * Обновляет статусы провайдеров, в зависимости от того, включён ли сетевой или gps-провайдер
     * @param isNetworkEnabled -> включён ли сетевой провайдер
     * @param isGpsEnabled -> включён ли gps-провайдер
     */
    public static void updateProvidersStatus(boolean isNetworkEnabled, boolean isGpsEnabled) {
        // Uses the shared instance, creating it on first use.
        ProvidersStatus providersStatus = ProvidersStatusManager.getProvidersStatus();
        providersStatus.setNetworkEnabled(isNetworkEnabled);
        providersStatus.setGPSEnabled(isGpsEnabled);
        // Read once before the rules run; it only affects the sending flag and the final offline
        // adjustment.
        boolean isNetworkAvailable = TrackerManager.isNetworkStateOnline();
        // There is no default branch. A provider or mode not listed here leaves collecting, type
        // and text at their previous values, while the two flags above are still updated.
        switch(TrackerManager.getLocationUpdatesProvider()) {
            case LOCATION_MANAGER:
                switch(TrackerManager.getLmProvider()) {
                    case GPS_PROVIDER:
                        // In GPS mode, both providers on gives OK. GPS off gives ERROR and stops
                        // collecting even if the network provider is on. Network off with GPS on
                        // gives WARNING but keeps collecting. Both off gives ERROR with the
                        // geolocation text.
                        if (isGpsEnabled || isNetworkEnabled) {
                            if (isGpsEnabled && isNetworkEnabled) {
                                providersStatus.setArePointsCollecting(true);
                                providersStatus.setStatusType(ProvidersStatusType.OK);
                                providersStatus.setDefaultErrorWarningText(null);
                            } else {
                                if (!isGpsEnabled){
                                    providersStatus.setArePointsCollecting(false);
                                    providersStatus.setStatusType(ProvidersStatusType.ERROR);
                                    providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_must_activate_gps_cell_location));
                                } else {
                                    providersStatus.setArePointsCollecting(true);
                                    providersStatus.setStatusType(ProvidersStatusType.WARNING);
                                    providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_recommend_activate_gps_cell_location));
                                }
                            }
                        } else {
                            providersStatus.setArePointsCollecting(false);
                            providersStatus.setStatusType(ProvidersStatusType.ERROR);
                            providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_must_activate_geolocation));
                        }
                        break;
                    // Only the network provider flag matters here; the GPS flag is ignored.
                    case NETWORK_PROVIDER:
                        if (isNetworkEnabled) {
                            providersStatus.setArePointsCollecting(true);
                            providersStatus.setStatusType(ProvidersStatusType.OK);
                            providersStatus.setDefaultErrorWarningText(null);
                        } else {
                            providersStatus.setArePointsCollecting(false);
                            providersStatus.setStatusType(ProvidersStatusType.ERROR);
                            providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_must_activate_gps_cell_location_or_network_provider));
                        }
                        break;
                    // Passive mode is always OK, whatever the two flags are.
                    case PASSIVE_PROVIDER:
                        providersStatus.setArePointsCollecting(true);
                        providersStatus.setStatusType(ProvidersStatusType.OK);
                        providersStatus.setDefaultErrorWarningText(null);
                        break;
                }
                break;
            case FUSED_LOCATION_PROVIDER_API:
                switch (TrackerManager.getFusedPriority()) {
                    case PRIORITY_HIGH_ACCURACY:
                        // Unlike the LocationManager GPS case, either provider alone keeps
                        // collecting: with one missing the status is WARNING, not ERROR.
                        if(isGpsEnabled || isNetworkEnabled) {
                            if (isGpsEnabled && isNetworkEnabled) {
                                providersStatus.setArePointsCollecting(true);
                                providersStatus.setStatusType(ProvidersStatusType.OK);
                                providersStatus.setDefaultErrorWarningText(null);
                            } else{
                                providersStatus.setArePointsCollecting(true);
                                providersStatus.setStatusType(ProvidersStatusType.WARNING);
                                providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_recommend_activate_gps_cell_location));
                            }
                        } else {
                            providersStatus.setArePointsCollecting(false);
                            providersStatus.setStatusType(ProvidersStatusType.ERROR);
                            providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_must_activate_geolocation));
                        }
                        break;
                    case PRIORITY_BALANCED_POWER_ACCURACY:
                        // Balanced priority depends only on the network provider; with GPS on and
                        // network off it is still ERROR.
                        if (isNetworkEnabled) {
                            providersStatus.setArePointsCollecting(true);
                            providersStatus.setStatusType(ProvidersStatusType.OK);
                            providersStatus.setDefaultErrorWarningText(null);
                        } else {
                            providersStatus.setArePointsCollecting(false);
                            providersStatus.setStatusType(ProvidersStatusType.ERROR);
                            providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_must_activate_gps_cell_location_or_network_provider));
                        }
                        break;
                    case PRIORITY_LOW_POWER:
                        // Low power accepts either provider; only both off gives ERROR.
                        if (isNetworkEnabled || isGpsEnabled) {
                            providersStatus.setArePointsCollecting(true);
                            providersStatus.setStatusType(ProvidersStatusType.OK);
                            providersStatus.setDefaultErrorWarningText(null);
                        } else {
                            providersStatus.setArePointsCollecting(false);
                            providersStatus.setStatusType(ProvidersStatusType.ERROR);
                            providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_must_activate_geolocation));
                        }
                        break;
                }
                break;
        }
        // Sending follows network availability alone, whatever the collecting flag is.
        if (isNetworkAvailable) {
            providersStatus.setArePointsSending(true);
        } else {
            providersStatus.setArePointsSending(false);
            // When offline, an ERROR keeps its own text; any other status becomes WARNING with the
            // internet text. Example: in NETWORK_PROVIDER mode with the network provider on and no
            // connection, OK with null text is replaced by WARNING and the internet message, with
            // collecting true and sending false.
            if (!providersStatus.getStatusType().equals(ProvidersStatusType.ERROR)) {
                // This is the second setStatusType call in the same update, so status event
                // listeners can see an OK or WARNING event followed by WARNING.
                providersStatus.setStatusType(ProvidersStatusType.WARNING);
                providersStatus.setDefaultErrorWarningText(TrackerManager.getContext().getString(R.string.tracker_lib_need_internet_for_location_sending));
            }
        }
    }
}
