/*
 * Turns one status count from the server into a chart element. The status name and its kind (new,
 * closed or other) are looked up in the local status table for the current account.
 */
package ru.gs.sscclient.jext.multi.analytic;

import ru.gs.rest.models.analytic.JStatusItem;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.jext.multi.StatusList;
import ru.gs.sscclient.mymodels.AnalyticCountElement;
import ru.gs.sscclient.mymodels.AppAccount;

public class StatusItem extends JStatusItem {

    String name;

    public String getName() {
        // The name is fetched once and cached for later calls.
        if (name == null) {
            name = DB.STATUSES.getStatusById(AppAccount.get().get_Id(), statusId).getName();
        }
        return name;
    }

    public AnalyticCountElement getAnalyticCountElement() {
        // The account's statuses are reloaded from the database on every call.
        StatusList statusList = new StatusList(AppAccount.get());
        statusList.fillFromDb();
        AnalyticCountElement countElement = new AnalyticCountElement();
        countElement.setName(getName());
        countElement.setValue(count);
        Status st = null;
        for (Status element : statusList.getItems()) {
            if (getStatusId() == element.getStatusId()) {
                st = element;
                break;
            }
        }

        if (st == null) {
            // Fails hard when the local status table lacks this id.
            throw new RuntimeException("Statistic id = " + getStatusId() + " not found in local db");
        }

        // The default status counts as new and a closed status as done; anything else counts as
        // assigned.
        if (st.isDefault()) {
            countElement.setStatusNew(getCount());
        } else if (st.isClosed()) {
            countElement.setStatusDone(getCount());
        } else {
            countElement.setStatusAssigned(getCount());
        }

        return countElement;
    }
}
