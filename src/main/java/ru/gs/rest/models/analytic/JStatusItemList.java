/*
 * Parses one group of status counts, tagged with the id read under idTag. The group is either a
 * statuses array of count objects or a single count object. Parsing first checks the AsyncTask
 * given at construction and throws StopDownloadingException if it was cancelled, so list loading
 * stops at the next element. Parsed counts go into this class's own items list.
 */
package ru.gs.rest.models.analytic;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.exceptions.StopDownloadingException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableItemJson;

public class JStatusItemList extends ReceivableItemJson {

    protected int id;
    protected List<JStatusItem> items = new ArrayList<JStatusItem>();
    String idTag;
    String restPath;
    AsyncTask asyncTask;

    public JStatusItemList(String idTag, AsyncTask asyncTask) {
        this.idTag = idTag;
        this.asyncTask = asyncTask;
    }

    protected JStatusItem createNewItem() {
        return new JStatusItem();
    }

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException,
            RestException {
        if (asyncTask != null && asyncTask.isCancelled()) {
            throw new StopDownloadingException();
        }

        // The id is optional; without the tag it keeps its previous value, which is 0 for a fresh
        // instance.
        if (json.has(idTag))
            id = json.getInt(idTag);

        if (json.has("statuses")) {
            JSONArray jsonArray = json.getJSONArray("statuses");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JStatusItem item = createNewItem();
                    item.fillWithJsonData(jsonArray.getJSONObject(i));
                    items.add(item);
                }
            }
        } else {
            JStatusItem item = createNewItem();
            item.fillWithJsonData(json);
            items.add(item);
        }

    }

    @Override
    public String getRestPath() {
        return String.format("news/count?%s", restPath);
    }

    public List<? extends ParsableJson> getItems() {
        return items;
    }

    @Override
    public String getInnerTag() {
        return null;
    }

}
