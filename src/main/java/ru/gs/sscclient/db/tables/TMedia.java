/*
 * Stores MediaItem rows attached to a task through task_pk, with a state column holding RowState
 * indexes. Where clauses are built with String.format. The "update" set selects NEED_SEND or
 * NEED_DELETE rows, the "constant" set selects NORMAL rows, and each set has a matching get method
 * and delete method. The constructor registers alter queries for later columns, keyed from 95 to
 * 224. Every one of those columns also appears in tableColumns, so both paths describe the same
 * schema.
 */
package ru.gs.sscclient.db.tables;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.MediaColumns;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mngrs.task.media.MediaItem;

public class TMedia extends Table implements MediaColumns {
    public TMedia(Database db) {
        super(db);
        // SQLite accepts "long" as a declared type. Because the name contains none of the affinity
        // keywords, the column gets numeric affinity.
        alterTableSqlMap.put(95, getAlterQuery("sticker_id", "long"));
        alterTableSqlMap.put(96, getAlterQuery("sticker_title", "text"));
        alterTableSqlMap.put(97, getAlterQuery("file_server_name", "text"));

        // The keys do not need to be consecutive. They jump from 97 to 123 and later to 168, 187,
        // 191 and 224.
        alterTableSqlMap.put(123, getAlterQuery("file_source", "text"));

        alterTableSqlMap.put(124, getAlterQuery("origin_time", "long"));
        alterTableSqlMap.put(125, getAlterQuery("origin_time_provider", "text"));
        alterTableSqlMap.put(126, getAlterQuery("attachment_time", "long"));
        alterTableSqlMap.put(127, getAlterQuery("attachment_time_provider", "text"));
        alterTableSqlMap.put(128, getAlterQuery("origin_location_provider", "text"));
        alterTableSqlMap.put(129, getAlterQuery("origin_location_latitude", "real"));
        alterTableSqlMap.put(130, getAlterQuery("origin_location_longitude", "real"));
        alterTableSqlMap.put(131, getAlterQuery("origin_location_accuracy", "real"));
        alterTableSqlMap.put(132, getAlterQuery("attachment_location_provider", "text"));
        alterTableSqlMap.put(133, getAlterQuery("attachment_location_latitude", "real"));
        alterTableSqlMap.put(134, getAlterQuery("attachment_location_longitude", "real"));
        alterTableSqlMap.put(135, getAlterQuery("attachment_location_accuracy", "real"));
        alterTableSqlMap.put(136, getAlterQuery("origin_distance_to_task", "real"));
        alterTableSqlMap.put(137, getAlterQuery("attachment_distance_to_task", "real"));
        alterTableSqlMap.put(138, getAlterQuery("author_platform", "text"));
        alterTableSqlMap.put(139, getAlterQuery("author_platform_version", "text"));
        alterTableSqlMap.put(140, getAlterQuery("author_application", "text"));
        alterTableSqlMap.put(141, getAlterQuery("author_application_version", "text"));


        alterTableSqlMap.put(168, getAlterQuery("hash", "text"));

        // The bytes blob column is keyed 187 here and is placed last in tableColumns.
        alterTableSqlMap.put(187, getAlterQuery("bytes", "blob"));

        alterTableSqlMap.put(191, getAlterQuery("pattern_file_name", "text"));
        alterTableSqlMap.put(224, getAlterQuery("parent_photo_id", "integer"));
    }

    @Override
    protected TableEntry newEntry() {
        return new MediaItem();
    }


    @Override
    protected Column[] tableColumns() {
        return new Column[]{
                new Column("task_pk", "integer"),
                new Column("type", "integer"),
                new Column("file_id", "integer"),
                new Column("file_num"),
                new Column("file_name"),
                new Column("file_desc"),
                new Column("path"),
                new Column("state", "integer"),
                new Column("sticker_id", "long"),
                new Column("sticker_title", "text"),
                new Column("file_server_name", "text"),

                new Column("file_source", "text"),

                new Column("origin_time", "long"),
                new Column("origin_time_provider", "text"),
                new Column("attachment_time", "long"),
                new Column("attachment_time_provider", "text"),
                new Column("origin_location_provider", "text"),
                new Column("origin_location_latitude", "real"),
                new Column("origin_location_longitude", "real"),
                new Column("origin_location_accuracy", "real"),
                new Column("attachment_location_provider", "text"),
                new Column("attachment_location_latitude", "real"),
                new Column("attachment_location_longitude", "real"),
                new Column("attachment_location_accuracy", "real"),
                new Column("origin_distance_to_task", "real"),
                new Column("attachment_distance_to_task", "real"),
                new Column("author_platform", "text"),
                new Column("author_platform_version", "text"),
                new Column("author_application", "text"),
                new Column("author_application_version", "text"),

                new Column("hash", "text"),

                new Column("pattern_file_name", "text"),

                new Column("parent_photo_id", "integer"),

                new Column("bytes", "blob"),

        };
    }

    /**
     * Returns every media row of the task, whatever its state.
     */
    public List<? extends MediaItem> getEntriesAll(long id) {
        return (List<? extends MediaItem>) getEntries(getMediaItemWhereClause(id));
    }

    /**
     * For example, id 12 gives "task_pk = 12 " with a trailing space, which SQL ignores.
     */
    protected String getMediaItemWhereClause(long id) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(
                String.format(
                        "%s = %s ",
                        "task_pk", id));
        return whereClause.toString();
    }

    /**
     * String.valueOf turns a null path into the text "null", so no exception is thrown. For
     * example, task 4 with path O'Neil.jpg gives "task_pk = 4 and path = 'O''Neil.jpg'".
     */
    protected String getMediaItemWhereClause(long id, String path) {
        StringBuilder whereClause = new StringBuilder();
        // single quotes inside the path are doubled for the SQL literal
        whereClause.append(
                String.format(
                        "%s = %s and %s = '%s'",
                        "task_pk", id,
                        "path", String.valueOf(path).replace("'", "''")));
        return whereClause.toString();
    }


    /**
     * The parentheses keep the or inside the state test. Without them, the clause "task_pk = 4 and
     * state = a or state = b" would also match NEED_DELETE rows of every other task.
     */
    protected String getUpdateMediaWhereClause(long id) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(
                String.format(
                        "%s = %s  and (%s = %s or %s = %s)",
                        "task_pk", id, "state", RowState.NEED_SEND.getIndex(), "state", RowState.NEED_DELETE.getIndex()))
        ;
        return whereClause.toString();
    }

    /**
     * For example, task 4 gives "task_pk = 4 and state = n", where n is the index of
     * RowState.NORMAL.
     */
    protected String getConstantMediaWhereClause(long id) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(
                String.format(
                        "%s = %s and %s = %s",
                        "task_pk", id, "state", RowState.NORMAL.getIndex()))
        ;
        return whereClause.toString();
    }

    public List<? extends MediaItem> getAllUpdates(long id) {
        return (List<? extends MediaItem>) getEntries(getUpdateMediaWhereClause(id));
    }

    public List<? extends MediaItem> getAllConstants(long id) {
        return (List<? extends MediaItem>) getEntries(getConstantMediaWhereClause(id));
    }


    /**
     * Removes only rows still waiting to be sent or deleted. NORMAL rows of the task are kept.
     */
    public void deleteUpdateMedia(long id) {
        delete(getUpdateMediaWhereClause(id));
    }

    /**
     * The counterpart of deleteUpdateMedia: it removes the task's NORMAL rows and leaves pending
     * ones.
     */
    public void deleteConstantMedia(long id) {
        delete(getConstantMediaWhereClause(id));
    }


    public void deleteEntry(long id, String path) {
        delete(getMediaItemWhereClause(id, path));
    }

    /**
     * Returns false without querying when the item has no file id. The match is not limited to a
     * task, so a NORMAL row with the same file_id under any task counts.
     */
    public Boolean normalEntryExist(MediaItem mi) {
        if (mi.getFileId() == null) {
            return false;
        }
        return getEntries(String.format("%s = %s and %s = %s", "file_id", mi.getFileId(), "state", RowState.NORMAL.getIndex())).size() != 0;
    }

    /**
     * Matches on the file name and the item's own state index, in any task. getState() must not
     * return null, or getIndex() throws.
     */
    public Boolean entryExist(MediaItem mi) {
        // double quotes inside the file name are doubled for the SQL literal
        return getEntries(String.format("%s = \"%s\" and %s = %s", "file_name", String.valueOf(mi.getFileName()).replace("\"", "\"\""), "state", mi.getState().getIndex())).size() != 0;
    }

    /**
     * Uses the same clause as getEntriesAll, so it deletes all media of the task in every state.
     * It returns the count from delete.
     */
    public int deleteOld(long id) {
        return delete(getMediaItemWhereClause(id));
    }

    @Override
    public String getTableName() {
        return "media";
    }

}
