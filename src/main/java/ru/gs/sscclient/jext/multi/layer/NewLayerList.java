/*
 * Loads and stores one account's map layers. saveAllToDb first deletes the account's field, layer
 * and info rows. It then creates each layer with its group and Info in one batch, and then creates
 * the layer fields from each layer's parsed JSON fields in a second batch. fillFromDb reloads the
 * layers from the layer table.
 */
package ru.gs.sscclient.jext.multi.layer;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.mono.newlayer.JNewLayerList;
import ru.gs.rest.models.mono.newlayer.fields.JField;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.layer.field.LayerField;
import ru.gs.sscclient.jext.multi.layer.group.Group;

import timber.log.Timber;

public class NewLayerList extends JNewLayerList implements SavableToDbModelList {

    private long accId;
    private final static String TAG = "NewLayerList";

    public NewLayerList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new NewLayerInfo(accId);
    }

    @Override
    public List<NewLayerInfo> getItems() {
        return (List<NewLayerInfo>) super.getItems();
    }

    /**
     * Synchronized so two saves on the same list cannot overlap between their deletes and creates.
     */
    @Override
    public synchronized void saveAllToDb() {
        try {
            Timber.tag(TAG).d(Thread.currentThread().toString());
            int delete = DB.layerFieldDao.deleteOld(accId);
            Timber.tag(TAG).d("layerFieldao delete = %s", delete);
            delete = DB.layerInfoDao.deleteOld(accId);
            Timber.tag(TAG).d("layerInfoDao delete = %s", delete);
            delete = DB.layerInfoFieldDao.deleteOld(accId);
            Timber.tag(TAG).d("layerInfoFieldDao delete = %s", delete);
            Timber.tag(TAG).d("saveAllToDb start");
            // binarySearch needs these groups sorted in the order Group's comparison uses.
            // groupForFind is a probe whose id is reset for each layer.
            final List groups = DB.layerGroupsDao.queryForAll(accId);
            final Group groupForFind = new Group(accId, 0);

            DB.layerInfoDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    Timber.tag(TAG).d("layerInfoDao");
                    try {
                        for (NewLayerInfo layerInfo : getItems()) {
                            int searchResult;
                            groupForFind.setId(layerInfo.getGroupId());
                            searchResult = Collections.binarySearch(groups, groupForFind);
                            // A negative search result, meaning the group was not found, makes get
                            // throw, and the catch at the end turns that into a RuntimeException.
                            layerInfo.setGroup((Group) groups.get(searchResult));
                            layerInfo.mapJInfoToInfo();
                            // Info is created before the layer so the layer's foreign key points
                            // to a stored row.
                            DB.layerInfoFieldDao.create(layerInfo.getInfo());
                            DB.layerInfoDao.create(layerInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                    return null;
                }
            });

            // This batch runs after all layers exist, so each parent already has its generated id.
            // One LayerField instance is reused, and every setter is applied before each create.
            final LayerField layerField = new LayerField(accId);
            DB.layerFieldDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    Timber.tag(TAG).d("layerFieldDao");
                    for (NewLayerInfo layerInfo : getItems()) {
                        for (JField jfield : layerInfo.getJfields()) {
                            layerField.setParent(layerInfo);
                            layerField.setId(jfield.getId());
                            layerField.setName(jfield.getName());
                            layerField.setNameRu(jfield.getNameRu());
                            layerField.setOrder(jfield.getOrder());
                            layerField.setTitle(jfield.isTitle());
                            layerField.setView(jfield.isView());
                            layerField.setHtmlEscape(jfield.getHtmlEscape());
                            layerField.setRusName(jfield.getRusName());
                            layerField.setType(jfield.getType());
                            DB.layerFieldDao.create(layerField);
                        }
                    }
                    return null;
                }
            });

            Timber.tag(TAG).d("saveAllToDb finish");
        } catch (Exception e) {
            // Any failure is logged and rethrown unchecked. Rows written by a completed batch are
            // not undone here.
            Timber.tag(toString()).e(e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void fillFromDb() {
        try {
            // Clears first, so reloading replaces items. On SQLException the list is left empty.
            items.clear();
            items.addAll(DB.layerInfoDao.queryForAll(accId));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeAllFromDb() throws SQLException {
        // Deletes only the layer table rows for this account; field and info rows are kept.
        DB.layerInfoDao.deleteOld(accId);
        items.clear();
    }
}
