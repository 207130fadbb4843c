/*
 * Holds the users known to each account in the Users table, mapped to User objects through
 * newEntry. The columns from TASK_COUNT to TRACKING appear both in tableColumns and, one each, in
 * the alterTableSqlMap entries the constructor registers, so the column list and the alter
 * statements must be kept in step when a column is added. Every lookup is scoped to one account
 * with a getFieldClause on accid.
 */
package ru.gs.sscclient.db.tables;

import java.util.Iterator;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.UserColumns;
import ru.gs.sscclient.jext.multi.User;

public class TUsers extends Table implements UserColumns
{
   public TUsers(Database database)
   {
      super(database);
      // Keys 204 to 214 each map to one getAlterQuery statement for a column, in the same order as
      // the last eleven entries of tableColumns.
      alterTableSqlMap.put(204, getAlterQuery("TASK_COUNT", "integer"));
      alterTableSqlMap.put(205, getAlterQuery("AVATAR_UPDATE_DATE", "long"));
      alterTableSqlMap.put(206, getAlterQuery("USER_TYPE", "text"));
      alterTableSqlMap.put(207, getAlterQuery("TAGS", "text"));
      alterTableSqlMap.put(208, getAlterQuery("WORK_GROUP_IDS", "text"));
      alterTableSqlMap.put(209, getAlterQuery("ORGANIZATION_IDS", "text"));
      alterTableSqlMap.put(210, getAlterQuery("PASSPORT", "text"));
      alterTableSqlMap.put(211, getAlterQuery("ADDRESS", "text"));
      alterTableSqlMap.put(212, getAlterQuery("PHONE_NUMBER", "text"));
      alterTableSqlMap.put(213, getAlterQuery("EMAIL", "text"));
      alterTableSqlMap.put(214, getAlterQuery("TRACKING", "integer"));
   }

   @Override public Column[] tableColumns()
   {
      return new Column[]{
         new Column("accid", "integer not null"),
         new Column("userId", "integer not null"),
         new Column("login", "text" + " not null"),
         new Column("fio", "text" + " not null"),
         new Column("roleId", "integer not null"),
         new Column("departmentId", "integer not null"),
         new Column("TASK_COUNT", "integer"),
         new Column("AVATAR_UPDATE_DATE", "long"),
         new Column("USER_TYPE", "text"),
         new Column("TAGS", "text"),
         new Column("WORK_GROUP_IDS", "text"),
         new Column("ORGANIZATION_IDS", "text"),
         new Column("PASSPORT", "text"),
         new Column("ADDRESS", "text"),
         new Column("PHONE_NUMBER", "text"),
         new Column("EMAIL", "text"),
         new Column("TRACKING", "integer")
      };
   }

   @Override protected TableEntry newEntry()
   {
      return new User();
   }

   public String getTableName()
   {
      return "Users";
   }


   public int deleteOld(long AccId)
   {
      // Drops all user rows of the account.
      return delete(getFieldClause("accid", AccId));
   }

   @SuppressWarnings("unchecked") public List<? extends User> getEntriesAll(long AccId)
   {
      return (List<? extends User>) getEntries(getFieldClause("accid", AccId));
   }

   public User getUserById(long AccId, long user_id)
   {
      // Matches on account and userId; the first row is returned, or null if that user is not
      // stored for the account.
      @SuppressWarnings("unchecked") Iterator<User> it = (Iterator<User>) getEntries(
         getFieldClause("accid", AccId) + " and " + getFieldClause("userId", user_id)).iterator();
      if (it.hasNext())
         return it.next();
      return null;
   }
}
