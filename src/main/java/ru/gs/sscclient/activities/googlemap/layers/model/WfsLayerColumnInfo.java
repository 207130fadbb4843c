/*
 * Describes one attribute column of a WFS layer: its name, its value type, whether it may be
 * empty, and the geometry kind for geometry columns. The default constructor gives an empty name,
 * nillable true, type Unknown and geometry NullType. WfsLayerInfo.addColumn collects these objects
 * into its column array.
 */
package ru.gs.sscclient.activities.googlemap.layers.model;

import ru.gs.sscclient.activities.googlemap.layers.enums.WfsColumnTypes;
import ru.gs.sscclient.activities.googlemap.layers.enums.WfsGeometryType;

/**
 * Класс для хранения информации о колонке слоя
 */

public class WfsLayerColumnInfo {
    private String columnName;
    private Boolean nillable;
    private WfsColumnTypes datatype;
    private WfsGeometryType geometrytype;

    public WfsLayerColumnInfo() {
        columnName = "";
        nillable = true;
        datatype = WfsColumnTypes.Unknown;
        geometrytype = WfsGeometryType.NullType;
    }

    /**
     * Non-geometry column, so the geometry type is fixed at NullType.
     */
    public WfsLayerColumnInfo(String columnName, WfsColumnTypes datatype, Boolean nillable) {
        this.columnName = columnName;
        this.nillable = nillable;
        this.datatype = datatype;
        geometrytype = WfsGeometryType.NullType;
    }

    public WfsLayerColumnInfo(String columnName, WfsColumnTypes datatype, Boolean nillable, WfsGeometryType geometryType) {
        this.columnName = columnName;
        this.nillable = nillable;
        this.datatype = datatype;
        this.geometrytype = geometryType;
    }

    /**
     * Returns only the column name, so anything that renders items through toString shows the bare
     * name.
     */
    public String toString() {
        return columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public WfsColumnTypes getDatatype() {
        return datatype;
    }

    public WfsGeometryType getGeometrytype() {
        return geometrytype;
    }

    public Boolean getNillable() {
        return nillable;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * A null type becomes Unknown, so this setter never stores null; the constructors and the
     * other setters do no such check.
     */
    public void setDatatype(WfsColumnTypes datatype) {
        if (datatype == null) {
            this.datatype = WfsColumnTypes.Unknown;
        } else {
            this.datatype = datatype;
        }
    }

    public void setGeometrytype(WfsGeometryType geometrytype) {
        this.geometrytype = geometrytype;
    }

    public void setNillable(Boolean nillable) {
        this.nillable = nillable;
    }
}
