/*
 * Each parsed capability comes from createNewItem already carrying the list's account id.
 * saveAllToDb swaps the stored set for the held items, and fillFromDb appends the stored ones.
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
 * The capabilities (rights) of one account: read from the server ("capabilities", array "capabilities") and kept through {@code DB.capabilitiesDAO};
 * a save replaces the account's previous rows in one transaction.
 */
public class CapabilityList extends ReceivableArrayJson implements SavableToDbModelList {

    protected long accId;

    public CapabilityList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new Capability(accId);
    }

    @Override
    public String getInnerTag() {
        return "capabilities";
    }

    @Override
    public String getRestPath() {
        return "capabilities";
    }

    @Override
    public List<? extends Capability> getItems() {
        // Unchecked cast that relies on every held item being a Capability.
        return (List<? extends Capability>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        try {
            // deleteOld and all inserts share one transaction; ORMLite rolls it back if any step
            // throws, leaving the previous capabilities in place.
            TransactionManager.callInTransaction(DB.capabilitiesDAO.getConnectionSource(), () -> {
                DB.capabilitiesDAO.deleteOld(accId);
                for (Capability item : getItems()) {
                    DB.capabilitiesDAO.create(item);
                }
                return null;
            });
            FileLog.i("CapabilityList: update in db successed");
        } catch (Exception ex) {
            FileLog.e("CapabilityList: update in db failed", ex);
        }
    }

    @Override
    public void fillFromDb() {
        try {
            // Adds to whatever items are already held instead of replacing them; a failed query
            // leaves the list unchanged.
            items.addAll(DB.capabilitiesDAO.queryForAll(accId));
        } catch (Exception e) {
            Timber.tag("CapabilityList").e(e);
        }
    }
}
