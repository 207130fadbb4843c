/*
 * Ties each select, descending select, insert and update of a table to the account that
 * AppAccount.get() returns. Reads and updates get an "accid" condition ANDed onto the caller's
 * filter, and inserts get that id written into "accid". Subclasses call these protected overrides
 * in place of the base Table methods, and the current account is looked up again on each call.
 */
package ru.gs.sscclient.db.models;

import android.content.ContentValues;
import android.database.Cursor;

import ru.gs.dbmodule.engine.Database;
import ru.gs.dbmodule.engine.Table;
import ru.gs.sscclient.db.interfaces.AccountDependent;
import ru.gs.sscclient.mymodels.AppAccount;

/**
 * Модель таблицы базы данных, которая зависима от выбранного в настоящий момент аккаунта
 */

public abstract class AccountDependentTable extends Table implements AccountDependent {

    public AccountDependentTable(Database db) {
        super(db);
    }

    /**
     * A null or empty filter yields only the account condition. Otherwise the caller's text is
     * wrapped in brackets so an OR inside it stays under the account check: "a=1 or b=2" becomes
     * "(a=1 or b=2) and " followed by the accid clause.
     */
    private String getWhereClause(String where) {
        String whereClause = getFieldClause("accid", AppAccount.get().get_Id());
        return where == null || where.isEmpty() ? whereClause
                : "(" + where + ") and " + whereClause;
    }

    protected Cursor select(String where) {
        return super.select(getWhereClause(where));
    }

    protected Cursor selectOrderDesc(String where) {
        return super.selectOrderDesc(getWhereClause(where));
    }

    protected long insert(ContentValues cv) {
        // ContentValues.put replaces any "accid" the caller set, so the new row always carries the
        // current account's id.
        cv.put("accid", AppAccount.get().get_Id());
        return super.insert(cv);
    }

    protected int update(ContentValues cv, String where) {
        return super.update(cv, getWhereClause(where));
    }

}
