/*
 * Replaces an account's stored contracts with the ones just parsed, inside one SQLite transaction,
 * and reads them back on demand; parsed items get the list's account id.
 */
package ru.gs.sscclient.jext.multi;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JContractList;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Contracts of one account, kept in the "Contracts" table; a save replaces the account's rows.
 */
public class ContractList extends JContractList implements SavableToDbModelList {

    protected long accId;

    public ContractList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new Contract(accId);
    }

    @Override
    public List<? extends Contract> getItems() {
        return (List<? extends Contract>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        SQLiteDatabase db = DB.CONTRACTS.getWritableDb();
        db.beginTransaction();
        try {
            // The old rows go first so the account ends up with exactly the new set.
            DB.CONTRACTS.deleteOld(accId);
            for (Contract item : getItems()) {
                // Each item is reset to NO_ID_VALUE so it is treated as having no row yet.
                item.set_Id(Contract.NO_ID_VALUE);
                item.saveToDb();
            }
            db.setTransactionSuccessful();
            FileLog.i("ContractList: update in db successed");
        } catch (Exception e) {
            FileLog.e("ContractList: update in db failed", e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void fillFromDb() {
        // Appends to the current items without clearing them.
        items.addAll(DB.CONTRACTS.getEntriesAll(accId));
    }
}
