/*
 * A per-account list of linked layer info that is parsed from a file in a temporary directory
 * rather than from the JSON it is given. fillDataFromServer creates that directory and passes it
 * to the superclass overload. fillWithJsonData then reads FILE_NAME from it, parses the text with
 * json-simple, converts the result to an org.json object and hands it to the parent parser. Items
 * are saved one at a time with no transaction, and removeAllFromDb clears both the stored rows and
 * the in-memory list.
 */
package ru.gs.sscclient.jext.multi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import ru.gs.dbmodule.engine.SavableToDbModelList;
import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JLinkedLayerInfoList;
import ru.gs.rest.server.RestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.lazy.LinkedLayerInfo;

public class LinkedLayerInfoList extends JLinkedLayerInfoList implements SavableToDbModelList {

    /**
     * getExternalFilesDir returns null when external storage is unavailable, which
     * fillDataFromServer checks before using the directory.
     */
    File dir = MyApp.getAppContext().getExternalFilesDir("/temp_files/");
    private long accId;

    public LinkedLayerInfoList(long accId) {
        this.accId = accId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new LinkedLayerInfo(accId);
    }

    @Override
    public List<LinkedLayerInfo> getItems() {
        return (List<LinkedLayerInfo>) super.getItems();
    }

    @Override
    public void saveAllToDb() {
        // Each item is saved separately, with no delete first and no transaction around the loop.
        for (LinkedLayerInfo item : this.getItems()) {
            item.saveToDb();
        }
    }

    @Override
    public void fillFromDb() {
        items.addAll(DB.LINKED_LAYER_INFO.getAll(accId));
    }

    public void removeAllFromDb() {
        DB.LINKED_LAYER_INFO.removeAll(accId);
        items.clear();
    }

    @Override
    public boolean fillDataFromServer(RestServer restServer) throws Exception {
        // A null directory makes the method report false without contacting the server.
        if (dir != null) {
            dir.mkdirs();
            return super.fillDataFromServer(restServer, dir);
        } else return false;
    }

    @Override
    public void fillWithJsonData(JSONObject json) throws JSONException, RestException {
        // The json argument is not used; the data comes from the file read below.
        JSONParser parser = new JSONParser();
        String line = null;
        try {
            // The text takes a round trip: json-simple parses it, toJSONString writes it back out,
            // and org.json parses that again. A ParseException is only printed, and the items stay
            // unchanged.
            Object obj = parser.parse(readFileWithJson());
            if (obj == null) return;
            org.json.simple.JSONObject json2 = (org.json.simple.JSONObject) obj;
            line = json2.toJSONString();
            JSONObject jsonObj = new JSONObject(line);
            super.fillWithJsonData(jsonObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined with no separator, and an IOException is swallowed, so a missing file
     * yields whatever text was read so far, possibly empty.
     */
    private String readFileWithJson() {
        File file = new File(dir.toString() + "/" + FILE_NAME);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        } catch (IOException e) {
        }
        // strip the byte order mark
        return text.toString().replaceAll("\uFEFF", "");
    }
}
