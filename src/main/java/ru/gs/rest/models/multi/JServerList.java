/*
 * Fetches the server list from the "sscservers" path and parses each element of the "servers"
 * array into a JServer; the no-argument fetch always asks the main server.
 */
package ru.gs.rest.models.multi;

import java.util.List;

import ru.gs.rest.json.ReceivableArrayJson;
import ru.gs.rest.server.SscRestServer;

public class JServerList extends ReceivableArrayJson {

    @Override
    protected JServer createNewItem() {
        return new JServer();
    }

    @Override
    public boolean fillDataFromServer() throws Exception {
        return fillDataFromServer(SscRestServer.getMainServer());
    }

    @Override
    public List<? extends JServer> getItems() {
        // The unchecked cast relies on every item coming from createNewItem, which here returns a
        // JServer.
        return (List<? extends JServer>) super.getItems();
    }

    @Override
    public String getInnerTag() {
        return "servers";
    }

    @Override
    public String getRestPath() {
        return "sscservers";
    }
}
