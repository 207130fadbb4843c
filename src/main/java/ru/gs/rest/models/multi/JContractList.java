/*
 * Fetches the contract list in one request and parses every entry under "items" into a JContract.
 */
package ru.gs.rest.models.multi;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

public class JContractList extends ReceivableArrayJson {
    @Override
    protected ParsableJson createNewItem() {
        return new JContract();
    }

    @Override
    public String getInnerTag() {
        return "items";
    }

    @Override
    public String getRestPath() {
        return "contracts/list?apiVersion=2.0&limit=1000000";
    }
}
