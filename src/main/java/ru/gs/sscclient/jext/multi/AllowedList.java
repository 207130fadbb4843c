/*
 * Each parsed element is made by createNewItem already stamped with the list's account id, so
 * saved rows belong to that account. saveAllToDb writes the held items over the stored ones, and
 * fillFromDb reads them back.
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
 * The rules that allow capabilities in task states of one account: read from the server ("allowed", array "allowed") and kept through {@code DB.allowedDAO};
 * a save replaces the account's previous rows in one transaction.
 */
public class AllowedList extends ReceivableArrayJson implements SavableToDbModelList {

    protected long accId;

    public AllowedList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new Allowed(accId);
    }

    @Override
    public String getInnerTag() {
        return "allowed";
    }

    @Override
    public String getRestPath() {
        return "allowed";
    }

    @Override
    public List<? extends Allowed> getItems() {
        // Unchecked cast; it relies on every held item being an Allowed.
        return (List<? extends Allowed>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        try {
            // The delete and all inserts run in one ORMLite transaction: if any step throws, it
            // rolls back and the old rules remain rather than a partial set.
            TransactionManager.callInTransaction(DB.allowedDAO.getConnectionSource(), () -> {
                DB.allowedDAO.deleteOld(accId);
                for (Allowed item : getItems()) {
                    DB.allowedDAO.create(item);
                }
                return null;
            });
            FileLog.i("AllowedList: update in db successed");
        } catch (Exception ex) {
            FileLog.e("AllowedList: update in db failed", ex);
        }
    }

    @Override
    public void fillFromDb() {
        try {
            // Appends to the items already held, so calling it twice yields each rule twice; a
            // failed query adds nothing.
            items.addAll(DB.allowedDAO.queryForAll(accId));
        } catch (Exception e) {
            Timber.tag("AllowedList").e(e);
        }
    }
}
