/*
 * Maps department rows to Department entries through the shared Table engine, with every query
 * scoped by the accid column. Each lookup builds a where clause by joining getFieldClause
 * fragments with " and " and passes it to the base getEntries or delete. getNameById and
 * getIconById read AppAccount.get() for the account id, so an account must be available before
 * they are called. The constructor also adds an alter query for is_public to the base
 * alterTableSqlMap.
 */
package ru.gs.sscclient.db.tables;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.List;

import ru.gs.dbmodule.engine.Column;
import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.dbmodule.engine.TableEntry;
import ru.gs.sscclient.db.interfaces.DepartmentColumns;
import ru.gs.sscclient.jext.multi.Department;
import ru.gs.sscclient.mymodels.AppAccount;

public class TDepartments extends Table implements DepartmentColumns {

    @Override
    protected TableEntry newEntry() {
        return new Department();
    }

    public TDepartments(Database db) {
        super(db);
        // is_public is also listed in tableColumns. This entry stores its alter query under key
        // 143 in the inherited alterTableSqlMap.
        alterTableSqlMap.put(143, getAlterQuery("is_public", "integer"));
    }

    @Override
    public String getTableName() {
        return "Departments";
    }

    @Override
    public Column[] tableColumns() {
        return new Column[]{
                new Column("accid", "integer not null"),
                new Column("dep_id", "integer"),
                new Column("name"),
                new Column("logo"),
                new Column("right_id", "integer"),
                new Column("people_dep"),
                new Column("arm_view"),
                new Column("users_count"),
                new Column("is_public"),
        };
    }

    @Override
    public String getNameById(int id) {
        // Looks the id up as dep_id under the current account. If no row matches, it falls back to
        // the base Table implementation instead of returning null.
        Department d = getDepartmenById(AppAccount.get().get_Id(), id);
        if (d != null) {
            return d.getName();
        }
        return super.getNameById(id);
    }

    /**
     * Returns null when the current account has no department with this dep_id. The IOException
     * can only come from d.getLogo().
     */
    public Bitmap getIconById(int id) throws IOException {
        Department d = getDepartmenById(AppAccount.get().get_Id(), id);
        if (d != null) {
            return d.getLogo();
        }
        return null;
    }

    public int deleteOld(long accid) {
        return delete(getFieldClause("accid", accid));
    }

    public List<? extends Department> getEntriesAll(final long accid) {
        return (List<? extends Department>) getEntries(getFieldClause("accid", accid));
    }

    public List<? extends Department> getPublicEntries(final long accid) {
        // Mirrors getWithoutPublicEntries, which passes "false" where this passes "true". Both
        // filter on accid first.
        return (List<? extends Department>) getEntries(getFieldClause("accid", accid) + " and " + getFieldClause("is_public", "true"));
    }

    public List<? extends Department> getWithoutPublicEntries(final long accid) {
        return (List<? extends Department>) getEntries(getFieldClause("accid", accid) + " and " + getFieldClause("is_public", "false"));
    }

    public Department getDepartmenByName(long accid, String name) {
        List<? extends TableEntry> ledEntries = getEntries(getFieldClause("accid", accid) + " and " + getFieldClause("name", name));

        // Each iterator() call starts a new iterator, so next() yields the first matching row.
        // Further rows with the same name are ignored.
        if (ledEntries.iterator().hasNext()) {
            return (Department) ledEntries.iterator().next();
        }
        return null;
    }

    public List<Department> getDepartmenLikeName(long accid, String name) {
        List<? extends TableEntry> ledEntries = getEntries(getFieldClause("accid", accid) + " and " + getLikeFieldClause("name", name));
        return (List<Department>) ledEntries;
    }

    public List<Department> getDepartmentRange(long accid, int min, int pageSize) {
        // The getRangeClause text is appended straight after the accid clause, with no " and " or
        // space added here.
        List<? extends TableEntry> ledEntries = getEntries(getFieldClause("accid", accid) + getRangeClause(min, pageSize));
        return (List<Department>) ledEntries;
    }

    /**
     * Shared by getNameById and getIconById. It returns the first row matching both accid and
     * dep_id, or null when none match.
     */
    public Department getDepartmenById(long accid, long id) {
        List<? extends TableEntry> accEntries = getEntries(getFieldClause("accid", accid) + " and " + getFieldClause("dep_id", id));

        if (accEntries.iterator().hasNext()) {
            return (Department) accEntries.iterator().next();
        }
        return null;
    }


}
