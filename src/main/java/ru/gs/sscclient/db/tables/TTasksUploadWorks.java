/*
 * Tracks, per account, task upload works in the TasksUploadWorks table: rows carry a task id, a
 * draft flag and a STATE text holding an UploadTaskWorkInfo.State name. Lookups build
 * where-clauses from getFieldClause pieces, combining several states with " or " inside
 * parentheses, or with " and " for exclusions, and pass them to the inherited getEntries or
 * delete. Every state-varargs method needs at least one state: with none, the trailing-separator
 * trim computes a negative substring end and throws StringIndexOutOfBoundsException.
 */
package ru.gs.sscclient.db.tables;

import java.util.Iterator;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.dbmodule.engine.Types;
import ru.gs.sscclient.db.interfaces.TaskUploadRequestInfoColumns;
import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo;

public class TTasksUploadWorks extends Table implements TaskUploadRequestInfoColumns
{
   public TTasksUploadWorks(Database database)
   {
      super(database);
   }

   @Override public Column[] tableColumns()
   {
      return new Column[]{
         new Column("accid", "integer not null"),
         new Column("TASK_ID", "long"),
         new Column("IS_DRAFT", "integer not null"),
         new Column("STATE", "text")};
   }

   @Override protected TableEntry newEntry()
   {
      return new UploadTaskWorkInfo();
   }

   public String getTableName()
   {
      return "TasksUploadWorks";
   }

   public int deleteOld(long AccId)
   {
      return delete(getFieldClause("accid", AccId));
   }

   public int deleteBy(long AccId, long task_id)
   {
      // Removes the rows of one task for the account, draft and non-draft alike.
      return delete(getFieldClause("accid", AccId) + " and " + getFieldClause("TASK_ID", task_id));
   }

   public int deleteBy(long AccId, UploadTaskWorkInfo.State... st)
   {
      StringBuilder sb = new StringBuilder();
      for (UploadTaskWorkInfo.State s : st)
         sb.append(getFieldClause("STATE", s.name())).append(" or ");
      return delete(getFieldClause("accid", AccId) + " and (" + sb.substring(0, sb.length() - ("or ".length() + 1)) + ")");
   }

   @SuppressWarnings("unchecked") public List<? extends UploadTaskWorkInfo> getEntriesAll(long AccId)
   {
      return (List<? extends UploadTaskWorkInfo>) getEntries(getFieldClause("accid", AccId));
   }

   // TODO PERFEOMANCE: в кэш?
   @SuppressWarnings("unchecked") public List<? extends UploadTaskWorkInfo> getEntriesAllWaitingUpload(long AccId)
   {
      // Only ENQUEUED rows count as waiting; BLOCKED, FAILED and RUNNING rows are left out.
      String query = getFieldClause("accid", AccId) + " and " + getFieldClause("STATE", UploadTaskWorkInfo.State.ENQUEUED.name());
      return (List<? extends UploadTaskWorkInfo>) getEntries(query);
   }

   public UploadTaskWorkInfo getUploadWorkById(long AccId, long task_id, boolean draft)
   {
      // The draft flag is matched too, so draft and non-draft rows of the same task are told
      // apart; null when nothing matches.
      String query = getFieldClause("accid", AccId) + " and " + getFieldClause("TASK_ID", task_id) + " and " +
         getFieldClause("IS_DRAFT", Types.convert(draft));
      @SuppressWarnings("unchecked") Iterator<UploadTaskWorkInfo> it = (Iterator<UploadTaskWorkInfo>) getEntries(query).iterator();
      if (it.hasNext())
         return it.next();
      return null;
   }

   public UploadTaskWorkInfo getFirsBlockedUploadWork(long AccId)
   {
      String query = getFieldClause("accid", AccId) + " and " +
         getFieldClause("STATE", UploadTaskWorkInfo.State.BLOCKED.name()) + " LIMIT 1";
      @SuppressWarnings("unchecked") Iterator<UploadTaskWorkInfo> it = (Iterator<UploadTaskWorkInfo>) getEntries(query).iterator();
      if (it.hasNext())
         return it.next();
      return null;
   }

   public UploadTaskWorkInfo getFirstFailedOrBlockedUploadWork(long AccId)
   {
      // Same as the blocked lookup but also accepts FAILED; the or-pair is parenthesized so the
      // account filter applies to both states.
      String query = getFieldClause("accid", AccId) + " and (" +
         getFieldClause("STATE", UploadTaskWorkInfo.State.FAILED.name()) + " or " +
         getFieldClause("STATE", UploadTaskWorkInfo.State.BLOCKED.name()) + ") LIMIT 1";
      @SuppressWarnings("unchecked") Iterator<UploadTaskWorkInfo> it = (Iterator<UploadTaskWorkInfo>) getEntries(query).iterator();
      if (it.hasNext())
         return it.next();
      return null;
   }

   @SuppressWarnings("unchecked") public
   List<? extends UploadTaskWorkInfo> getEntriesAllExcept(long AccId, UploadTaskWorkInfo.State... st)
   {
      StringBuilder sb = new StringBuilder();
      for (UploadTaskWorkInfo.State s : st)
         sb.append(getFieldClauseNotEqual("STATE", s.name())).append(" and ");
      return (List<? extends UploadTaskWorkInfo>)
         getEntries(getFieldClause("accid", AccId) + " and " + sb.substring(0, sb.length() - "and ".length() - 1));
   }

   @SuppressWarnings("unchecked") public
   List<? extends UploadTaskWorkInfo> getEntriesAllBy(long AccId, UploadTaskWorkInfo.State... st)
   {
      StringBuilder sb = new StringBuilder();
      for (UploadTaskWorkInfo.State s : st)
         sb.append(getFieldClause("STATE", s.name())).append(" or ");
      return (List<? extends UploadTaskWorkInfo>)
         getEntries(getFieldClause("accid", AccId) + " and  (" + sb.substring(0, sb.length() - "or ".length() - 1) + ")");
   }

   @SuppressWarnings("unchecked") public List<? extends UploadTaskWorkInfo> getEntriesAllBy(long AccId, boolean draft, UploadTaskWorkInfo.State... st)
   {
      StringBuilder sb = new StringBuilder();
      for (UploadTaskWorkInfo.State s : st)
         sb.append(getFieldClause("STATE", s.name())).append(" or ");
      return (List<? extends UploadTaskWorkInfo>)
         getEntries(getFieldClause("accid", AccId) + " and " +
            getFieldClause("IS_DRAFT", Types.convert(draft))  + " and " +
            "(" + sb.substring(0, sb.length() - "or ".length()-1) + ")");
   }

   public List<? extends UploadTaskWorkInfo> getNotFinishedWorks(long AccId)
   {
      // Not finished covers ENQUEUED, BLOCKED, RUNNING and FAILED rows of the account.
      return getEntriesAllBy(AccId, UploadTaskWorkInfo.State.ENQUEUED, UploadTaskWorkInfo.State.BLOCKED,
         UploadTaskWorkInfo.State.RUNNING, UploadTaskWorkInfo.State.FAILED);
   }

   public UploadTaskWorkInfo getFirstNotFinishedWork(long AccId)
   {
      // Unlike getNotFinishedWorks, this leaves RUNNING out, so a work already running is never
      // picked; the first row getEntries returns is used, and null comes back on an empty list.
      List<? extends UploadTaskWorkInfo> res_list = getEntriesAllBy(AccId, UploadTaskWorkInfo.State.ENQUEUED,
         UploadTaskWorkInfo.State.BLOCKED, UploadTaskWorkInfo.State.FAILED);
      if (res_list.size() == 0)
         return null;
      return res_list.get(0);
   }
}
