/*
 * Receives an account's task states as a JSON array and keeps them through the ORMLite DAO in
 * DB.statesDAO instead of a hand-written row mapper. Each parsed State takes the list's account
 * id.
 */
package ru.gs.sscclient.jext.multi;

import com.j256.ormlite.misc.TransactionManager;

import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

/**
 * The task states of one account: read from the server ("states", array "states") and kept through {@code DB.statesDAO};
 * a save replaces the account's previous rows in one transaction.
 */
public class StateList extends ReceivableArrayJson implements SavableToDbModelList {

    protected long accId;

    public StateList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new State(accId);
    }

    @Override
    public String getInnerTag() {
        return "states";
    }

    @Override
    public String getRestPath() {
        return "states";
    }

    @Override
    public List<? extends State> getItems() {
        return (List<? extends State>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        try {
            // callInTransaction commits when the callable returns and rolls back when it throws,
            // so a failed save leaves the old rows.
            TransactionManager.callInTransaction(DB.statesDAO.getConnectionSource(), () -> {
                DB.statesDAO.deleteOld(accId);
                for (State item : getItems()) {
                    // create inserts each state as a new row.
                    DB.statesDAO.create(item);
                }
                return null;
            });
            // Reached only when the whole transaction committed.
            FileLog.i("StateList: update in db successed");
        } catch (Exception ex) {
            FileLog.e("StateList: update in db failed", ex);
        }
    }

    @Override
    public void fillFromDb() {
        try {
            items.addAll(DB.statesDAO.queryForAll(accId));
        } catch (Exception e) {
            // A failed query is logged and the list keeps what it had.
            Timber.tag("StateList").e(e);
        }
    }
}
