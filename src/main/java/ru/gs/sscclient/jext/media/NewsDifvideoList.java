/*
 * Loads the video attachments of one news item, either from a server response or from a stored
 * JSON string through fillFromDb. Both routes go through fillFromJSONObject, which turns each
 * element of the inner array into a NewsDifvideo, requests its file and appends it to the
 * inherited items. The raw server response is kept so it can be read back with getJSONObject.
 */
package ru.gs.sscclient.jext.media;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.models.multi.JNewsDifvideoList;
import ru.gs.rest.server.RestServer;

// на телефоне
public class NewsDifvideoList extends JNewsDifvideoList {
    /**
     * Holds the last server response. It stays null until fillDataFromServer runs, because
     * fillFromDb parses its string without storing it here.
     */
    JSONObject j;

    public NewsDifvideoList(int newsId) {
        super(newsId);
    }

    @Override
    protected NewsDifvideo createNewItem() {
        return new NewsDifvideo(newsId);
    }

    //----------------------------------
    @Override
    public List<NewsDifvideo> getItems() {
        // The cast holds for the entries this class adds, because every one of them comes from
        // createNewItem.
        return (List<NewsDifvideo>) super.getItems();
    }

    public JSONObject getJSONObject() {
        return j;
    }

    //----------------------------------
    //заполняем данными с сервера сведения о медиаданных НОВОСТНИКОВЫХ ВИДЕО
    @Override
    public boolean fillDataFromServer(RestServer restServer) throws Exception {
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
            NewsDifvideo item = createNewItem();
            item.fillWithJsonData(valuesData);
            // Each item's file is requested before the next element is read. If this call throws,
            // the loop stops, the current item is not added, and items added earlier stay in the
            // list.
            item.someWorkAfterFillWithJsonData();
            // Entries are appended without clearing the list, so a second fill adds a second copy
            // of every attachment.
            items.add(item);
        }
        //----
        return true;
    }

    //----------------------------------
    public void fillFromDb(String j) throws JSONException, Exception {
        //РАБОТА СПЕРВА С ДЖЕЙ-ИНФОРМАЦИЕЙ ПО НОВОСТНИКОВЫМ ВИДЕО РАБОТНИКА
        fillFromJSONObject(new JSONObject(j));
    }
}
