/*
 * Defines the per-account UpdatePackages table, with ids, flags and a date stored as integer or
 * long and the remaining fields declared by name only through the one-argument Column constructor.
 * Only deletion by account is offered here. newEntry returns null, so this class supplies no entry
 * object for reading rows.
 */
package ru.gs.sscclient.db.tables;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.UpdatePackageColumns;

public class TUpdatePackage extends Table implements UpdatePackageColumns
{
   public TUpdatePackage(Database database)
   {
      super(database);
   }

   @Override protected Column[] tableColumns()
   {
      return new Column[]{
         new Column("accid", "integer not null"),
         new Column("news_id", "integer"),
         new Column("need_send", "integer"),
         new Column("create_date", "long"),
         new Column("title"),
         new Column("text"),
         new Column("assigned_status_id", "integer"),
         new Column("assigned_organization_id", "integer"),
         new Column("assigned_user_id", "integer"),
         new Column("category_id", "integer"),
         new Column("news_type_id", "integer"),
         new Column("confirmed", "integer"),
         new Column("isRestricted", "integer"),
         new Column("archive", "integer"),
         new Column("system_data"),
         new Column("update_comments"),
         new Column("updatecomment_visible_all", "integer"),
         new Column("updatecomment_visible_user", "integer"),
         new Column("updatecomment_visible_assigned_to", "integer"),
         new Column("updatecomment_visible_assigned_to_user", "integer"),
         new Column("media_paths"),
         new Column("point"),
         new Column("custom_fields")};
   }

   @Override protected TableEntry newEntry()
   {
      return null;
   }

   public String getTableName()
   {
      return "UpdatePackages";
   }

   public int deleteOld(long accId)
   {
      // Clears every row of the given account in one delete.
      return delete(getFieldClause("accid", accId));
   }
}
