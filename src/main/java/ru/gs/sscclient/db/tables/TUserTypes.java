/*
 * Stores each account's user types in the UserTypes table, mapping rows to UserType objects
 * through newEntry. Reads and deletes are scoped to one account through a getFieldClause condition
 * on accid.
 */
package ru.gs.sscclient.db.tables;

import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.UserTypeColumns;
import ru.gs.sscclient.jext.multi.UserType;

public class TUserTypes extends Table implements UserTypeColumns
{
   public TUserTypes(Database database)
   {
      super(database);
   }

   @Override public Column[] tableColumns()
   {
      return new Column[]{
         new Column("accid", "integer not null"),
         new Column("USER_TYPE_ID", "long"),
         new Column("TITLE", "text"),
         new Column("IS_DEFAULT", "integer"),
         new Column("USE_AVATARS", "integer"),
         new Column("USE_INITIALS", "integer"),
         new Column("ICON_UPDATE_DATE", "long")
      };
   }

   @Override protected TableEntry newEntry()
   {
      return new UserType();
   }

   public String getTableName()
   {
      return "UserTypes";
   }


   public int deleteOld(long AccId)
   {
      return delete(getFieldClause("accid", AccId));
   }

   @SuppressWarnings("unchecked") public List<? extends UserType> getEntriesAll(long AccId)
   {
      // Returns every user type of the account as one list, cast from the TableEntry list
      // getEntries gives.
      return (List<? extends UserType>) getEntries(getFieldClause("accid", AccId));
   }
}
