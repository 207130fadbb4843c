/*
 * Records which news items an account has read, one row of accid and news_id each, in the
 * ReadTasks table. getUnread and isReadTaskExists check given ids against this table, and
 * getReadIds returns every read id of an account. The delete methods clear the table per account
 * or as a whole.
 */
package ru.gs.sscclient.db.tables;

import android.database.Cursor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.ReadTaskColumns;
import ru.gs.sscclient.db.models.ReadTask;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;

public class TReadTasks  extends Table implements ReadTaskColumns {

    public TReadTasks(Database database) {
        super(database);
    }

    @Override
    protected TableEntry newEntry() {
        return new ReadTask();
    }

    @Override
    protected Column[] tableColumns() {
        return new Column[] {
                new Column("accid", "integer not null"),
                new Column("news_id", "integer not null"),
        };
    }

    public Set<Integer> getUnread(long accId, List<ShortNewsExt> items) {
        // Required because the trailing-comma trim below would call substring(0, -1) on an empty
        // string and throw.
        if (items.isEmpty()) {
            return new HashSet<Integer>();
        }
        // Builds a comma list of the items' ids, reads the read rows among them, and keeps the
        // item ids that have no such row. Example: items 3, 5 and 7 with a read row for 5 give {3,
        // 7}.
        String ids ="";
        for(ShortNewsExt i: items){
            ids+=i.getNewsId()+",";
        }
        ids = ids.substring(0,ids.length()-1);
            List<ReadTask> childEntries = (List<ReadTask>) getEntries(String
                .format("%s=%s and %s in (%s)", "accid", accId, "news_id", ids));
            Set<Integer> f = new HashSet<Integer>();
            for(ReadTask rt : childEntries){
                f.add(rt.getNewsId());
            }
            Set<Integer> ret = new HashSet<Integer>();
            for(ShortNewsExt i: items){
                if(!f.contains(i.getNewsId())){
                    ret.add(i.getNewsId());
                }
            }
        return ret;
    }

    public Set<Integer> getReadIds(long accId) {
        Set<Integer> ids = new HashSet<Integer>();
        Cursor cursor = select(getFieldClause("accid", accId));
        while (cursor.moveToNext()){
            // Collects the news_id of every row of the account; duplicate ids collapse in the set.
            int readTaskId = cursor.getInt(cursor.getColumnIndex("news_id"));
            ids.add(readTaskId);
        }
        return ids;
    }

    public void deleteAll() {
        delete(null);
    }

    public int deleteOld(long accId) {
        return delete(getFieldClause("accid", accId));
    }


    public boolean isReadTaskExists(long accId, long newsId) {
        String where = getFieldClause("accid", accId) + " and " + getFieldClause("news_id", newsId);
        List<ReadTask> items = (List<ReadTask>) getEntries(where);     

        // True when at least one row links the account to the news id.
        return items != null && items.size() > 0;
    }


    @Override
    public String getTableName() {
        return "ReadTasks";
    }
}
