/*
 * Picks a color resource id for the monitoring indicator. When the tracking service is not running
 * it returns the offline color; otherwise it returns the OK, warning or error color according to
 * the provider status type.
 */
package ru.gs.draralor.tracker.core;

import ru.gs.draralor.tracker.R;
import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusManager;
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType;

public class ColorsManager {

    /**
     * Reads the current provider status itself and does not check whether the service is running.
     * Any type other than OK or WARNING gets the error color.
     */
    public static int getColorByType(){
        ProvidersStatusType type = ProvidersStatusManager.getProvidersStatus().getStatusType();
        if(type.equals(ProvidersStatusType.OK)){
            return R.color.tracker_lib_monitoring_ok;
        }else  if(type.equals(ProvidersStatusType.WARNING)){
            return R.color.tracker_lib_monitoring_warning;
        }else {
            return R.color.tracker_lib_monitoring_error;
        }

    }

    /**
     * The service check comes first, so the passed type matters only while the service runs. A
     * null type then throws NullPointerException at equals.
     */
    public static int getColorByType(ProvidersStatusType type){
        if(!TrackerManager.isServiceRunning()){
            return R.color.tracker_lib_offline_color;
        }
        if(type.equals(ProvidersStatusType.OK)){
            return R.color.tracker_lib_monitoring_ok;
        }else  if(type.equals(ProvidersStatusType.WARNING)){
            return R.color.tracker_lib_monitoring_warning;
        }else {
            return R.color.tracker_lib_monitoring_error;
        }

    }

    /**
     * Gives the same result as the one-argument overload applied to the current status.
     */
    public static int getMonitoringStatusColor(){
        if(TrackerManager.isServiceRunning())
            return getColorByType();
        else
            return R.color.tracker_lib_offline_color;
    }
}
