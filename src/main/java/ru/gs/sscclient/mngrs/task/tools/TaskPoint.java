package ru.gs.sscclient.mngrs.task.tools;

import android.database.Cursor;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import ru.gs.sscclient.mymodels.AppAccount;

/**
 * Класс точки задачи на карте
 *
 */
public class TaskPoint extends ru.gs.rest.tools.TaskPoint {
    
    /**
     * Separates a real point from the placeholder built at 0,0 with zoom 14.
     */
    private boolean pointExist;

    /**Конструктор точки если нет*/
    public TaskPoint() {
        super(0.0, 0.0, 14);
        pointExist = false;
    }
    
    /**Конструктор точки если она есть*/
    private TaskPoint(double lat, double lon, int zoom) {
        super(lat, lon, zoom);
        pointExist = true;
    }
    
    @SuppressWarnings("boxing")
    private static int getDefaultZoom() {
        AppAccount.UsersCurrent mapDefault = AppAccount.get().getMapDefault();
        // A saved default zoom is used only when it is above 3; otherwise zoom 14 is used.
        if (mapDefault.isPointExist() && mapDefault.getZoom() > 3)
            return mapDefault.getZoom();
        return 14;
    }
    
    /**Конструктор точки если она есть*/
    public static TaskPoint createTaskPoint(Double lat, Double lon, Integer zoom) {
        if (lat != null && lon != null) {
            // A null zoom or one below 4 is replaced by the account's default zoom.
            if(zoom != null && (zoom == null || zoom >= 4)){
            return new TaskPoint(lat, lon, zoom);
            } else {
            return new TaskPoint(lat, lon, getDefaultZoom());
            }
        } else {
            return new TaskPoint();
        }
    }
    
    /**Конструктор точки по Location*/
    private TaskPoint(Location location) {
        super(location.getLatitude(), location.getLongitude(), getDefaultZoom());
        pointExist = true;
    }
    
    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    /**
     * Проверяет, совпадает ли точка с нулевой по обеим координатам.
     */
    public boolean isDefaultPoint() {
        return lat == 0.0 && lon == 0.0;
    }
    
    public boolean exist() {
        return pointExist;
    }

    /**
     * Разбирает данные из базы
     * @param c - набор данных в курсоре на определенной позиции
     * @param tableNameLatitude - имя поля в таблице для широты
     * @param tableNameLongitude - имя поля в таблице для долготы
     * @param tableNameZoom - имя поля в таблице для зума
     */
    public static TaskPoint createTaskPoint(Cursor c, String tableNameLatitude, String tableNameLongitude, String tableNameZoom) {
        // Only latitude is checked for NULL; longitude and zoom are read as stored.
        if (c.isNull(c.getColumnIndex(tableNameLatitude)))
            return new TaskPoint();
        else {
            double lat = c.getDouble(c.getColumnIndex(tableNameLatitude));
            double lon = c.getDouble(c.getColumnIndex(tableNameLongitude));
            int zoom = c.getInt(c.getColumnIndex(tableNameZoom));
            return new TaskPoint(lat, lon, zoom);
        }
    }

    /** Конструктор точки заметки по Location */
    public static TaskPoint createTaskPoint(Location location) {
        // With maps disabled for the account, a null location and a real one both give the empty
        // point.
        if (location == null || !AppAccount.get().isMapEnable())
            return new TaskPoint();
        else
            return new TaskPoint(location);
    }

}
