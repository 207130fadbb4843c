/*
 * Keeps each account's tags (TAG_ID, TITLE, COLOR) in the Tags table and maps rows to Tag objects
 * through newEntry. Queries pass getFieldClause conditions on accid, and on TAG_ID for single
 * lookups, to the inherited getEntries and delete.
 */
package ru.gs.sscclient.db.tables;

import java.util.Iterator;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.TagColumns;
import ru.gs.sscclient.jext.multi.Tag;

public class TTags extends Table implements TagColumns
{
   public TTags(Database database)
   {
      super(database);
   }

   @Override public Column[] tableColumns()
   {
      return new Column[]{
         new Column("accid", "integer not null"),
         new Column("TAG_ID", "long"),
         new Column("TITLE", "text"),
         new Column("COLOR", "text")};
   }

   @Override protected TableEntry newEntry()
   {
      return new Tag();
   }

   public String getTableName()
   {
      return "Tags";
   }


   public int deleteOld(long AccId)
   {
      // Removes every tag belonging to the account.
      return delete(getFieldClause("accid", AccId));
   }

   @SuppressWarnings("unchecked") public List<? extends Tag> getEntriesAll(long AccId)
   {
      return (List<? extends Tag>) getEntries(getFieldClause("accid", AccId));
   }

   public Tag getTagById(long AccId, long id)
   {
      // Filters on both account and TAG_ID; the first match is returned, or null when there is
      // none.
      @SuppressWarnings("unchecked") Iterator<Tag> it = (Iterator<Tag>) getEntries(
         getFieldClause("accid", AccId) + " and " + getFieldClause("TAG_ID", id)).iterator();
      if (it.hasNext())
         return it.next();
      return null;
   }
}
