/*
 * Requests the nested path "newstypes/groups" but reads the array under the shorter key "groups",
 * one new JGroupNewsType per element.
 */
package ru.gs.rest.models.multi;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

/**
 * Groups that task types (news types) are sorted into.
 */
public class JGroupNewsTypeList extends ReceivableArrayJson {
    @Override
    protected ParsableJson createNewItem() {
        return new JGroupNewsType();
    }

    @Override
    public String getInnerTag() {
        return "groups";
    }

    @Override
    public String getRestPath() {
        return "newstypes/groups";
    }
}
