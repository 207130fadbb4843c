/*
 * Keeps a per-account table of news rows flattened for the analytics screen, and builds grouped
 * counts and a day-by-day series from it. The table name comes from the current AppAccount id, so
 * newTable, deleteOld and every query act on whatever account is current when they run. To fill
 * the table, newTable drops and recreates it, and indexesCreate adds lookup indexes. Callers then
 * insert through the statement from getInsertStatement, binding values at the positions
 * getInsertFieldIndex returns. Each report builds raw SQL by text substitution and sets the shared
 * db field before one of the two cursor readers uses it.
 */
package ru.gs.sscclient.db.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.AnalyticColumns;
import ru.gs.sscclient.mymodels.AnalyticCountElement;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

/**
 * Таблица Экрана аналитики
 */
public class TAnalytics extends Table implements AnalyticColumns {
    public TAnalytics(Database database, long acc_id) {
        super(database, acc_id);
    }

    @Override
    public String getTableName() {
        // Falls back to 0 when no account is available, which gives the name Analytics_0. The name
        // is always read from AppAccount, never from the acc_id field that newTable sets.
        long acc_id = 0;
        try {
            if (AppAccount.get() != null)
                acc_id = AppAccount.get().get_Id();
        } catch (NullPointerException ex) {
            // Catching the exception lets naming go on with id 0 instead of failing, for the case
            // where reading the account throws NullPointerException.
            Timber.e("Поймали NullPointerException при попытке взятия аккаунта,все ок, просто таблицы Accounts еще не создана");
        }

        // For example, account id 42 gives the name Analytics_42.
        return String.format("Analytics_%s", acc_id);
    }

    @Override
    protected Column[] tableColumns() {
        // All columns are integers, and dates are stored as milliseconds, which getDynamicData
        // divides by 1000 before strftime. This array order fixes the bind positions used by
        // getInsertStatement and getInsertFieldIndex, so reordering it changes which value lands
        // in which column.
        return new Column[]{
                new Column("id", "integer"),
                new Column("department_id", "integer"),
                new Column("news_date", "integer"),
                new Column("confirmed", "integer"),
                new Column("news_type_id", "integer"),
                new Column("category_id", "integer"),
                new Column("assigned_status", "integer"),
                new Column("assigned_to", "integer"),
                new Column("assigned_to_user", "integer"),
                new Column("assigned_change_date", "integer")
        };
    }

    @Override
    protected TableEntry newEntry() {
        return null;
    }

    @Override
    protected String getCreateQueryBody() {
        StringBuilder output = new StringBuilder();
        for (Column col : tableColumns())
            output.append(col.getSqlView());
        // Drops the first character of the joined column definitions, which relies on each
        // getSqlView fragment starting with a separator.
        return output.substring(1);
    }

    public void indexesCreate(SQLiteDatabase db) {
        // Index names embed the table name, for example Analytics_42_id_idx, so each account's
        // table gets distinct index names. There is no IF NOT EXISTS, so running these statements
        // a second time on the same table throws.
        db.execSQL(String.format("CREATE INDEX %s_%s_idx ON %s(%s)", table_name, "id", table_name, "id"));
        db.execSQL(String.format("CREATE INDEX %s_%s_idx ON %s(%s)", table_name, "department_id", table_name, "department_id"));
        db.execSQL(String.format("CREATE INDEX %s_%s_idx ON %s(%s)", table_name, "assigned_to", table_name, "assigned_to"));
        db.execSQL(String.format("CREATE INDEX %s_%s_idx ON %s(%s)", table_name, "news_date", table_name, "news_date"));
        db.execSQL(String.format("CREATE INDEX %s_%s_idx ON %s(%s)", table_name, "category_id", table_name, "category_id"));
    }

    public void newTable(SQLiteDatabase database, long acc_id) {
        // Both fields are set before the drop and create so that onCreate builds under the new
        // name. Note that table_name is still derived from AppAccount, not from the acc_id
        // argument.
        this.acc_id = acc_id;
        table_name = getTableName();
        try {

            database.execSQL("DROP TABLE IF EXISTS " + table_name);
            onCreate(database);
        } catch (Exception e) {
            Timber.tag(table_name).e(e.toString());
        }
    }

    /**
     * Получить Insert-запрос для этой таблицы
     */
    public String getInsertStatement() {
        StringBuilder sqlTableNames = new StringBuilder();
        StringBuilder sqlTableValuesPlaceholders = new StringBuilder();
        Column[] tableColumns = tableColumns();
        // Stops one short of the end so the last name and placeholder are appended without a
        // trailing comma. With these ten columns the result is "insert into Analytics_42
        // (id,department_id,...,assigned_change_date) values(?,?,?,?,?,?,?,?,?,?);". The
        // table_name field must already be set.
        for (int i = 0; i < tableColumns.length - 1; i++) {
            sqlTableNames.append(tableColumns[i].name).append(",");
            sqlTableValuesPlaceholders.append("?").append(",");
        }
        sqlTableNames.append(tableColumns[tableColumns.length - 1].name);
        sqlTableValuesPlaceholders.append("?");
        return String.format("insert into %s (%s) values(%s);", table_name,
                sqlTableNames.toString(), sqlTableValuesPlaceholders.toString());
    }

    /**
     * Returns a 1-based position that matches the placeholders. For example, "confirmed" gives 4,
     * and an unknown name gives -1.
     */
    public int getInsertFieldIndex(String id) {
        Column[] cols = tableColumns();
        for (int i = 0; i < cols.length; i++)
            if (cols[i].name.equals(id))
                return i + 1;
        return -1;
    }

    public long getLastId(SQLiteDatabase db) {
        long lastId = 0;
        // Takes the id of the row with the highest ROWID, which is not necessarily the largest id.
        // Returns 0 on an empty table.
        Cursor cursor = db.query(table_name, new String[]{"id"}, null, null, null, null, "ROWID DESC", "1");
        if (cursor != null && cursor.moveToFirst())
            lastId = cursor.getLong(0);
        cursor.close();
        return lastId;
    }

    public List<AnalyticCountElement> byCategory(String filterSql) {
        // Each by* method pairs one analytics column with a reference table and that table's id
        // and name columns; for example, byUsers joins assigned_to_user to userId and shows fio.
        // filterSql is pasted in raw, so it must be empty or begin with " and ...". A current
        // AppAccount must exist.
        return getAnalytic("category_id", AppAccount.get().get_Id(), DB.CATEGORIES.getTableName(), "categoryId", "name",filterSql);
    }

    public List<AnalyticCountElement> byType(String filterSql) {
        return getAnalytic("news_type_id", AppAccount.get().get_Id(), DB.NEWSTYPES.getTableName(), "news_type_id", "name",filterSql);
    }

    public List<AnalyticCountElement> byStatus(String filterSql) {
        return getAnalytic("assigned_status", AppAccount.get().get_Id(), DB.STATUSES.getTableName(), "status_id", "name",filterSql);
    }

    public List<AnalyticCountElement> byDepartments(String filterSql) {
        // Departments are grouped by assigned_to, not by department_id.
        return getAnalytic("assigned_to", AppAccount.get().get_Id(), DB.DEPARTMENTS.getTableName(), "dep_id", "name",filterSql);
    }

    public List<AnalyticCountElement> byUsers(String filterSql) {
        return getAnalytic("assigned_to_user", AppAccount.get().get_Id(), DB.USERS.getTableName(), "userId", "fio",filterSql);
    }

    /**
     * @param mainGroup Поле, по которому будем группировать аналитику
     * @param acc_id id текущего аккаунта
     * @param ljTableName Таблица со справочными данными (например справочник Категорий)
     * @param ljId Имя колонки с Id справочника (например categoryId в справочнике Категорий)
     * @param ljName Имя колонки с Name справочника (например name в справочнике Категорий)
     */
    private List<AnalyticCountElement> getAnalytic(String mainGroup, long acc_id, String ljTableName, String ljId, String ljName, String whereClause) {
        // Sets the shared db field that getAnalyticCountDatas reads.
        db = database.getReadableDatabase();
        String addonQuery = "";
        // whereClause must be non-null. An empty clause adds no filter.
        if(!whereClause.isEmpty()) {
            addonQuery = whereClause;
            System.currentTimeMillis();
        }

        // The innermost view1 groups rows by mainGroup and takes the count plus the reference
        // name, or a fallback text carrying the id when there is no match. Three left joins then
        // add per-group counts of rows in the account's default status (statusNew), in open
        // non-default statuses (statusAssigned) and in the closed status (statusDone). For
        // example, a group of 5 rows with 2 default, 1 open and 2 closed yields 5, 2, 1, 2. The
        // same filter is applied in all four subqueries. whereClause is substituted last, so text
        // inside the filter is not rewritten by the other replacements.
        String sql = ("select\n" +
                "\tview1.id as id,\n" +
                "\tview1.name as name ,\n" +
                "\tview1.count as count ,\n" +
                "\tview1.statusNew as statusNew ,\n" +
                "\tview1.statusAssigned as statusAssigned ,\n" +
                "\tIFNULL(count(view2.assigned_status),0) as statusDone\n" +
                "\tfrom (\n" +
                "\n" +
                "\t\t\t\t select\n" +
                "\t\t\t\t    view1.id as id,\n" +
                "\t\t\t\t    view1.name as name ,\n" +
                "\t\t\t\t    view1.count as count ,\n" +
                "\t\t\t\t    view1.statusNew as statusNew ,\n" +
                "\t\t\t\t    IFNULL(count(view2.assigned_status),0) as statusAssigned\n" +
                "\t\t\t\t    from(\n" +
                "\n" +
                "\t\t\t\t             select\n" +
                "\t\t\t\t             view1.id as id,\n" +
                "\t\t\t\t             view1.name as name ,\n" +
                "\t\t\t\t             view1.count as count ,\n" +
                "\t\t\t\t             IFNULL(count(view2.assigned_status),0) as statusNew\n" +
                "\n" +
                "\t\t\t\t             from\n" +
                "\t\t\t\t             (\n" +
                "\t\t\t\t                 SELECT t1.mainGroup AS id,IFNULL(t2.ljName,\"Отсутствует заголовок, id - \" || IFNULL(t1.mainGroup,\"noId\")) AS name, count(*) AS count " +
                "FROM table_name t1  LEFT OUTER JOIN ljTableName t2 ON t1.mainGroup=t2.ljId and t2.accid = acc_id WHERE 1=1 whereClause " +
                "       GROUP BY t1.mainGroup ORDER BY count DESC\n" +
                "\t\t\t\t              ) as view1 left outer join\n" +
                "\n" +
                "\t\t\t\t              (select assigned_status,mainGroup as id from table_name t1 where assigned_status = (select  status_id from Statuses where  is_default = 1 and accid = acc_id)  " +
                "  whereClause) as view2\n" +
                "\n" +
                "\t\t\t\t              on view1.id = view2.id\n" +
                "\n" +
                "\t\t\t\t              group by name\n" +
                "\t\t\t\t              )           as view1\n" +
                "\t\t\t\t    \n" +
                "\t\t\t\t    left outer join\n" +
                "\n" +
                "\t\t\t\t    (select assigned_status,mainGroup as id from table_name t1 where assigned_status in (select status_id from Statuses where is_default != 1 and is_closed != 1 and accid = acc_id) " +
                "  whereClause) as view2\n" +
                "\n" +
                "\t\t\t\t    on view1.id = view2.id\n" +
                "\n" +
                "\t\t\t\t    group by name\n" +
                "\t\t) as view1\n" +
                "\n" +
                "\t\tleft outer join\n" +
                "\n" +
                "\t\t\t\t    (select assigned_status,mainGroup as id from table_name t1 where assigned_status = (select  status_id from Statuses where  is_closed = 1 and accid = acc_id)  " +
                "  whereClause)  as view2\n" +
                "\n" +
                "\t\t\t\t    on view1.id = view2.id\n" +
                "\n" +
                "\t\t\t\t    group by name ORDER BY count DESC\n    " +
                "\n")
                .replace("mainGroup", mainGroup)
                .replace("ljName", ljName)
                .replace("ljId", ljId)
                .replace("table_name", getTableName())
                .replace("ljTableName", ljTableName)
                .replace("acc_id", Long.toString(acc_id))
                .replace("whereClause", addonQuery);

        List<AnalyticCountElement> result =  getAnalyticCountDatas(sql);
        return result;
    }


    /**
     * Получить массив AnalyticCountElement по пощедневно, сгрупперованый по датам
     */
    public List<AnalyticCountElement> getDynamicData(String whereClause) {
        // Sets the shared db field that getAnalyticByDate reads.
        db = database.getReadableDatabase();
        // Creations are counted by the UTC day of news_date, and completions by the day of
        // assigned_change_date among rows with assigned_status=4. The first half left-joins
        // completions onto creation days. The UNION ALL half adds days that have completions but
        // no creations, using 0 for creations. For example, day A with 3 created and 1 done, plus
        // day B with only 2 done, gives rows (A,3,1) and (B,0,2). whereClause is not checked here,
        // so it must be non-null and either empty or start with "and".
        String sql = "select tab.groupColumn,tab.createCount,tab.doneCount from\n" +
                "(\n" +
                "select t.groupColumn,t.createCount,IFNULL(lj.doneCount,0) as doneCount\n" +
                "from\n" +
                "(\n" +
                "select\n" +
                "    strftime('%Y-%m-%d',news_date/1000,'unixepoch') as groupColumn,\n" +
                "    count(*) as createCount\n" +
                "    from table_name\n" +
                " where 1=1 whereClause    group by groupColumn\n" +
                " ) t\n" +
                "LEFT OUTER JOIN\n" +
                "(\n" +
                "select\n" +
                "    strftime('%Y-%m-%d',assigned_change_date/1000,'unixepoch') as groupColumn,\n" +
                "    count(*) as doneCount\n" +
                "    from table_name\n" +
                "    where assigned_status=4 and groupColumn is not null whereClause\n" +
                "    group by groupColumn\n" +
                " ) lj\n" +
                " ON  t.groupColumn=lj.groupColumn\n" +
                "\n" +
                " UNION ALL\n" +
                "\n" +
                "select t.groupColumn,IFNULL(lj.createCount,0),t.doneCount\n" +
                "from\n" +
                "(\n" +
                "select\n" +
                "    strftime('%Y-%m-%d',assigned_change_date/1000,'unixepoch') as groupColumn,\n" +
                "    count(*) as doneCount\n" +
                "    from table_name\n" +
                "    where assigned_status=4 and groupColumn is not null whereClause\n" +
                "    group by groupColumn\n" +
                " ) t\n" +
                "LEFT OUTER JOIN\n" +
                "(\n" +
                "select\n" +
                "    strftime('%Y-%m-%d',news_date/1000,'unixepoch') as groupColumn,\n" +
                "    count(*) as createCount\n" +
                "    from table_name\n" +
                " where 1=1 whereClause    group by groupColumn\n" +
                " ) lj\n" +
                " ON  t.groupColumn=lj.groupColumn\n" +
                " WHERE lj.groupColumn is NULL\n" +
                " ) tab\n" +
                "ORDER BY tab.groupColumn ASC\n" +
                "\n" +
                "";
        sql = sql
                .replace("table_name", getTableName())
                .replace("whereClause", whereClause);
        return getAnalyticByDate(sql);
    }

    /**
     * Reads the three-column date series through fromCustomCursor, while getAnalyticCountDatas
     * reads the six-column grouped result through fromSimpleCursor. Both rely on db having been
     * set by their caller.
     */
    private List<AnalyticCountElement> getAnalyticByDate(String sql){
        Timber.tag("analytic sql").i(sql);
        Cursor cursor = db.rawQuery(sql, null);
        List<AnalyticCountElement> result = new ArrayList<>();
        while (cursor.moveToNext()){
            AnalyticCountElement ace = new AnalyticCountElement();
            ace.fromCustomCursor(cursor);
            result.add(ace);
        }
        cursor.close();
        return result;
    }
    private List<AnalyticCountElement> getAnalyticCountDatas(String sql){
        Timber.tag("analytic sql").i(sql);
        Cursor cursor = db.rawQuery(sql, null);
        List<AnalyticCountElement> result = new ArrayList<>();
        while (cursor.moveToNext()){
            AnalyticCountElement ace = new AnalyticCountElement();
            ace.fromSimpleCursor(cursor);
            result.add(ace);
        }
        cursor.close();
        return result;
    }

    /**
     * Drops the table of whichever account is current now, because the name comes from
     * getTableName.
     */
    public void deleteOld() {
        db = database.getReadableDatabase();
        db.execSQL(String.format("drop table if exists %s", getTableName()));
    }
}
