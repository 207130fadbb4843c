/*
 * Loads the document attachments of one news item, either from a server response or from a stored
 * JSON string through fillFromDb. Both routes go through fillFromJSONObject, which creates a
 * NewsFile for each element of the inner array, requests its file and appends it to the inherited
 * items. getJSONObject returns the raw response kept by the last server load.
 */
package ru.gs.sscclient.jext.media;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsFileList;
import ru.gs.rest.server.RestServer;

//----------------------------------
public class NewsFileList extends JNewsFileList {

    int departmentId;
    /**
     * Set only by fillDataFromServer, so it is null after a fillFromDb-only load.
     */
    JSONObject j;

    //----------------------------------
    public NewsFileList(int newsId) {
        super(newsId);
    }

    //----------------------------------
    @Override
    protected NewsFile createNewItem() {
        return new NewsFile(newsId);
    }

    //----------------------------------
    @Override
    public List<NewsFile> getItems() {
        return (List<NewsFile>) super.getItems();
    }

    public JSONObject getJSONObject() {
        return j;
    }

    @Override
    public boolean fillDataFromServer(RestServer restServer) throws Exception {
        // Stores the response before parsing, so getJSONObject returns it even if parsing then
        // throws partway.
        j = restServer.requestGet(getRestPath()).getData(null);
        //----
        return fillFromJSONObject(j);
    }

    //----------------------------------
    private boolean fillFromJSONObject(JSONObject j) throws JSONException, Exception {
        JSONArray arr = j.getJSONArray(getInnerTag());
        if (arr == null)
            return false;
        //----
        for (int i = 0; i < arr.length(); i++) {
            JSONObject valuesData = arr.getJSONObject(i);
            NewsFile item = createNewItem();
            item.fillWithJsonData(valuesData);
            // A failing download propagates out of the loop. Items already appended remain, and
            // the rest of the array is skipped.
            item.someWorkAfterFillWithJsonData();
            // Appends without clearing, so repeated fills accumulate duplicate entries.
            items.add(item);
        }
        //----
        return true;
    }

    //----------------------------------
    //----------------------------------
    public void fillFromDb(String j) throws JSONException, Exception {
        //РАБОТА СПЕРВА С ДЖЕЙ-ИНФОРМАЦИЕЙ ПО НОВОСТНИКОВЫМ ДОКУМЕНТАМ
        fillFromJSONObject(new JSONObject(j));
    }
}
