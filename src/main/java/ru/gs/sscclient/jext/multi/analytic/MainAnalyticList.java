/*
 * Builds chart data from one analytic JSON section chosen by innerTag. Under "statuses" the items
 * are single StatusItem counts. The other tags produce StatusItemList groups keyed by an id
 * column, with a table used to look up their names.
 */
package ru.gs.sscclient.jext.multi.analytic;

import java.util.ArrayList;
import java.util.List;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.analytic.JMainAnalyticList;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.mymodels.AnalyticCountElement;

public class MainAnalyticList extends JMainAnalyticList {

    public MainAnalyticList(String innerTag, String whereClause) {
        super(innerTag, whereClause);
    }

    @Override
    protected ParsableJson createNewItem() {
        // Any tag other than the five handled here yields null as the new item.
        if (innerTag.equals("statuses")) {
            return new StatusItem();
        } else if (innerTag.equals("categories")) {
            // The id key and the table must match, so each group can look up its display name in
            // that table.
            return new StatusItemList("category_id", DB.CATEGORIES, asyncTask);

        } else if (innerTag.equals("types")) {
            return new StatusItemList("type_id", DB.NEWSTYPES, asyncTask);

        } else if (innerTag.equals("departments")) {
            return new StatusItemList("department_id", DB.DEPARTMENTS, asyncTask);

        } else if (innerTag.equals("assignedDepartments")) {
            return new StatusItemList("assigned_department_id", DB.DEPARTMENTS, asyncTask);

        }
        return null;
    }

    public List<AnalyticCountElement> getAnalyticData() {
        List<AnalyticCountElement> counts = new ArrayList<>();
        // getItems casts to StatusItemList, which does not hold for "statuses", so that branch
        // reads the raw items and casts each one to StatusItem.
        if (!innerTag.equals("statuses")) {
            for (StatusItemList statusItemList : getItems()) {
                AnalyticCountElement element = statusItemList.getAnalyticElement();
                // Groups that return no element are skipped, not added as empty rows.
                if (element != null) {
                    counts.add(element);
                }
            }
        } else {
            for (ParsableJson statusItem : items) {
                counts.add(((StatusItem) statusItem).getAnalyticCountElement());
            }
        }
        return counts;
    }

    @Override
    public List<? extends StatusItemList> getItems() {
        return (List<? extends StatusItemList>) super.getItems();
    }
}
