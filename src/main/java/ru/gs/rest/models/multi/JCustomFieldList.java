/*
 * Tells the shared array receiver to request "customfields", read the array under "custom_fields"
 * and turn each element into a new JCustomField.
 */
package ru.gs.rest.models.multi;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

/**
 * Custom field descriptions of the organisation, each kept as its raw JSON object.
 */
public class JCustomFieldList extends ReceivableArrayJson {
    @Override
    protected ParsableJson createNewItem() {
        return new JCustomField();
    }

    @Override
    public String getInnerTag() {
        return "custom_fields";
    }

    @Override
    public String getRestPath() {
        return "customfields";
    }
}
