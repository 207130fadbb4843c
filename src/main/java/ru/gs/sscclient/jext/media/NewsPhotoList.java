/*
 * Loads the photo attachments of one news item, either from a server response or from a stored
 * JSON string through fillFromDb. Both routes share fillFromJSONObject, which builds a NewsPhoto
 * for each element of the inner array, requests its image and appends it to the inherited items.
 * The raw server response is kept for getJSONObject, and fillDataFromCache is an empty method.
 */
package ru.gs.sscclient.jext.media;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsPhotoList;
import ru.gs.rest.server.RestServer;

//----------------------------------
public class NewsPhotoList extends JNewsPhotoList {

    /**
     * Holds the last server response. It remains null if the list was filled only through
     * fillFromDb.
     */
    JSONObject j;

    //----------------------------------
    public NewsPhotoList(int newsId) {
        super(newsId);
    }

    //----------------------------------
    @Override
    protected NewsPhoto createNewItem() {
        return new NewsPhoto(newsId);
    }


    //----------------------------------
    @Override
    public List<NewsPhoto> getItems() {
        return (List<NewsPhoto>) super.getItems();
    }

    public JSONObject getJSONObject() {
        return j;
    }

    //----------------------------------
    @Override
    public boolean fillDataFromServer(RestServer restServer) throws Exception {
        // Saved before parsing, so the raw response stays available even if a later image request
        // throws.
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
            NewsPhoto item = createNewItem();
            item.fillWithJsonData(valuesData);
            // Each image is requested in array order. An exception stops the loop, while items
            // added before it remain in the list.
            item.someWorkAfterFillWithJsonData();
            // Appends to the existing list, so calling a fill method twice doubles the entries.
            items.add(item);
        }
        //----
        return true;
    }

    //----------------------------------
    public void fillFromDb(String j) throws JSONException, Exception {
        //РАБОТА СПЕРВА С ДЖЕЙ-ИНФОРМАЦИЕЙ ПО НОВОСТНИКОВЫМ ФОТО РАБОТНИКА
        fillFromJSONObject(new JSONObject(j));
    }

    //----------------------------------
    // кэш не используется, сведения о фото берутся только с сервера
    public void fillDataFromCache() {}
}
