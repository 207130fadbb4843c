/*
 * Fetches the comments of the news item given at construction and parses each entry under
 * "comments" into a JNewsComment; unlike JCommentList, fetch errors are not caught here.
 */
package ru.gs.rest.models.multi;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJson;

public class JNewsCommentList extends ReceivableArrayJson {
    int newsId;

    public JNewsCommentList(int innewsId) {
        super();
        newsId = innewsId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new JNewsComment();
    }

    @Override
    public String getRestPath() {
        return String.format("news/%s/comments", newsId);
    }

    @Override
    public String getInnerTag() {
        return "comments";
    }
}
