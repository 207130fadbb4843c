/*
 * Fetches tags with a limit of 100000 and parses each element of the "items" array into a JTag. If
 * the first request throws RestException, the same request is sent once more, and a second failure
 * is passed to the caller.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import java.util.List;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;

public class JTagList extends ReceivableArrayJson {

    @Override
    protected ParsableJson createNewItem() {
        return new JTag();
    }


    @Override
    public boolean fillDataFromServer(RestServer server) throws Exception {
        RestJson j = null;
        try {
            j = server.requestGet(getRestPath());
        } catch (RestException ex) {
            Log.i("JTagList", "/rest/users are not available");
            j = server.requestGet(getRestPath());
        }
        // Reached only when one of the requests returned without throwing, so the method either
        // returns true or throws.
        fillWithJsonData(j);
        return true;
    }

    @Override
    public List<? extends JTag> getItems() {
        return (List<? extends JTag>) super.getItems();
    }

    @Override
    public String getInnerTag() {
        return "items";
    }

    @Override
    public String getRestPath() {
        return "users/tags/list?apiVersion1.4&limit=100000";
    }
}
