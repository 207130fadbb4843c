/*
 * layer_id matches the spelling in AttributeColumns and LayerObjectNewsColumns.
 */
package ru.gs.sscclient.db.interfaces;

/**
 * Column names of the "LinkedLayerInfo" table, as the table creates them and its entries read and write them.
 */
public interface LinkedLayerInfoColumns {
    String COLUMN_ACCID = "accid";
    String COLUMN_LAYER_ID = "layer_id";
    String COLUMN_LAYER_PK_FIELD = "layer_pk_field";
}
