/*
 * Fetches users and parses each element of the "users" array into a JUser. The fetch first asks
 * the general "users" path; if that throws RestException, it falls back to the users of the
 * department given at construction, and a failure there is passed to the caller.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import java.util.List;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.rest.server.RestJson;
import ru.gs.rest.server.RestServer;

public class JUserList extends ReceivableArrayJson {
    /**
     * May be null, in which case getRestPath gives the general path; otherwise a value of 5 gives
     * "departments/5/users".
     */
    Integer departmentId;

    public JUserList(Integer departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public boolean fillDataFromServer(RestServer server) throws Exception {
        RestJson j = null;
        try {
            j = server.requestGet(getRestPath1());
        } catch (RestException ex) {
            Log.i("JUserList", "/rest/users are not available");
            j = server.requestGet(getRestPath2());
        }
        // Reached only after one of the two requests has returned without throwing, so the method
        // either returns true or throws.
        fillWithJsonData(j);
        return true;
    }

    public String getRestPath2() {
        return String.format("departments/%s/users", departmentId);
    }
    @Override
    public String getRestPath() {
        if(departmentId == null) {
            return "users";
        } else {
            return String.format("departments/%s/users", departmentId);
        }
    }

    @Override
    protected ParsableJson createNewItem() {
        return new JUser();
    }

    @Override
    public List<? extends JUser> getItems() {
        return (List<? extends JUser>) super.getItems();
    }

    @Override
    public String getInnerTag() {
        return "users";
    }

    public String getRestPath1() {
        return "users";
    }
}
