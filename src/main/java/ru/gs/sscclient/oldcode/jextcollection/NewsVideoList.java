/*
 * Parses a news video list, creating each item as a `NewsVideo` that carries this list's
 * `departmentId` and the `newsId` kept by the superclass.
 */
package ru.gs.sscclient.oldcode.jextcollection;

import java.util.List;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.models.multi.JNewsVideoList;

public class NewsVideoList extends JNewsVideoList {
    int departmentId;
    public NewsVideoList(int departmentId,int newsId) {
        super(newsId);
        this.departmentId = departmentId;
    }

    @Override
    protected ParsableJson createNewItem() {
        return new NewsVideo(departmentId, newsId);
    }

    @Override
    public List<NewsVideo> getItems(){
        // An unchecked cast that holds only while `createNewItem` is the sole source of items.
        return (List<NewsVideo>) super.getItems();
    }

}
