/*
 * Loads news statistics from news/stats with a caller-supplied query string and parses the array
 * under innerTag. The tag also picks the element type. For statuses it builds plain status counts.
 * For the other four tags it builds per-status groups keyed by the matching id field. The
 * AsyncTask is passed to each group item so it can stop parsing on cancellation; setAsyncTask must
 * run before loading.
 */
package ru.gs.rest.models.analytic;

import android.os.AsyncTask;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

public class JMainAnalyticList extends ReceivableArrayJson {

    protected String innerTag;
    protected String whereClause;
    protected AsyncTask asyncTask;

    public JMainAnalyticList(String innerTag, String whereClause) {
        this.innerTag = innerTag;
        this.whereClause = whereClause;
    }

    @Override
    protected ParsableJson createNewItem() {
        // An unrecognised tag yields null, and the base class then calls fillWithJsonData on that
        // null item.
        if (innerTag.equals("statuses"))
            return new JStatusItem();
        else if (innerTag.equals("categories"))
            return new JStatusItemList("category_id", asyncTask);
        else if (innerTag.equals("types"))
            return new JStatusItemList("type_id", asyncTask);
        else if (innerTag.equals("departments"))
            return new JStatusItemList("department_id", asyncTask);
        else if (innerTag.equals("assignedDepartments"))
            return new JStatusItemList("assigned_department_id", asyncTask);
        else
            return null;
    }

    @Override
    public String getRestPath() {
        // The clause is inserted verbatim after the question mark, e.g. "from=1" gives
        // "news/stats?from=1".
        return String.format("news/stats?%s", whereClause);
    }

    @Override
    public String getInnerTag() {
        return innerTag;
    }

    public void setInnerTag(String innerTag) {
        this.innerTag = innerTag;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public void setAsyncTask(AsyncTask asyncTask) {
        this.asyncTask = asyncTask;
    }
}
