/*
 * Supplies the shared array receiver with the path and key "news" and a factory that returns a new
 * JShortNews on every call, so parsed items never share an object.
 */
package ru.gs.rest.models.multi;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

/**
 * A page of tasks (news) in their short list form. getRestPath is the base path "news"; paged
 * lists add "/listAfterId/&lt;id&gt;/&lt;count&gt;" and filters to it.
 */
public class JShortNewsList extends ReceivableArrayJson {
    @Override
    protected ParsableJson createNewItem() {
        return new JShortNews();
    }

    @Override
    public String getInnerTag() {
        return "news";
    }

    @Override
    public String getRestPath() {
        return "news";
    }
}
