/*
 * Fetches the list of user types from "users/types/list" and parses each element of the "items"
 * array into a JUserType. A RestException on the first request leads to one identical retry, and a
 * failure of that retry reaches the caller.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import java.util.List;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;

public class JUserTypesList extends ReceivableArrayJson {


    @Override
    protected ParsableJson createNewItem() {
        return new JUserType();
    }


    @Override
    public boolean fillDataFromServer(RestServer server) throws Exception {
        RestJson j = null;
        try {
            j = server.requestGet(getRestPath());
        } catch (RestException ex) {
            Log.i("JUserList", "/rest/users are not available");
            j = server.requestGet(getRestPath());
        }
        // Reached only when a request returned without throwing, so the method either returns true
        // or throws an exception.
        fillWithJsonData(j);
        return true;
    }

    @Override
    public List<? extends JUserType> getItems() {
        return (List<? extends JUserType>) super.getItems();
    }

    @Override
    public String getInnerTag() {
        return "items";
    }

    @Override
    public String getRestPath() {
        return "users/types/list";
    }
}
