/*
 * Refreshes locally stored tasks assigned to the current user: run loads their short records from
 * the database into items, then fetches each full news from the server by id and saves it back.
 */
package ru.gs.sscclient.mngrs.task;

import java.util.ArrayList;
import java.util.List;

import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.tables.TShortTasks;
import ru.gs.sscclient.jext.mono.MonoNews;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;
import ru.gs.sscclient.mymodels.AppAccount;

public class CachedContentManager implements Runnable {
    /**
     * Account id captured when the manager is built, not when run executes.
     */
    private final Long accId = AppAccount.get().get_Id();
    private final List<ShortNewsExt> items = new ArrayList<>();
    private final boolean useOnlineSource;

    public CachedContentManager(boolean useOnlineSource) {
        this.useOnlineSource = useOnlineSource;
    }

    @Override
    public void run() {
        fillDataFromDb();
        refreshData();
    }

    public void fillDataFromDb() {
        TShortTasks shortTasks = DB.SHORT_TASKS;
        List<ShortNewsExt> assignedToMe = shortTasks.getAssignedToMe();
        items.addAll(assignedToMe);

    }

    public void refreshData() {
        if (items == null) return;

        for (int i = 0; i < items.size(); i++) {
            // Errors are printed per item, so one failed fetch or save does not stop the rest.
            try {
                MonoNews monoNews = new MonoNews(accId);
                monoNews.setNewsId(items.get(i).getNewsId());
                monoNews.fillDataFromServer();
                monoNews.saveToDb();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
