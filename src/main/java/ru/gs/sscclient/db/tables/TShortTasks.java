/*
 * Caches short news items (tasks) per account in the ShortTasks table and reads them back as
 * ShortNewsExt, or as MonoNews for single lookups. Rows are keyed by accid plus news_id rather
 * than by _id: save probes with that pair, and updateTask and getMonoNewsEntry match it too. The
 * list queries build their conditions as text from the account, status ids, confirmation and
 * archive flags. select returns rows with news_id descending. clearFromTrash drops stale rows by
 * update_date.
 */
package ru.gs.sscclient.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.interfaces.ShortTaskColumns;
import ru.gs.sscclient.jext.mono.MonoNews;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

public class TShortTasks extends Table implements ShortTaskColumns {

    /**
     * Создание таблицы коротких новостей (шорткатов).
     *
     * @param database БД.
     */
    public TShortTasks(Database database) {
        super(database);
        alterTableSqlMap.put(84, getAlterQuery("deadline", "text"));

    }

    /**
     * Создание новой строки в таблице шорткатов.
     *
     * @return ShortNewsExt.
     */

    @Override
    protected TableEntry newEntry() {
        return new ShortNewsExt();
    }

    /**
     * Получение всех столбцов таблицы шорткатов.
     *
     * @return Массив столбцов.
     */
    @Override
    protected Column[] tableColumns() {
        return new Column[] {
                new Column("accid", "integer not null", true),
                new Column("news_id", "integer", true),
                new Column("user_id", "integer", true),
                new Column("user_fio"),
                new Column("organization_id", "integer", true),
                new Column("organization_logo"),
                new Column("organization_title"),
                new Column("news_date"),
                new Column("news_date_long", "integer"),
                new Column("title"),
                new Column("text"),
                new Column("num_main_photo", "integer"),
                new Column("archive", "integer"),
                new Column("confirmed", "integer"),
                new Column("confirmed_comment"),
                new Column("news_type_id", "integer"),
                new Column("system_data"),
                new Column("isRestricted"),
                new Column("notice"),
                new Column("deadline"),
                new Column("assigned_organization_id"),
                new Column("assigned_organization_name"),
                new Column("assigned_user_id"),
                new Column("assigned_user_fio"),
                new Column("news_type_logo"),
                new Column("news_type_icon"),
                new Column("news_type_name"),
                new Column("assigned_change_date"),
                new Column("assigned_status_id"),
                new Column("category_id"),
                new Column("category_name"),
                new Column("status_name"),
                new Column("lon"),
                new Column("lat"),
                new Column("zoom"),
                new Column("read_date", "integer"),
                new Column("update_date"),
                new Column("create_date"),
                new Column("geometry")
        };
    }

    @Override
    public void save(TableEntry entry) {
        // Only MonoNews entries are saved. Since the probe uses news_id, a second save of the same
        // news for the same account updates the existing row instead of adding one. Only an insert
        // writes the new row id back into the entry.
        if (entry instanceof MonoNews) {
            MonoNews p = (MonoNews) entry;
            Cursor allDataFromDb = select(getWhereClause(p.getAccId(),
                    p.getNewsId()));
            int allDataFromDbSize = allDataFromDb.getCount();
            allDataFromDb.close();
            if (allDataFromDbSize == 0)
                entry.set_Id(insertEntry(entry));
            else
                updateTask(p);

        }
    }

    public List<ShortNewsExt> getAll(long accId, List<Integer> assignedStatus, int confirmed, boolean isArchived) {
        // Conditions are added only when given. Example: accId 7, statuses [2, 4], confirmed 1 and
        // isArchived false give the accid clause, "assigned_status_id in (2,4)" and the confirmed
        // clause, with no archive filter. An empty status list or confirmed -1 drops that part,
        // and assignedStatus must not be null.
        String where = getFieldClause("accid", accId);
        if (!assignedStatus.isEmpty()) {
            String ids = "";
            for (Integer id : assignedStatus) {
                ids += id + ",";
            }
            ids = ids.substring(0, ids.length() - 1);
            where = where + " and "
                    + String.format("%s in (%s)", "assigned_status_id", ids);
        }
        if (confirmed != -1) {
            where = where + " and " + getFieldClause("confirmed", confirmed);
        }
        // archive is compared with <= against the stored form of true from Types.convert. When
        // isArchived is false, no archive condition is added, so rows pass whatever their archive
        // value.
        if(isArchived){
          where = where + String.format(" and %s<=%s","archive",Types.convert(isArchived));
        }
        return (List<ShortNewsExt>) getEntries(where);
    }

    public List<ShortNewsExt> getAssignedToMe() {
        String where = getFieldClause("accid", AppAccount.get().get_Id());

        // The status ids are ORed inside parentheses because AND binds tighter than OR; without
        // them, the confirmed and user conditions would hold only for the last status. Example:
        // statuses 2 and 4 give "( …2 or …4 ) and confirmed… and assigned_user_id…". With no
        // statuses, any status passes.
        List<Status> statuses = (List<Status>) DB.STATUSES.getStatusesForWork(AppAccount.get().get_Id());
        if (statuses != null && statuses.size() != 0) {
            where += " and ( ";
            for (int i = 0; i < statuses.size(); i++) {
                Status status = statuses.get(i);
                if (i == 0) {
                    where += getFieldClause("assigned_status_id", status.getStatusId());
                } else {
                    where += " or " + getFieldClause("assigned_status_id", status.getStatusId());
                }
            }
            where += " ) ";
        }

        where += " and " + getFieldClause("confirmed", 1L);
        where += " and " + getFieldClause("assigned_user_id", AppAccount.get().getUserId());

        return (List<ShortNewsExt>) getEntries(where);
    }

    /**
     * Получение значения шорткатов из БД для указанной учетной записи.
     *
     * @param whereClause Условие выборки.
     * @return Найденные ShortTask.
     */
    @Override
    protected Cursor select(String whereClause) {
        db = database.getReadableDatabase();
        // Orders by news_id descending, so callers reading through this select see the highest
        // news id first.
        Cursor c = db.query(table_name, null, whereClause, null, null, null,
                "news_id desc");
        Timber.tag("db select " + table_name).i(
                "whereClause=" + whereClause + " and decs order");
        return c;
    }


    public void deleteAll() {
        delete(null);
    }


    public int updateTask(MonoNews entry) {
        ContentValues values = new ContentValues();
        entry.packToDb(values);
        return update(values,
                getFieldClause("accid", entry.getAccId())
                        + " and "
                        + getFieldClause("news_id", entry.getNewsId()));
    }

    public int clearFromTrash(long last) {
        // Deletes rows of every account whose update_date is below last. The log reads last as
        // milliseconds since the epoch, so the column must use the same unit. Example: last 1000
        // removes a row with update_date 999 but keeps one with 1000.
        Timber.tag("dumptodb").i("cleadFromTrash < " + new Date(last).toLocaleString());
        return delete("update_date" + "<" + last);
    }

    /**
     * Удаление старых записей шорткатов для указанной учетной записи.
     *
     * @param accId ID учетной записи, чьи данные нужно удалить.
     * @return Количество удаленных записей.
     */
    public int deleteOld(long accId) {
        return delete(getFieldClause("accid", accId));
    }

    public MonoNews getMonoNewsEntry(long accId, int newsId) {
        Cursor cursor = select(getWhereClause(accId, newsId));

        MonoNews entry = new MonoNews();
        // Expects a matching row to exist: the result of moveToFirst is not checked before
        // fillFromDb.
        cursor.moveToFirst();
        entry.fillFromDb(cursor);

        return entry;
    }


    public String getWhereClause(long itemId, int entryId) {
        // Matches news_id rather than _id, because that is how this table identifies a row.
        return String.format("%s = %s and %s = %s", "accid", itemId,
                "news_id", entryId);
    }

    /**
     * Проверка наличия краткой новости по указанным критериям.
     *
     * @param accId  Id учетной записи.
     * @param newsId Id короткой новости.
     * @param key    Имя поля для условия.
     * @param value  Значение для сравнения.
     * @param cond   Оператор сравнения.
     * @return true, если найдена или false.
     */
    public Boolean isShortNewsExists(long accId, int newsId, String key, String value, String cond) {
        MonoNews entry = null;
        try {
            // key, cond and value are inserted into the SQL as given, so a text value must carry
            // its own quotes. Example: key "update_date", value "100" and cond ">=" yield
            // "(update_date >= 100)". Any exception is logged, and the method then returns false.
            Cursor cursor = select(String.format("%s and %s and (%s %s %s)",
                    getFieldClause("accid", accId), getFieldClause("news_id", newsId), key, cond, value));

            if (cursor.moveToNext()) {
                entry = new MonoNews(accId);
                entry.fillFromDb(cursor);
            }
            cursor.close();
        } catch (Exception ex) {
            Timber.tag("TShortTasks").e(ex.getMessage());
        }

        return entry != null;
    }


    /**
     * Формирование имени таблицы шорткатов.
     *
     * @return Имя.
     */
    @Override
    public String getTableName() {
        return "ShortTasks";
    }
}
