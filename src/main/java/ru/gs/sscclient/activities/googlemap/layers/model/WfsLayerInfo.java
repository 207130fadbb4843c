/*
 * Describes a WFS feature layer: a qualified name split into namespace and layer name, the server
 * base address, the group, the account, the id and an array of attribute columns. It can be built
 * directly or derived from a WmsLayerInfo. When derived, the "namespace:layer" name is split and
 * the server URL is cut down to protocol, host and port. toString rebuilds the qualified name, and
 * getId exposes SpatGid.
 */
package ru.gs.sscclient.activities.googlemap.layers.model;

import java.net.MalformedURLException;
import java.net.URL;

import ru.gs.sscclient.activities.googlemap.layers.interfaces.Layer;
import ru.gs.sscclient.activities.googlemap.layers.interfaces.WmsLayerInfo;

public class WfsLayerInfo implements Layer {

    private String name;
    private String layername;
    private String namespace;
    private String geoserver;
    private String groupname;
    private String localname;
    /**
     * Both default to -1 until they are set; getId returns SpatGid, so a layer with no SpatGid set
     * reports id -1.
     */
    private Integer account = -1;
    private Integer SpatGid = -1;
    /**
     * Null until the first call to addColumn or setColumns.
     */
    private WfsLayerColumnInfo[] columns;

    public WfsLayerInfo(String namespace, String layername, String name, String groupname) {
        this.namespace = namespace;
        this.layername = layername;
        this.name = name;
        this.groupname = groupname;
    }

    /**
     * Example: the WMS layer name "topp:roads" gives namespace "topp" and layername "roads", while
     * "roads" alone leaves namespace null. Only the first two parts of the split are used, so
     * "a:b:c" gives "a" and "b".
     */
    public WfsLayerInfo(WmsLayerInfo layerInfo) {
        if (layerInfo.getLayerName().split(":").length > 1) {
            setNamespace(layerInfo.getLayerName().split(":")[0]);
            setLayername(layerInfo.getLayerName().split(":")[1]);
            setGroupname(layerInfo.getGroupName());
        } else {
            setLayername(layerInfo.getLayerName());
            setGroupname(layerInfo.getGroupName());
        }
        setGeoserver(layerInfo.getServerUrl());
        setName(layerInfo.getName());
    }

    /**
     * Returns layername alone when namespace is null or empty, and "namespace:layername"
     * otherwise, which reverses the split done in the WMS constructor.
     */
    public String toString() {
        if (namespace == null || namespace.equals("")) {
            return layername;
        }
        return namespace + ":" + layername;
    }

    /**
     * Appends by copying the array into a new one that is one element longer, so each call costs
     * time linear in the current column count. The first call creates a one-element array.
     */
    public void addColumn(WfsLayerColumnInfo colInfo) {
        if (columns != null) {
            WfsLayerColumnInfo[] tmp = new WfsLayerColumnInfo[columns.length + 1];
            int i = 0;
            for (; i < columns.length; i++) {
                tmp[i] = columns[i];
            }
            tmp[i] = colInfo;
            columns = tmp;
        } else {
            columns = new WfsLayerColumnInfo[1];
            columns[0] = colInfo;
        }
    }

    public Integer getSpatGid() {
        return SpatGid;
    }

    public void setSpatGid(Integer spatGid) {
        this.SpatGid = spatGid;
    }

    public Integer getAccount() {
        return account;
    }

    public void setAccount(Integer account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getLayername() {
        return layername;
    }

    public void setLayername(String layername) {
        this.layername = layername;
    }

    public String getGeoserver() {
        return geoserver;
    }

    public void setGeoserver(String geoserver) {
        try {
            URL url = new URL(geoserver);
            this.geoserver = url.getProtocol() + "://" + url.getHost() +
                    (url.getPort() == -1 ? "" : ":" + url.getPort());
        } catch (MalformedURLException e) {
            this.geoserver = geoserver;
        }
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getLocalname() {
        return localname;
    }

    public void setLocalname(String localname) {
        this.localname = localname;
    }

    public WfsLayerColumnInfo[] getColumns() {
        return columns;
    }

    public void setColumns(WfsLayerColumnInfo[] columns) {
        this.columns = columns;
    }

    /**
     * The layer id is the SpatGid value, which is -1 unless setSpatGid was called.
     */
    @Override
    public int getId() {
        return SpatGid;
    }
}
