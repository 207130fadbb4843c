/*
 * Loads a news item's comments from the REST layer: the superclass fetches the path built from
 * newsId and parses each entry under "comments" into a JComment.
 */
package ru.gs.rest.models.multi;

import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import ru.gs.rest.exceptions.RestException;
import ru.gs.rest.json.ReceivableArrayJson;

public class JCommentList extends ReceivableArrayJson{
    protected int newsId;
    JSONObject j;
    public JSONObject getJSONObject(){
        return j;

    }
    public JCommentList(int innewsId){
        super();
        this.newsId=innewsId;
    }
    @Override
    public String getRestPath() {
        // For newsId 42 this yields "news/42/comments".
        return String.format("news/%s/comments",newsId);
    }

    @Override
    protected JComment createNewItem() {
        return new JComment();
    }

    @Override
    public List<? extends JComment> getItems() {
        return (List<? extends JComment>) super.getItems();
    }

    @Override
    public boolean fillDataFromServer() throws Exception {
        try {
            return super.fillDataFromServer();
        } catch (RestException ex) {
            Log.w("JCommentList", "fillDataFromServer нет комментариев: "+ex.toString());
            return false;
        }
    }

    @Override
    public String getInnerTag() {
        return "comments";
    }
}
