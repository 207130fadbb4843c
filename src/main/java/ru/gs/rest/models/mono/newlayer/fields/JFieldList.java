/*
 * Array wrapper whose items are JField objects. It names no inner tag and no REST path, so it is
 * filled from JSON already in hand rather than requested on its own.
 */
package ru.gs.rest.models.mono.newlayer.fields;

import java.util.List;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

public class JFieldList extends ReceivableArrayJson {


    @Override
    protected ParsableJson createNewItem() {
        return new JField();
    }

    @Override
    public List<? extends JField> getItems() {
        return (List<? extends JField>) super.getItems();
    }

    /**
     * Both tag and path are null; this list has no endpoint of its own.
     */
    @Override
    public String getInnerTag() {
        return null;
    }

    @Override
    public String getRestPath() {
        return null;
    }
}
