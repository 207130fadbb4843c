/*
 * Stores and queries task rows in a local SQLite table shared by all accounts, where row_type
 * holds a RowMission ordinal marking each row as a draft (CREATE), a cached server copy (STORE) or
 * a locally changed copy (UPDATE). Queries are plain WHERE strings built from column names and
 * values, run through select(where, sort), which defaults to newest news_date_long first, and the
 * rows become ShortNewsExt lists, id sets or fully loaded EditableTask objects. Read state comes
 * from comparing read_date with news_update_date_long, and upload state from the is_uploading and
 * is_uploading_failed flags. Most methods read the current account through AppAccount.get(), so a
 * logged-in account is required; only getUpdates and updateSavedTasksUpdateDateField check for a
 * missing one and return empty or 0.
 */
package ru.gs.sscclient.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.data.models.RowMission;
import ru.gs.sscclient.activities.task.data.models.TaskGeneralData;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.TaskColumns;
import ru.gs.sscclient.fragments.analytic.DateButtonChanger;
import ru.gs.sscclient.jext.mono.MonoNews;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.tasks.TaskDataType;

import timber.log.Timber;

public class TTasks extends Table implements TaskColumns {

    public TTasks(Database database) {
        super(database);

        // Each entry pairs a number with an ALTER statement from getAlterQuery that adds one
        // column. Every column added here is also listed in tableColumns, so adding a column means
        // changing both places.
        alterTableSqlMap.put(81, getAlterQuery("system_data", "text"));
        alterTableSqlMap.put(85, getAlterQuery("deadline", "text"));
        alterTableSqlMap.put(195, getAlterQuery("is_restricted", "integer"));
        alterTableSqlMap.put(196, getAlterQuery("is_template", "integer"));
        alterTableSqlMap.put(200, getAlterQuery("work_type_name", "text"));
        alterTableSqlMap.put(225, getAlterQuery("layer_id", "long"));
        alterTableSqlMap.put(226, getAlterQuery("layer_object_id", "long"));
        alterTableSqlMap.put(234, getAlterQuery("layer_object_title", "text"));
        alterTableSqlMap.put(235, getAlterQuery("layer_title", "text"));
        alterTableSqlMap.put(238, getAlterQuery("contract_id", "long"));
        alterTableSqlMap.put(239, getAlterQuery("is_uploading", "integer"));
        alterTableSqlMap.put(240, getAlterQuery("is_uploading_failed", "integer"));
    }

    /**
     * Rows are never built through this base-class hook; getEntries is overridden below to build
     * ShortNewsExt objects directly, so any Table path that relies on newEntry will throw here.
     */
    @Override
    protected TableEntry newEntry() {
        throw new UnsupportedOperationException("таблица TTasks не создает новых  экземпляров");
    }

    /**
     * row_type stores RowMission.ordinal(), so reordering that enum would change the meaning of
     * rows already on disk.
     */
    @Override
    protected Column[] tableColumns() {
        return new Column[]{
                new Column("accid", "integer not null", true),
                new Column("news_id", "integer", false),
                new Column("title"),
                new Column("text"),
                new Column("system_data"),
                new Column("news_date_long", "integer"),
                new Column("news_update_date_long", "integer"),
                new Column("num_main_photo", "integer"),
                new Column("archive", "integer"),
                new Column("is_template", "integer"),
                new Column("is_restricted", "integer"),

                new Column("deadline"),

                new Column("user_id", "integer", true),
                new Column("user_fio"),
                new Column("organization_id", "integer", true),
                new Column("organization_title"),
                new Column("organization_logo"),
                new Column("news_type_id", "integer"),
                new Column("news_type_name"),
                new Column("work_type_name", "text"),
                new Column("news_type_icon"),
                new Column("category_id"),
                new Column("category_name"),
                new Column("confirmed", "integer"),
                new Column("confirmed_comment"),
                new Column("assigned_status_id"),
                new Column("status_name"),

                new Column("assigned_change_date"),
                new Column("assigned_organization_id"),
                new Column("assigned_organization_name"),

                new Column("assigned_user_id"),
                new Column("assigned_user_fio"),

                new Column("geometry"),
                new Column("lon"),
                new Column("lat"),
                new Column("zoom"),

                new Column("read_date", "integer"),
                new Column("update_date"),
                new Column("create_date"),
                new Column("row_type"),

                new Column("layer_id"),
                new Column("layer_object_id"),
                new Column("layer_object_title"),
                new Column("layer_title"),
                new Column("contract_id"),
                new Column("is_uploading", "integer"),
                new Column("is_uploading_failed", "integer"),
        };
    }

    /**
     * Drafts (CREATE) go through the base Table save. Other missions are upserted by account, news
     * id and row_type: with no match a new row is inserted with creation defaults; otherwise the
     * existing _id is copied into the task and that row is updated. Saving a STORE copy of news 42
     * twice inserts once and then updates the same row.
     */
    public void save(TaskGeneralData task) {
        if (task.rowMission == RowMission.CREATE) {
            super.save(task);
            return;
        }

        Cursor cursor = select(getWhereClause(AppAccount.get().get_Id(), task.getTaskId(), task.rowMission));
        if (cursor.getCount() == 0) {
            task.set_Id(insertTask(task));
        } else {
            // A fresh cursor sits before its first row, so this step is needed before reading _id;
            // if several rows match, only the first is updated.
            cursor.moveToNext();
            task.set_Id(cursor.getLong(cursor.getColumnIndex("_id")));
            updateTask(task);
        }
        cursor.close();
    }

    /**
     * Drafts are found by _id; a draft with _id 0 has never been stored, so the task is left as it
     * is. Other missions are found by account, news id and row_type. More than one match throws,
     * and no match only logs and leaves the task unchanged.
     */
    public void fill(TaskGeneralData task) {
        String where;
        if (task.rowMission == RowMission.CREATE) {
            if (task.get_Id() == 0)
                return;
            where = getFieldClause("_id", task.get_Id());
        } else {
            where = getWhereClause(AppAccount.get().get_Id(), task.getTaskId(), task.rowMission);
        }
        Cursor taskCursor = select(where);
        if (taskCursor.getCount() > 1) {
            throw new IllegalArgumentException("Task Table select by where clause return >1 rows");
        }
        if (taskCursor.moveToFirst()) {
            task.fillFromDb(taskCursor);
        } else {
            Timber.tag("task db row not fouded").i("rowmission=" + task.rowMission + " where=" + where);
        }

        taskCursor.close();
    }

    /**
     * Same lookup by account, news id and the task's row_type as the TaskGeneralData overload, but
     * a missing row leaves the task unchanged without logging.
     */
    public void fill(ShortNewsExt task) {
        Cursor taskCursor = select(getWhereClause(AppAccount.get().get_Id(), task.getNewsId(), task.rowMission));

        if (taskCursor.getCount() > 1) {
            throw new IllegalArgumentException("Task Table select by where clause return >1 rows");
        }
        if (taskCursor.moveToFirst()) {
            task.fillFromDb(taskCursor);
        }
    }

    /**
     * Seeds create_date and update_date with the current time and read_date with the account's
     * last login date, then packs the task. Because packToDb runs after the defaults, any of the
     * same keys the task writes replace them. Returns the value from insert, which save stores as
     * the task's _id.
     */
    public long insertTask(TaskGeneralData task) {
        ContentValues values = new ContentValues();
        values.put("create_date", System.currentTimeMillis());
        values.put("update_date", System.currentTimeMillis());

        Long comp = AppAccount.get().getLastLoginDate();
        int compare = Long.compare(task.getCreateDate(), comp);
        if (task.getCreateDate() < AppAccount.get().getLastLoginDate())
            values.put("read_date", AppAccount.get().getLastLoginDate());
        else
            values.put("read_date", AppAccount.get().getLastLoginDate());

        task.packToDb(values);
        return insert(values);
    }

    /**
     * update_date is put after packToDb, so the entry's own values cannot override the local write
     * time that clearFromTrash and getTaskRowUpdateDate rely on.
     */
    @Override
    public long updateEntry(TableEntry entry) {
        ContentValues values = new ContentValues();
        entry.packToDb(values);
        values.put("update_date", System.currentTimeMillis());
        return update(values, "_id" + "=" + entry.get_Id());
    }

    /**
     * Same ordering as updateEntry; returns the number of rows the update touched.
     */
    public int updateTask(TaskGeneralData task) {
        ContentValues values = new ContentValues();
        task.packToDb(values);
        values.put("update_date", System.currentTimeMillis());
        return update(values, "_id" + "=" + task.get_Id());
    }

    /**
     * An empty list yields an empty string, so getAll can append the result without checking it.
     * For [3, 5] the loop builds "3,5," and the substring drops the trailing comma, giving " and
     * assigned_status_id in (3,5)". A null list throws.
     */
    public String createWhereClauseForStatuses(List<Long> onlyStatuses) {
        String selectedStatuses = "";
        if (!onlyStatuses.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (Long key : onlyStatuses)
                value.append(key).append(",");

            StringBuilder stringBuilder = new StringBuilder(value.substring(0, value.length() - 1));
            selectedStatuses = " and " + String.format("%s in (%s)", "assigned_status_id", stringBuilder.toString());
        }
        return selectedStatuses;
    }

    /**
     * Same pattern as the status filter, on news_type_id: [1] gives " and news_type_id in (1)".
     */
    public String createWhereClauseForNewsTypes(List<Long> onlyNewsTypes) {
        String selectedNewsTypes = "";
        if (!onlyNewsTypes.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (Long key : onlyNewsTypes)
                value.append(key).append(",");

            StringBuilder stringBuilder = new StringBuilder(value.substring(0, value.length() - 1));
            selectedNewsTypes = " and " + String.format("%s in (%s)", "news_type_id", stringBuilder.toString());
        }
        return selectedNewsTypes;
    }

    /**
     * Same pattern on category_id, built with string concatenation; [4, 9] gives " and category_id
     * in (4,9)".
     */
    public String createWhereClauseForCategories(List<Long> onlyCategories) {
        String selectedCategories = "";
        if (!onlyCategories.isEmpty()) {
            String value = "";
            for (Long categoryId : onlyCategories)
                value += categoryId + ",";
            selectedCategories = " and " + String.format("%s in (%s)", "category_id", value.substring(0, value.length() - 1));
        }
        return selectedCategories;
    }

    /**
     * Limits rows to the account's drafts that belong to the current user or have no owner (see
     * getAccIdUserIdWhereClause).
     */
    public List<ShortNewsExt> getAllMyDrafts(long accid) {
        return (List<ShortNewsExt>) getEntries(getAccIdUserIdWhereClause(accid) + " and " + getFieldClause("row_type", RowMission.CREATE.ordinal()));
    }

    /**
     * Same owner filter with no row_type condition, so drafts, cached and updated copies are all
     * returned.
     */
    public List<ShortNewsExt> getAllMy(long accid) {
        return (List<ShortNewsExt>) getEntries(getAccIdUserIdWhereClause(accid));
    }

    /**
     * Starts from the account id and appends one " and …" condition per active filter. Each filter
     * has an off value: an empty list, onlyConfirmed of -1, inArchive false, a null date string,
     * or 0 for the long bounds. Only STORE rows are returned, so drafts and updated copies never
     * appear here.
     */
    public List<ShortNewsExt> getAll(long accid, List<Long> onlyStatuses, int onlyConfirmed, List<Long> cutOnlyCategories, String orderField, String orderDirection, boolean inArchive, String upToDate, String afterDate, long deadlineDateBefore, long deadlineDateAfter, long timeCreationBefore, long timeCreationAfter, List<Long> newsTypes, List<Long> onlyAssignedOrgs, List<Long> onlyOrgs, List<Long> onlyAssignedUsers) {
        String order = orderField;
        String whereClause = getFieldClause("accid", accid);
        whereClause += createWhereClauseForStatuses(onlyStatuses);
        whereClause += createWhereClauseForCategories(cutOnlyCategories);
        whereClause += createWhereClauseForNewsTypes(newsTypes);

        whereClause += createWhereClauseForAssignedOrgs(onlyAssignedOrgs);
        whereClause += createWhereClauseForOrgs(onlyOrgs);
        whereClause += createWhereClauseForAssignedUsers(onlyAssignedUsers);

        if (onlyConfirmed != -1)
            whereClause += " and " + getFieldClause("confirmed", onlyConfirmed);

        // Adds archive <= the stored form of true. When inArchive is false, no archive condition
        // is added at all.
        if (inArchive)
            whereClause += String.format(" and %s<=%s", "archive", Types.convert(true));

        whereClause += " and " + getFieldClause("row_type", RowMission.STORE.ordinal());

        // Maps UI sort names to columns: "update_date" becomes news_update_date_long, "news_date"
        // becomes news_date_long, and "id" or "distance" becomes news_id; any other name is used
        // as given. The direction is then appended, so ("id", "asc") becomes "news_id asc". A null
        // orderField leaves order null, and select then falls back to news_date_long desc.
        if (orderField != null) {
            if (orderField.equals("update_date"))
                order = "news_update_date_long";
            if (order.equals("news_date"))
                order = "news_date_long";
            if (order.equals("id") || order.equals("distance"))
                order = "news_id";
            order += " " + orderDirection;
        }

        // Parsed with the shared DateButtonChanger format and compared in epoch milliseconds. If
        // the string does not parse, the stack trace is printed and this bound is dropped instead
        // of the query failing.
        if (upToDate != null) {
            try {
                whereClause += " and " + String.format("%s < %s", "news_update_date_long", DateButtonChanger.dateFormat.parse(upToDate).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Lower bound on the same column as upToDate, with the same behaviour on unparseable
        // input.
        if (afterDate != null) {
            try {
                whereClause += " and " + String.format("%s > %s", "news_update_date_long", DateButtonChanger.dateFormat.parse(afterDate).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Deadline bounds are compared numerically with the given millisecond values; 0 turns the
        // bound off, so a deadline of exactly 0 cannot be used as a bound.
        if (deadlineDateBefore != 0)
            whereClause += " and " + String.format("%s < %s", "deadline", deadlineDateBefore);

        if (deadlineDateAfter != 0)
            whereClause += " and " + String.format("%s > %s", "deadline", deadlineDateAfter);

        // Creation-time bounds use news_date_long, the same column as the default sort order.
        if (timeCreationBefore != 0)
            whereClause += " and " + String.format("%s < %s", "news_date_long", timeCreationBefore);

        if (timeCreationAfter != 0)
            whereClause += " and " + String.format("%s > %s", "news_date_long", timeCreationAfter);

        return (List<ShortNewsExt>) getEntries(whereClause, order);
    }

    /**
     * Same comma-join pattern as the public status filter, on assigned_organization_id.
     */
    private String createWhereClauseForAssignedOrgs(List<Long> onlyAssignedOrgIds) {
        String selectedOrgs = "";
        if (!onlyAssignedOrgIds.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (Long key : onlyAssignedOrgIds)
                value.append(key).append(",");

            StringBuilder stringBuilder = new StringBuilder(value.substring(0, value.length() - 1));
            selectedOrgs = " and " + String.format("%s in (%s)", "assigned_organization_id", stringBuilder.toString());
        }
        return selectedOrgs;
    }

    /**
     * Same pattern, on assigned_user_id.
     */
    private String createWhereClauseForAssignedUsers(List<Long> onlyAssignedUserIds) {
        String selectedUsers = "";
        if (!onlyAssignedUserIds.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (Long key : onlyAssignedUserIds)
                value.append(key).append(",");

            StringBuilder stringBuilder = new StringBuilder(value.substring(0, value.length() - 1));
            selectedUsers = " and " + String.format("%s in (%s)", "assigned_user_id", stringBuilder.toString());
        }
        return selectedUsers;
    }

    /**
     * Same pattern, on organization_id, which is the task's own organization rather than the
     * assigned one.
     */
    private String createWhereClauseForOrgs(List<Long> onlyOrgIds) {
        String selectedOrgs = "";
        if (!onlyOrgIds.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (Long key : onlyOrgIds)
                value.append(key).append(",");

            StringBuilder stringBuilder = new StringBuilder(value.substring(0, value.length() - 1));
            selectedOrgs = " and " + String.format("%s in (%s)", "organization_id", stringBuilder.toString());
        }
        return selectedOrgs;
    }

    /**
     * Takes the current account's work statuses from the statuses table and ORs one
     * assigned_status_id clause per status inside parentheses. For statuses 2 and 7 it appends
     * "and ( <status 2> or <status 7> )". A null or empty status list adds no status condition at
     * all. confirmed = 1 and the current user as assignee are always required. There is no
     * row_type condition, so a matching row of any mission is returned.
     */
    public List<ShortNewsExt> getAssignedToMe() {
        String where = getFieldClause("accid", AppAccount.get().get_Id());
        List<Status> workStatuses = (List<Status>) DB.STATUSES.getStatusesForWork(AppAccount.get().get_Id());

        if (workStatuses != null) {
            if (workStatuses.size() != 0) {
                where += " and ( ";
                for (int i = 0; i < workStatuses.size(); i++) {
                    Status status = workStatuses.get(i);
                    if (i == 0)
                        where += getFieldClause("assigned_status_id", status.getStatusId());
                    else
                        where += " or " + getFieldClause("assigned_status_id", status.getStatusId());
                }
                where += " ) ";
            }
        }
        //"confirmed"
        where += " and " + getFieldClause("confirmed", 1L);
        //"On me"
        where += " and " + getFieldClause("assigned_user_id", AppAccount.get().getUserId());

        return (List<ShortNewsExt>) getEntries(where);
    }

    @Override
    public String getNameById(int id) {
        return null;
    }

    /**
     * Every matching row becomes a new ShortNewsExt, in select's default order (newest
     * news_date_long first). The cursor is closed before returning, and no match gives an empty
     * list.
     */
    @Override
    public List<? extends TableEntry> getEntries(String where) {
        Cursor thisCursor = select(where);
        List<ShortNewsExt> list = new ArrayList<>();
        while (thisCursor.moveToNext()) {
            TableEntry entry = new ShortNewsExt();
            entry.fillFromDb(thisCursor);
            list.add((ShortNewsExt) entry);
        }
        thisCursor.close();
        return list;
    }

    /**
     * Same as getEntries(where) with a caller-chosen ORDER BY; a null sortField falls back to the
     * default in select.
     */
    public List<? extends TableEntry> getEntries(String where, String sortField) {
        Cursor thisCursor = select(where, sortField);
        List<ShortNewsExt> list = new ArrayList<>();
        while (thisCursor.moveToNext()) {
            TableEntry entry = new ShortNewsExt();
            entry.fillFromDb(thisCursor);
            list.add((ShortNewsExt) entry);
        }
        thisCursor.close();
        return list;
    }

    @Override
    protected Cursor select(final String where) {
        return (select(where, null));
    }

    /**
     * Opens a readable database on every call and stores it in the shared db field. All columns
     * are selected. The caller owns the returned cursor and must close it.
     */
    protected Cursor select(final String where, String SortField) {
        if (SortField == null)
            SortField = "news_date_long" + " desc";

        db = database.getReadableDatabase();
        Cursor cursor = db.query(table_name, null, where, null, null, null, SortField);

        Timber.tag("db select " + table_name).i("whereClause=" + where + " and decs order");
        return cursor;
    }

    /**
     * Passes no condition, so rows are not limited by account or row type.
     */
    public void deleteAll() {
        delete(null);
    }

    /**
     * Deletes rows whose update_date, set on insert and on every update through this class, is
     * older than the given epoch milliseconds. The delete is not limited by account or row type,
     * so drafts are removed too.
     */
    public int clearFromTrash(long timecApi11) {
        Timber.tag("dumptodb").i("cleadFromTrash < " + new Date(timecApi11).toLocaleString());
        return delete("update_date" + "<" + timecApi11);
    }

    /**
     * Returns news ids of the account's rows whose read_date is greater than their
     * news_update_date_long, that is, rows opened after their last recorded change. Ids are read
     * with getInt.
     */
    public Set<Integer> getReadIds(long accid) {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = select(String.format("%s and %s", getFieldClause("accid", accid), getFieldClauseGreater("read_date", "news_update_date_long")));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("news_id")));
        }
        cursor.close();
        return set;
    }

    /**
     * The same comparison reversed, for the current account: rows changed after they were last
     * read.
     */
    public Set<Integer> getUnreadIds() {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = select(String.format("%s and %s", getFieldClause("accid", AppAccount.get().get_Id()), getFieldClauseGreater("news_update_date_long", "read_date")));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("news_id")));
        }
        return set;
    }

    /**
     * Stamps the current time on every row with this news id, across all accounts and row types.
     */
    public long makeRead(long newsid) {
        ContentValues values = new ContentValues();
        values.put("read_date", System.currentTimeMillis());
        return update(values, "news_id" + " = " + newsid);
    }

    /**
     * Drafts have no server id yet, so isDraft selects by _id; other rows are selected by news_id.
     * Setting the uploading state also clears the failed flag, so makeUpload(15, true, true)
     * leaves draft row 15 uploading and not failed.
     */
    public long makeUpload(long taskId, boolean isDraft, boolean isUploading) {
        ContentValues values = new ContentValues();
        values.put("is_uploading", Types.convert(isUploading));
        values.put("is_uploading_failed", Types.convert(false));
        if (isDraft)
            return update(values, "_id" + " = " + taskId);
        else return update(values, "news_id" + " = " + taskId);
    }

    /**
     * The mirror of makeUpload: setting the failed state clears is_uploading, so neither method
     * leaves a row marked as both.
     */
    public long makeUploadIsFailed(long taskId, boolean isDraft, boolean isFailed) {
        ContentValues values = new ContentValues();
        values.put("is_uploading_failed", Types.convert(isFailed));
        values.put("is_uploading", Types.convert(false));
        if (isDraft)
            return update(values, "_id" + " = " + taskId);
        else return update(values, "news_id" + " = " + taskId);
    }

    /**
     * Moves every row with this news id to the given mission, whatever its account or current
     * role.
     */
    public long makeRowMission(RowMission rowMission, long newsId) {
        ContentValues values = new ContentValues();
        values.put("row_type", rowMission.ordinal());
        return update(values, "news_id" + " = " + newsId);
    }

    /**
     * The map goes from news id to a new news_update_date_long. Only the current account's read
     * rows (see getReadIds) that appear in the map are updated. Raising the value above read_date
     * moves a row from the read set to the unread set. The ContentValues object is cleared and
     * reused for each row, and the return value is the total count of updated rows.
     */
    public int updateSavedTasksUpdateDateField(Map<Integer, Long> map) {
        if (AppAccount.get() == null)
            return 0;

        ContentValues contentValues = new ContentValues();

        int updatedRows = 0;
        Set<Integer> ids = getReadIds(AppAccount.get().get_Id());
        for (int taskId : ids) {
            String clause = String.format("%s = %s", "news_id", taskId);
            if (!clause.equals("")) {
                if (map.containsKey(taskId)) {
                    contentValues.clear();
                    contentValues.put("news_update_date_long", map.get(taskId));

                    updatedRows += update(contentValues, clause);
                }
            }
        }

        return updatedRows;
    }

    /**
     * News ids of the account's STORE rows.
     */
    public Set<Integer> getCachedIds(long accid) {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = select(String.format("%s and %s", getFieldClause("accid", accid), getFieldClause("row_type", RowMission.STORE.ordinal())));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("news_id")));
        }
        cursor.close();
        return set;
    }

    /**
     * News ids of the account's UPDATE rows.
     */
    public Set<Integer> getUpdatesIds(long accid) {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = select(String.format("%s and %s", getFieldClause("accid", accid), getFieldClause("row_type", RowMission.UPDATE.ordinal())));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("news_id")));
        }
        cursor.close();
        return set;
    }

    /**
     * News ids of UPDATE rows flagged as uploading. These are server tasks, so they are keyed by
     * news_id.
     */
    public Set<Integer> getUploadsTaskIds(long accid) {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = select(String.format("%s and %s and %s", getFieldClause("accid", accid), getFieldClause("row_type", RowMission.UPDATE.ordinal()), getFieldClause("is_uploading", Types.convert(true))));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("news_id")));
        }
        cursor.close();
        return set;
    }

    /**
     * Drafts have no news id yet, so their _id values are collected instead.
     */
    public Set<Integer> getUploadsDraftIds(long accid) {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = select(String.format("%s and %s and %s", getFieldClause("accid", accid), getFieldClause("row_type", RowMission.CREATE.ordinal()), getFieldClause("is_uploading", Types.convert(true))));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        cursor.close();
        return set;
    }

    /**
     * News ids of UPDATE rows whose upload failed.
     */
    public Set<Integer> getFailedUploadsTaskIds(long accid) {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = select(String.format("%s and %s and %s", getFieldClause("accid", accid), getFieldClause("row_type", RowMission.UPDATE.ordinal()), getFieldClause("is_uploading_failed", Types.convert(true))));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("news_id")));
        }
        cursor.close();
        return set;
    }

    /**
     * _id values of drafts whose upload failed.
     */
    public Set<Integer> getFailedUploadsDraftIds(long accid) {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = select(String.format("%s and %s and %s", getFieldClause("accid", accid), getFieldClause("row_type", RowMission.CREATE.ordinal()), getFieldClause("is_uploading_failed", Types.convert(true))));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("_id")));
        }
        cursor.close();
        return set;
    }

    /**
     * Ids go into a HashSet, so callers get no ordering from this set.
     */
    public Set<Integer> getDraftsIds(long accid) {
        Set<Integer> set = new HashSet<>();
        Cursor cursor = selectOrderDesc(String.format("%s and %s", getFieldClause("accid", accid), getFieldClause("row_type", RowMission.CREATE.ordinal())));

        while (cursor.moveToNext()) {
            set.add(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        return set;
    }

    /**
     * Does nothing unless isShowConfirm is true. Only the current account's UPDATE row for this
     * news id is rewritten, addressed by its _id. No such row means no change, and more than one
     * throws.
     */
    public void setUpdated(ShortNewsExt task, boolean isShowConfirm) {
        if (!isShowConfirm)
            return;
        ContentValues values = new ContentValues();
        values.put("row_type", RowMission.UPDATE.ordinal());

        Cursor cursor = select(getWhereClause(AppAccount.get().get_Id(), task.getNewsId(), RowMission.UPDATE));
        if (cursor.getCount() > 1) {
            throw new IllegalArgumentException("Task Table select by where clause return >1 rows");
        }
        if (cursor.moveToFirst()) {
            ShortNewsExt shortNews = new ShortNewsExt();
            shortNews.fillFromDb(cursor);
            update(values, "_id" + "=" + shortNews.get_Id());
        }
    }

    /**
     * With accId 3 and newsId 42 this yields "accid = 3 and news_id = 42".
     */
    public String getWhereClause(long accId, int newsId) {
        return String.format("%s = %s and %s = %s", "accid", accId, "news_id", newsId);
    }

    /**
     * Adds the mission's ordinal as row_type; this exact-row lookup is the one save, fill and
     * setUpdated use.
     */
    public String getWhereClause(long accId, int newsId, RowMission rowMission) {
        return String.format("%s = %s and %s = %s and %s = %s", "accid", accId, "news_id", newsId, "row_type", rowMission.ordinal());
    }

    public String getWhereClause(long _id) {
        return String.format("%s = %s", "_id", _id);
    }

    public String getWhereClauseByNewsId(long newsId) {
        return String.format("%s = %s", "news_id", newsId);
    }

    /**
     * Accepts rows of the given account or of the ghost account (id 0 when there is none), and
     * rows of the current user or with user_id 0. Needs AppAccount.get() to be non-null.
     */
    public String getAccIdUserIdWhereClause(long accId) {
        AppAccount ghost = DB.ACCOUNTS.getGhostAcc();
        String where = String.format("(%s OR %s)", getFieldClause("accid", accId), getFieldClause("accid", ghost == null ? 0L : ghost.get_Id()));
        where += " and " + String.format("(%s OR %s)", getFieldClause("user_id", AppAccount.get().getUserId()), getFieldClause("user_id", 0L));
        return where;
    }

    /**
     * field, sign and ltVal are placed in the condition as raw text, so ("news_update_date_long",
     * "1700", ">=") adds "(news_update_date_long >= 1700)". Returns true only if a row matched and
     * loaded into a MonoNews; any exception is logged and gives false.
     */
    public Boolean isShortNewsExists(long accid, int newsId, String field, String ltVal, String sign) {
        MonoNews news = null;
        try {
            String where = String.format("%s and %s and (%s %s %s)", getFieldClause("accid", accid), getFieldClause("news_id", newsId),
                    field, sign, ltVal);
            Cursor cursor = select(where);
            if (cursor.moveToNext()) {
                news = new MonoNews(accid);
                news.fillFromDb(cursor);
            }
            cursor.close();

        } catch (Exception e) {
            Timber.tag("TShortTasks").e(e.getMessage());
        }
        return news != null;
    }

    /**
     * Removes every non-draft row of the account, so drafts survive.
     */
    public int deleteOld(long accid) {
        return delete(String.format("(%s) and (%s != %s)", getFieldClause("accid", accid),
                "row_type", RowMission.CREATE.ordinal()));
    }

    /**
     * Removes non-draft rows read more than seven days ago, measured in UTC milliseconds. A row
     * with a NULL read_date compares as unknown in SQL and is kept.
     */
    public int deleteObsolete(long accid) {
        long time = ZonedDateTime.now(ZoneOffset.UTC).minusDays(7).toInstant().toEpochMilli();
        return delete(String.format("(%s) and (%s != %s) and (%s < %s)", getFieldClause("accid", accid),
                "row_type", RowMission.CREATE.ordinal(),
                "read_date", time));
    }

    public int deleteTask(long _id) {
        return delete(getWhereClause(_id));
    }

    /**
     * Deletes by news_id across all accounts and row types, not by the draft's _id.
     */
    public int deleteTask(EditableTask draft) {
        return delete(String.format("%s = %s", "news_id", draft.getTaskId()));
    }

    /**
     * Removes drafts of every account.
     */
    public int deleteDrafts() {
        return delete(String.format("%s = %s ", "row_type", RowMission.CREATE.ordinal()));
    }

    /**
     * Throws IndexOutOfBoundsException when no row has this _id.
     */
    public int getTaskIdByTaskPK(long pk) {
        List<ShortNewsExt> entries = (List<ShortNewsExt>) getEntries(getWhereClause(pk));
        return entries.get(0).getNewsId();
    }

    /**
     * Counts rows with this news id across all accounts and roles, so a task held both as STORE
     * and as UPDATE counts as 2.
     */
    public int getTaskExistingByNewsId(long newsId) {
        List<ShortNewsExt> entries = (List<ShortNewsExt>) getEntries(getWhereClauseByNewsId(newsId));
        return entries.size();
    }

    /**
     * Returns an empty list when nobody is logged in; otherwise it returns the account's UPDATE
     * rows loaded as EditableTask and filtered by tasksType.
     */
    public List<EditableTask> getUpdates(TaskDataType tasksType) {
        List<EditableTask> updateTasks;

        AppAccount appAccount = AppAccount.get();
        if (appAccount == null) {
            updateTasks = new ArrayList<>();
            return updateTasks;
        }

        Set<Integer> updatesIds = getUpdatesIds(appAccount.get_Id());
        updateTasks = getInitializedData(updatesIds, false, tasksType);

        return updateTasks;
    }

    /**
     * Loads drafts with the MY_TASKS filter, so only drafts whose user is the current user are
     * returned.
     */
    public List<EditableTask> getFilledDrafts() {
        List<EditableTask> drafts;
        Set<Integer> draftsIds = getDraftsIds(AppAccount.get().get_Id());
        drafts = getInitializedData(draftsIds, true, TaskDataType.MY_TASKS);

        return drafts;
    }

    /**
     * Loads the account's STORE rows, filtered by taskDataType.
     */
    public List<EditableTask> getCachedTasks(TaskDataType taskDataType) {
        List<EditableTask> tasks;
        Set<Integer> tasksIds = getCachedIds(AppAccount.get().get_Id());
        tasks = getInitializedData(tasksIds, false, taskDataType);

        return tasks;
    }

    /**
     * Draft ids go in the first constructor slot and server news ids in the second, with 0 in the
     * other slot. Each task then loads its general data, comments and media. MY_TASKS keeps tasks
     * created by the current user, and ASSIGNED_TO_ME keeps tasks assigned to them. Any exception
     * discards everything gathered so far and returns an empty list, so one bad row hides all the
     * others.
     */
    private List<EditableTask> getInitializedData(Set<Integer> tasksIds, boolean isDraft, TaskDataType tasksType) {
        List<EditableTask> tasks = new ArrayList<>();

        try {
            for (int taskOrDraftId : tasksIds) {
                EditableTask task;
                if (isDraft)
                    task = new EditableTask(taskOrDraftId, 0);
                else
                    task = new EditableTask(0L, taskOrDraftId);
                task.loadGeneralData(false);
                task.loadCommentsData(false);
                task.loadMediaInfoData(false);

                if (tasksType == TaskDataType.MY_TASKS && task.getUser().getId() != AppAccount.get().getUserId())
                    continue;
                if (tasksType == TaskDataType.ASSIGNED_TO_ME && task.getAssignUser().getId() != AppAccount.get().getUserId())
                    continue;

                tasks.add(task);
            }
        } catch (Exception e) {
            tasks = new ArrayList<>();
        }

        return tasks;
    }

    /**
     * Same loading without the task-type filter, used to collect rows waiting for upload.
     */
    private List<EditableTask> getInitializedData(Set<Integer> tasksIds, boolean isDraft) {
        List<EditableTask> tasks = new ArrayList<>();

        try {
            for (int taskOrDraftId : tasksIds) {
                EditableTask task;
                if (isDraft)
                    task = new EditableTask(taskOrDraftId, 0);
                else
                    task = new EditableTask(0L, taskOrDraftId);
                task.loadGeneralData(false);
                task.loadCommentsData(false);
                task.loadMediaInfoData(false);
                tasks.add(task);
            }
        } catch (Exception e) {
            tasks = new ArrayList<>();
        }

        return tasks;
    }

    /**
     * Returns the local write time of the account's STORE row for this news id, or 0 when there is
     * no such row.
     */
    public long getTaskRowUpdateDate(int taskId) {
        long updateDate = 0;

        String whereClause = String.format("%s and %s and %s", getFieldClause("accid", AppAccount.get().get_Id()), getFieldClause("news_id", taskId), getFieldClause("row_type", RowMission.STORE.ordinal()));
        Cursor cursor = select(whereClause);

        if (cursor.moveToNext())
            updateDate = cursor.getLong(cursor.getColumnIndex("update_date"));

        return updateDate;
    }

    /**
     * Server tasks come first, then drafts; within each group the order follows HashSet iteration.
     */
    public List<EditableTask> getAllForUploading() {
        Set<Integer> dirtyTasksIds = getUploadsTaskIds(AppAccount.get().get_Id());
        Set<Integer> dirtyDraftsIds = getUploadsDraftIds(AppAccount.get().get_Id());
        List<EditableTask> dirtyTasks = getInitializedData(dirtyTasksIds, false);
        List<EditableTask> dirtyDrafts = getInitializedData(dirtyDraftsIds, true);
        return Stream.concat(dirtyTasks.stream(), dirtyDrafts.stream()).collect(Collectors.toList());
    }

    /**
     * True if any UPDATE row or any draft of the current account has its failed flag set.
     */
    public boolean hasFailedUploadingTasks() {
        Set<Integer> failedTasksIds = getFailedUploadsTaskIds(AppAccount.get().get_Id());
        Set<Integer> failedDraftsIds = getFailedUploadsDraftIds(AppAccount.get().get_Id());
        return failedTasksIds.size() > 0 || failedDraftsIds.size() > 0;
    }

    /**
     * A task id of 0 marks a draft not yet on the server, so the row is found by _id; otherwise it
     * is found by news_id. No matching row gives false.
     */
    public boolean isTaskWaitUploading(EditableTask task) {
        Cursor cursor;
        if (task.getTaskId() == 0)
            cursor = select(String.format("%s and %s", getFieldClause("accid", AppAccount.get().get_Id()), getFieldClause("_id", task.get_Id())));
        else
            cursor = select(String.format("%s and %s", getFieldClause("accid", AppAccount.get().get_Id()), getFieldClause("news_id", task.getTaskId())));

        boolean isUploading = false;
        if (cursor.moveToNext())
            isUploading = Types.convert(cursor.getInt(cursor.getColumnIndex("is_uploading")));
        cursor.close();
        return isUploading;
    }

    /**
     * Same lookup as isTaskWaitUploading, reading the failed flag instead.
     */
    public boolean isTaskGetFailureOnUploading(EditableTask task) {
        Cursor cursor;
        if (task.getTaskId() == 0)
            cursor = select(String.format("%s and %s", getFieldClause("accid", AppAccount.get().get_Id()), getFieldClause("_id", task.get_Id())));
        else
            cursor = select(String.format("%s and %s", getFieldClause("accid", AppAccount.get().get_Id()), getFieldClause("news_id", task.getTaskId())));

        boolean isFailed = false;
        if (cursor.moveToNext())
            isFailed = Types.convert(cursor.getInt(cursor.getColumnIndex("is_uploading_failed")));
        cursor.close();
        return isFailed;
    }

    @Override
    public String getTableName() {
        return "Tasks";
    }
}
