/*
 * A news type group tied to an account id; ACC_ID_FIELD_NAME holds that field's name.
 */
package ru.gs.sscclient.jext.multi;

import ru.gs.rest.models.multi.JGroupNewsType;

public class GroupNewsType extends JGroupNewsType {

    public static final String ACC_ID_FIELD_NAME = "accId";

    public GroupNewsType() {
    }

    public GroupNewsType(long accId) {
        this.accId = accId;
    }

}
