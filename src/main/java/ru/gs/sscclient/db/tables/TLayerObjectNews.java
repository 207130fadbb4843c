/*
 * Keeps link rows that tie a layer object (layer_id plus object_id) to a news id, all scoped by
 * accid. Lookups join equality clauses built by getFieldClause with " and ". The two removal
 * methods first load every matching entry and then call removeEntry on each one, rather than
 * running one delete by clause.
 */
package ru.gs.sscclient.db.tables;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.LayerObjectNewsColumns;
import ru.gs.sscclient.jext.multi.LayerObjectNews;

/**
 * Связи объектов слоев с новостями
 */
public class TLayerObjectNews extends Table implements LayerObjectNewsColumns {
    public static String SYSTEM_DATA_TAG = "ref_info";

    @Override
    protected TableEntry newEntry() {
        return new LayerObjectNews();
    }

    public TLayerObjectNews(Database db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "LayerObjectNews";
    }

    @Override
    protected Column[] tableColumns() {
        return new Column[]{
                new Column("accid", "integer not null"),
                new Column("layer_id", "integer not null"),
                new Column("object_id", "integer not null"),
                new Column("news_id", "integer not null"),
        };
    }

    public List<? extends LayerObjectNews> getEntriesAll(final long accid) {
        return (List<? extends LayerObjectNews>) getEntries(getFieldClause("accid", accid));
    }

    /**
     * Returns every news link for one object within one layer of the account.
     */
    public List<? extends LayerObjectNews> getEntriesByLayerIdObjectId(final long acc_id, int layer_id, int object_id) {
        return (List<? extends LayerObjectNews>) getEntries(getFieldClause("accid", acc_id) + " and " + getFieldClause("layer_id", layer_id) + " and " + getFieldClause("object_id", object_id));
    }

    /**
     * All four columns must match. The first row is returned when there are several, and null when
     * the list is empty.
     */
    public LayerObjectNews findEntry(final long accid, int layer_id, int object_id, int news_id) {
        List<? extends TableEntry> list = getEntries(getFieldClause("accid", accid) + " and " + getFieldClause("layer_id", layer_id) + " and " + getFieldClause("object_id", object_id) + " and " + getFieldClause("news_id", news_id));
        if (list.size() == 0) {
            return null;
        }
        return (LayerObjectNews) list.get(0);
    }

    /**
     * Each row matching the account and news_id is removed separately. A news item linked to three
     * objects therefore causes three removeEntry calls.
     */
    public void removeEntryByNewsId(final long accid, int newsid) {
        List<? extends TableEntry> list = getEntries(getFieldClause("accid", accid) + " and " + getFieldClause("news_id", newsid));
        for (LayerObjectNews e : (List<LayerObjectNews>) list) {
            removeEntry(e);
        }
    }

    /**
     * Same one-by-one removal as removeEntryByNewsId, but covering every link row of the account.
     */
    public void removeEntryByForAccount(final long accid) {
        List<? extends TableEntry> list = getEntries(getFieldClause("accid", accid));
        for (LayerObjectNews e : (List<LayerObjectNews>) list) {
            removeEntry(e);
        }
    }


}
