/*
 * Receives an account's stickers as a JSON array and keeps them through the ORMLite DAO in
 * DB.stickersDAO. A read appends the account's stickers to the list, and each parsed Sticker takes
 * the list's account id.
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
 * The stickers of one account: read from the server ("stickers", array "stickers") and kept through {@code DB.stickersDAO};
 * a save replaces the account's previous rows in one transaction.
 */
public class StickerList extends ReceivableArrayJson implements SavableToDbModelList {

    protected long accId;

    public StickerList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new Sticker(accId);
    }

    @Override
    public String getInnerTag() {
        return "stickers";
    }

    @Override
    public String getRestPath() {
        return "stickers";
    }

    @Override
    public List<? extends Sticker> getItems() {
        return (List<? extends Sticker>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        try {
            // callInTransaction commits when the callable returns and rolls back when it throws,
            // so the account keeps its old stickers after a failed save.
            TransactionManager.callInTransaction(DB.stickersDAO.getConnectionSource(), () -> {
                DB.stickersDAO.deleteOld(accId);
                for (Sticker item : getItems()) {
                    DB.stickersDAO.create(item);
                }
                return null;
            });
            // Logged only after a commit.
            FileLog.i("StickerList: update in db successed");
        } catch (Exception ex) {
            FileLog.e("StickerList: update in db failed", ex);
        }
    }

    @Override
    public void fillFromDb() {
        try {
            items.addAll(DB.stickersDAO.queryForAll(accId));
        } catch (Exception e) {
            // A failed query is logged and the list keeps its current items.
            Timber.tag("StickerList").e(e);
        }
    }
}
