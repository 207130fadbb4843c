/*
 * Stores per-account task statuses in the Statuses table and answers lookups on them. Every query
 * is a where-clause string built by joining getFieldClause results with " and " and handed to the
 * inherited getEntries or delete. Statuses fall into three kinds by two flags: default (is_default
 * 1, is_closed 0), middle or work (both 0) and closed (is_default 0, is_closed 1). Methods taking
 * AccId filter by the given account, while getNameById and the name, color and status getters read
 * the account from AppAccount.get() instead.
 */
package ru.gs.sscclient.db.tables;

import java.util.Iterator;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.sscclient.db.interfaces.StatusColumns;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.mymodels.AppAccount;

/**
 * Таблица статусов
 */
public class TStatuses extends Table implements StatusColumns
{
   public TStatuses(Database database)
   {
      super(database);
      // Registers under key 100 the getAlterQuery statement for the color column, which
      // tableColumns also lists.
      alterTableSqlMap.put(100, getAlterQuery("color", "text"));
   }

   @Override public Column[] tableColumns()
   {
      return new Column[]{
         new Column("accid", "integer"),
         new Column("status_id", "integer"),
         new Column("name"),
         new Column("visible", "integer"),
         new Column("is_default", "integer"),
         new Column("is_closed", "integer"),
         new Column("color", "text")
      };
   }

   @Override protected TableEntry newEntry()
   {
      // Rows of this table are represented as Status objects, and the casts to Status in the
      // lookups below rely on this.
      return new Status();
   }

   public String getTableName()
   {
      return "Statuses";
   }

   @Override public String getNameById(int id)
   {
      // Looks the id up among the current account's statuses; when no row matches, the base Table
      // lookup supplies the name instead.
      Status st = getStatusById(AppAccount.get().get_Id(), id);
      return st != null ? st.getName() : super.getNameById(id);
   }

   public int deleteOld(long AccId)
   {
      // Removes every status row of the given account.
      return delete(getFieldClause("accid", AccId));
   }

   @SuppressWarnings("unchecked") public List<? extends Status> getEntriesAll(long AccId, boolean is_user)
   {
      String cl = getFieldClause("accid", AccId);
      // For user-facing lists, only rows whose visible column equals Types.convert(true) are kept;
      // otherwise hidden statuses are returned too.
      if (is_user)
         cl = cl + " and " + getFieldClause("visible", Types.convert(true));
      return (List<? extends Status>) getEntries(cl);
   }

   public boolean hasEntries(long AccId)
   {
      // Fetches the full list for the account, hidden rows included, just to test whether it is
      // empty.
      return !getEntriesAll(AccId, false).isEmpty();
   }

   public Status getStatusById(long AccId, long id)
   {
      // Matches both account and status_id; if several rows match, the first one getEntries
      // returns wins, and null means no match.
      @SuppressWarnings("unchecked") Iterator<Status> it = (Iterator<Status>) getEntries(
         getFieldClause("accid", AccId) + " and " + getFieldClause("status_id", id)).iterator();
      if (it.hasNext())
         return it.next();
      return null;
   }

   public List<? extends TableEntry> getStatusesForWork(long AccId)
   {
      // Work statuses are those that are neither default nor closed, so both is_closed and
      // is_default must be 0.
      String query = getFieldClause("accid", AccId) + " and " + getFieldClause("is_closed", "0") + " and " +
         getFieldClause("is_default", "0");
      return getEntries(query);
   }

   public String getStatusesForWorkAsString(long AccId)
   {
      List<? extends TableEntry> entries = getStatusesForWork(AccId);
      if (entries.isEmpty())
         return "";
      StringBuilder sb = new StringBuilder();
      // Appends every id but the last with a trailing comma, then the last one bare, so ids 3, 5,
      // 7 give "3,5,7" and a single id 4 gives "4"; the empty check above keeps entries.get(size -
      // 1) from reading index -1.
      for (int i = 0; i < entries.size() - 1; i++)
      {
         sb.append(((Status) entries.get(i)).getStatusId()).append(",");
      }
      sb.append(((Status) entries.get(entries.size() - 1)).getStatusId());
      return sb.toString();
   }

   public String getDefaultStatusName()
   {
      // The default status has is_default = 1 and is_closed = 0 for the current account; with no
      // match the name is "", and with several the first returned is used.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "1") + " and " +
         getFieldClause("is_closed", "0");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return "";
      //TODO может быть несколько - предупреждение?
      return ((Status) entries.get(0)).getName();
   }

   public String getMiddleStatusName()
   {
      // The middle status has both flags 0, the same filter as getStatusesForWork but for the
      // current account; only the first match's name is returned.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "0") + " and " +
         getFieldClause("is_closed", "0");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return "";
      //TODO может быть несколько - предупреждение?
      return ((Status) entries.get(0)).getName();
   }

   public String getClosedStatusName()
   {
      // The closed status has is_default = 0 and is_closed = 1, so a row flagged both default and
      // closed matches none of the three name getters.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "0") + " and " +
         getFieldClause("is_closed", "1");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return "";
      //TODO может быть несколько - предупреждение?
      return ((Status) entries.get(0)).getName();
   }

   public String getDefaultStatusColor()
   {
      // Same filter as getDefaultStatusName, but returns the color column, or "" when nothing
      // matches.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "1") + " and " +
         getFieldClause("is_closed", "0");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return "";
      //TODO может быть несколько - предупреждение?
      return ((Status) entries.get(0)).getColor();
   }

   public String getMiddleStatusColor()
   {
      // Color of the first middle status (both flags 0) of the current account, or "" when there
      // is none.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "0") + " and " +
         getFieldClause("is_closed", "0");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return "";
      //TODO может быть несколько - предупреждение?
      return ((Status) entries.get(0)).getColor();
   }

   public String getClosedStatusColor()
   {
      // Color of the first closed status of the current account, or "" when there is none.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "0") + " and " +
         getFieldClause("is_closed", "1");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return "";
      //TODO может быть несколько - предупреждение?
      return ((Status) entries.get(0)).getColor();
   }

   public Status getDefaultStatus()
   {
      // Unlike the name and color getters, the Status getters return null rather than "" when no
      // row matches, so callers must check for null.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "1") + " and " +
         getFieldClause("is_closed", "0");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return null;
      //TODO может быть несколько - предупреждение?
      return (Status) entries.get(0);
   }

   public Status getMiddleStatus()
   {
      // First middle status of the current account, or null.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "0") + " and " +
         getFieldClause("is_closed", "0");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return null;
      //TODO может быть несколько - предупреждение?
      return (Status) entries.get(0);
   }

   public Status getClosedStatus()
   {
      // First closed status of the current account, or null.
      String query = getFieldClause("accid", AppAccount.get().get_Id()) + " and " + getFieldClause("is_default", "0") + " and " +
         getFieldClause("is_closed", "1");
      List<? extends TableEntry> entries = getEntries(query);
      if (entries.isEmpty())
         return null;
      //TODO может быть несколько - предупреждение?
      return (Status) entries.get(0);
   }
}
