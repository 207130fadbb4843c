/*
 * Groups status counts under one category, type or department and folds them into a single chart
 * element. The group's name comes from the given table, and each count is sorted into new, done or
 * assigned by its local status record.
 */
package ru.gs.sscclient.jext.multi.analytic;

import android.os.AsyncTask;

import java.util.List;

import ru.gs.dbmodule.engine.Table;
import ru.gs.rest.models.analytic.JStatusItemList;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.jext.multi.StatusList;
import ru.gs.sscclient.mymodels.AnalyticCountElement;
import ru.gs.sscclient.mymodels.AppAccount;

public class StatusItemList extends JStatusItemList {

    /**
     * Table used only to turn this group's id into a display name.
     */
    Table table;

    public StatusItemList(String idTag, Table table, AsyncTask asyncTask) {
        super(idTag, asyncTask);
        this.table = table;
    }

    @Override
    protected StatusItem createNewItem() {
        return new StatusItem();
    }

    public AnalyticCountElement getAnalyticElement() {
        StatusList statusList = new StatusList(AppAccount.get());
        statusList.fillFromDb();
        AnalyticCountElement countElement = new AnalyticCountElement();
        // The total is the sum of all counts, whatever their status.
        countElement.setValue(getFullCount());
        countElement.setName(this.table.getNameById(this.id));
        for (StatusItem item : getItems()) {
            Status st = null;
            for (Status element : statusList.getItems()) {
                if (item.getStatusId() == element.getStatusId()) {
                    st = element;
                    break;
                }
            }
            if (st == null) {
                throw new RuntimeException("Statistic id = " + item.getStatusId() + " not found in local db");
            }
            // New and done overwrite, so the last matching item wins. Assigned adds up. Example:
            // counts 3 (default), 2 and 4 (open), 1 (closed) give value 10, new 3, assigned 6,
            // done 1.
            if (st.isDefault()) {
                countElement.setStatusNew(item.getCount());
            } else if (st.isClosed()) {
                countElement.setStatusDone(item.getCount());
            } else {
                countElement.setStatusAssigned(countElement.getStatusAssigned() + item.getCount());
            }
        }
        return countElement;
    }

    @Override
    public List<? extends StatusItem> getItems() {
        return (List<? extends StatusItem>) super.getItems();
    }

    public int getFullCount() {
        int all = 0;
        for (StatusItem statusItem : getItems()) {
            all += statusItem.getCount();
        }
        return all;
    }

}
