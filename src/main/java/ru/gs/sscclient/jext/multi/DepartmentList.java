/*
 * A per-account list of departments. Parsed JSON items are created as Department objects bound to
 * the list's accId, and saveAllToDb replaces the account's rows in one transaction, falling back
 * to per-item saves if it fails. Reads either append database rows to items or query
 * DB.DEPARTMENTS directly. The account flag isPossibilityAppointmentClientOrganizations decides
 * whether public departments are included, both in fillFromDb and in findByName.
 * findDepartmentNameById searches only the in-memory items, while findDepartmentById, addItemById
 * and getByRange go to the database.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.dbmodule.engine.SqlStatementPrepareHelper;
import ru.gs.dbmodule.engine.Types;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JDepartmentList;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

public class DepartmentList extends JDepartmentList implements SavableToDbModelList {

    /**
     * Account id used for every database query here and passed to each item made by createNewItem.
     */
    protected long accId;

    public DepartmentList(long accId) {
        this.accId = accId;
    }

    @Override
    public List<? extends Department> getItems() {
        return (List<? extends Department>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        final SQLiteDatabase db = DB.DEPARTMENTS.getWritableDb();
        try {
            Timber.tag("db").d("started department list saving");

            db.beginTransaction();

            // The delete runs inside the transaction, so if an insert fails the account's old rows
            // come back on rollback.
            SQLiteStatement statementDel = db.compileStatement(
                    SqlStatementPrepareHelper.getDeleteQueryForStatement(DB.DEPARTMENTS.getTableName(), accId));
            statementDel.clearBindings();
            statementDel.executeUpdateDelete();

            SQLiteStatement statement = db.compileStatement(SqlStatementPrepareHelper.getQueryForStatement(DB.DEPARTMENTS.getTableName(), DB.DEPARTMENTS.tableColumns()));
            for (Department item : getItems()) {

                statement.clearBindings();
                // Positions 1 to 9 follow the column order of tableColumns(). isPublic goes
                // through the same Types.convert as Department.packToDb, so rows written here read
                // back the same way in Department.fillFromDb.
                SqlStatementPrepareHelper.bindStringOrNull(statement, 1, item.accId);
                SqlStatementPrepareHelper.bindStringOrNull(statement, 2, item.getDepId());
                SqlStatementPrepareHelper.bindStringOrNull(statement, 3, item.getName());
                SqlStatementPrepareHelper.bindStringOrNull(statement, 4, item.getLogoName());
                SqlStatementPrepareHelper.bindStringOrNull(statement, 5, item.getRightId());
                SqlStatementPrepareHelper.bindStringOrNull(statement, 6, item.getPeopleDep());
                SqlStatementPrepareHelper.bindStringOrNull(statement, 7, item.getArmView());
                SqlStatementPrepareHelper.bindStringOrNull(statement, 8, item.getUsersCount());
                SqlStatementPrepareHelper.bindStringOrNull(statement, 9, Types.convert(item.isPublic()));
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
            // Ending the transaction after setTransactionSuccessful commits it. The failure path
            // ends it in the catch instead, where it rolls back.
            db.endTransaction();
            FileLog.i("DepartmentList: update in db successed");
        } catch (Exception e) {

            FileLog.e("DepartmentList: update in db failed", e);
            db.endTransaction();
            // Fallback after rollback: the account's rows are deleted and each department is saved
            // on its own, outside any transaction.
            DB.DEPARTMENTS.deleteOld(accId);
            for (Department department : this.getItems()) {
                department.saveToDb();
            }
        }
    }

    @Override
    public void fillFromDb() {
        // With the flag off, public departments are left out of the loaded items.
        if (AppAccount.get().isPossibilityAppointmentClientOrganizations()) {
            items.addAll(DB.DEPARTMENTS.getEntriesAll(accId));
        } else {
            items.addAll(DB.DEPARTMENTS.getWithoutPublicEntries(accId));
        }
    }

    @Override
    protected ParsableJson createNewItem() {
        return new Department(accId);
    }

    public boolean isLoaded() {
        // Counts as loaded as soon as any item is present, even a single one added by addItemById.
        return items.size() != 0;
    }

    /**
     * Appends the department fetched from the database to items and returns nothing.
     */
    public void addItemById(long depId) {
        items.add(DB.DEPARTMENTS.getDepartmenById(accId, depId));
    }

    /**
     * A linear scan of the loaded items only, so it finds nothing before fillFromDb or parsing has
     * filled the list. It casts each item to Department. A miss returns the localized
     * no_organization string rather than null.
     */
    public String findDepartmentNameById(int depId) {
        for (ParsableJson json : items) {
            Department department = (Department) json;
            if (department.getDepId() == depId)
                return department.getName();
        }
        return MyApp.context.getString(R.string.no_organization);
    }


    /**
     * Unlike findDepartmentNameById, this queries the database and ignores the in-memory items.
     */
    public Department findDepartmentById(int depId) {
        return DB.DEPARTMENTS.getDepartmenById(accId, depId);
    }

    public List<Department> findByName(String name) {
        List<Department> departmenLikeName = DB.DEPARTMENTS.getDepartmenLikeName(accId, name);
        if (AppAccount.get().isPossibilityAppointmentClientOrganizations()) {
            return departmenLikeName;
        } else {
            // Public departments are dropped, and the TreeSet sorts the rest by account id, then
            // department id, keeping one entry per id pair. With the flag on, the database order
            // is returned unchanged.
            TreeSet<Department> list = new TreeSet<>();
            for (Department department : departmenLikeName) {
                if (!department.isPublic()) {
                    list.add(department);
                }
            }
            return new ArrayList<>(list);
        }
    }

    public List<Department> getByRange(int fromStart, int count) {
        // How fromStart and count select rows is decided by getDepartmentRange; the result is
        // returned as is and not added to items.
        List<Department> departmentRange = DB.DEPARTMENTS.getDepartmentRange(accId, fromStart, count);
        return departmentRange;
    }

}
