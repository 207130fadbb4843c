/*
 * A per-account list of news type groups stored through an ORMLite DAO. saveAllToDb deletes the
 * account's groups and creates each item inside one ORMLite transaction, logging any failure and
 * swallowing it. fillFromDb appends all stored groups of the account. getByNewsTypes splits a
 * NewsTypeList by group id, loads the referenced groups from the database into this list, and
 * pairs each group with its news types.
 */
package ru.gs.sscclient.jext.multi;

import androidx.core.util.Pair;

import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JGroupNewsTypeList;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

/**
 * Список групп событий
 */
public class GroupNewsTypeList extends JGroupNewsTypeList implements SavableToDbModelList {
    /**
     * Account id given to each created group and used to scope every DAO query and delete.
     */
    long accId;

    public GroupNewsTypeList(long accId) {
        this.accId = accId;
    }
    @Override
    protected ParsableJson createNewItem() {
        return new GroupNewsType(accId);
    }

    @Override
    public List<? extends GroupNewsType> getItems() {
        return (List<? extends GroupNewsType>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        try {
            // callInTransaction commits when call returns and rolls back when it throws. There is
            // no per-item fallback here, so on failure the stored groups stay as they were.
            TransactionManager.callInTransaction(DB.groupNewsTypesDAO.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    DB.groupNewsTypesDAO.deleteOld(accId);
                    for (GroupNewsType item : getItems()) {
                        DB.groupNewsTypesDAO.create(item);
                    }
                    FileLog.i("GroupNewsTypeList: update in db successed");
                    return null;
                }
            });
        } catch (Exception ex) {
            FileLog.e("GroupNewsTypeList: update in db failed", ex);
        }
    }

    @Override
    public void fillFromDb() {
        try {
            // Все записи из БД для данного аккаунта
            items.addAll(DB.groupNewsTypesDAO.queryForAll(accId));
        } catch (Exception e) {
            // On failure only the message is logged, under this object's toString as tag, and
            // items keep whatever they held before.
            Timber.tag(toString()).e(e.getMessage());
        }
    }

    /**
     *  Заполнить список групп на основе списка самих типов событий
     * @param newsTypeList
     * @return пара: список типов событий, не прикреплённых ни к одной группы и карта: группа - список её событий
     */
    public Pair<List<NewsType>, HashMap<GroupNewsType, List<NewsType>> > getByNewsTypes
        (NewsTypeList newsTypeList) {
        try {
            Timber.tag(toString()).d("fillByNewsTypes");
            HashMap<GroupNewsType, List<NewsType> > groupItemsAll = new HashMap<GroupNewsType, List<NewsType>>();
            List<NewsType> ungroupedItems = new ArrayList<NewsType>();
            // карта: id группы - список событий этой группы
            HashMap<Integer, List<NewsType>> groupIdToNewsItems = new HashMap<>() ;
            for (NewsType nt: newsTypeList.getItems()){
                // News types that fail isContainCorrectGroupId go to the ungrouped list and never
                // reach the map.
                if (nt.isContainCorrectGroupId()) {
                    // если у события заполнен groupId событие попадает в карту с ключом groupId
                    if (groupIdToNewsItems.containsKey(nt.getGroupId())) {
                        groupIdToNewsItems.get(nt.getGroupId()).add( nt);
                    } else {
                        List<NewsType> singleton = new ArrayList<NewsType>();
                        singleton.add(nt);
                        groupIdToNewsItems.put(nt.getGroupId(), singleton);
                    }
                } else {
                    // если у события не заполнен groupId оно попадает в список событий без группы
                    ungroupedItems.add(nt);
                }
            }
            // Only groups whose ids occur among the news types are queried. They are appended to
            // items without clearing them, so groups already in the list also get a map entry,
            // with a null value when no news type carries their id.
            items.addAll(DB.groupNewsTypesDAO.queryByIds(
                    accId, new ArrayList<Integer>(groupIdToNewsItems.keySet())));
            for (GroupNewsType gnt: getItems()){
                // The group's own id is used to pick its news type list out of the id map.
                groupItemsAll.put(gnt, groupIdToNewsItems.get(gnt.getId()));
            }
            return new Pair<>(ungroupedItems, groupItemsAll);
        } catch (SQLException e) {
            Timber.tag("NewsTypeList").d("Не могу получить список нужных групп");
            e.printStackTrace();
            // Only SQLException is caught here, and it yields null instead of a pair, so callers
            // must handle null; other exceptions propagate.
            return null;
        }
    }
}
