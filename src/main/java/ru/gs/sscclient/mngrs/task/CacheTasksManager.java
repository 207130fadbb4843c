/*
 * Pages task lists for one account into TaskCard objects, from the server or from the local
 * database. Each fetch clears lastDounloadedCards and refills it from LazyShortNewsExtList's last
 * downloaded items. The cards combine those items with read ids, update ids and news types, which
 * are loaded from the database on first need and reused for the manager's lifetime.
 * useOnlineSource picks the source and stays false once a fetch falls back to the database, until
 * isUseCacheSource(false) sets it back.
 */
package ru.gs.sscclient.mngrs.task;

import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.fragments.tasks.TaskListFragment;
import ru.gs.sscclient.jext.multi.NewsType;
import ru.gs.sscclient.jext.multi.lazy.LazyShortNewsExtList;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.tasks.TaskDataType;
import ru.gs.sscclient.ui.tasks.taskdownloaderservice.TaskDownloaderService;

public class CacheTasksManager {
    long accId;
    LazyShortNewsExtList lazyShortNewsExtList;
    boolean useOnlineSource;
    TaskDataType taskDataType;
    /**
     * The same list instance is returned on every call, and each fetch clears it, so a caller
     * holding it sees its content replaced.
     */
    List<TaskCard> lastDounloadedCards = new LinkedList<>();

    int downloadedCount;
    /**
     * Set only for MY_TASKS when drafts were loaded; getTotalCount adds it to the server total.
     */
    int draftsCount;
    Set<Integer> readedIds;
    Set<Integer> updates;
    List<? extends NewsType> newsTypes;

    public CacheTasksManager(boolean useOnlineSource, long accId, TaskDataType taskDataType) {
        this.useOnlineSource = useOnlineSource;
        this.lazyShortNewsExtList = new LazyShortNewsExtList(taskDataType);
        this.accId = accId;
        this.taskDataType = taskDataType;
    }

    public List<TaskCard> getLastDownloadedCards() {
        return lastDounloadedCards;
    }

    public boolean getNewsById(Long id) throws Exception {
        lazyShortNewsExtList.getNewsById(id);
        lastDounloadedCards.clear();
        List<ShortNewsExt> downloadedItems = lazyShortNewsExtList.getLastDownloadedItems();
        int downloaded = downloadedItems.size();
        if (downloaded > 0) {
            if (readedIds == null) {
                readedIds = DB.TASKS.getReadIds(accId);
            }
            if (updates == null) {
                updates = DB.TASKS.getUpdatesIds(accId);
            }
            if (newsTypes == null) {
                newsTypes = DB.NEWSTYPES.getEntriesAll(accId);
            }
            for (ShortNewsExt snext : downloadedItems) {
                lastDounloadedCards.add(new TaskCard(snext, readedIds, updates, newsTypes));
            }
        }
        return downloaded != 0;
    }

    public boolean getNextCards() throws Exception {
        lastDounloadedCards.clear();
        if (useOnlineSource && !AppAccount.get().isGhost()) {
            // Drafts go into the list before the first server page, and draftsCount takes the list
            // size at that point.
            if (taskDataType == TaskDataType.MY_TASKS)
                if (lazyShortNewsExtList.fillDraftsFromDb(accId))
                    draftsCount = lazyShortNewsExtList.getItems().size();
            lazyShortNewsExtList.getNextNews();

        } else {
            // A ghost account also lands here, and clearing the flag keeps later calls on the
            // database.
            lazyShortNewsExtList.fillDataFromDb(accId);
            useOnlineSource = false;
        }
        List<ShortNewsExt> downloadedItems = lazyShortNewsExtList.getLastDownloadedItems();
        downloadedCount = downloadedItems.size();
        if (downloadedCount > 0) {
            // Maps news id to update date for one bulk database write; a repeated id keeps the
            // last date.
            Map<Integer, Long> modArray = new HashMap<>();
            for (ShortNewsExt saved : lazyShortNewsExtList.getLastDownloadedItems()) {
                modArray.put(saved.getNewsId(),saved.newsUpdateDate);
            }
            DB.TASKS.updateSavedTasksUpdateDateField(modArray);
            if (readedIds == null) {
                readedIds = DB.TASKS.getReadIds(accId);
            }
            if (updates == null) {
                updates = DB.TASKS.getUpdatesIds(accId);
            }
            if (newsTypes == null) {
                newsTypes = DB.NEWSTYPES.getEntriesAll(accId);
            }
            for (ShortNewsExt snext : downloadedItems) {
                lastDounloadedCards.add(new TaskCard(snext, readedIds, updates, newsTypes));
            }
        }
        // Only an online, non-ghost fetch with items returns true; the database path never does.
        return useOnlineSource && !AppAccount.get().isGhost() && downloadedCount != 0;
    }

    public int getTotalCount() {
        AppAccount app = AppAccount.get();
        // Offline, with a ghost account or with no account, this is the size of the last batch;
        // online it is the server total plus drafts, e.g. 40 + 3 = 43.
        if (!useOnlineSource || app == null || app.isGhost()) {
            return downloadedCount;
        }
        return lazyShortNewsExtList.totalCount + draftsCount;
    }

    public boolean isUseCacheSource() {
        return !useOnlineSource;
    }

    public void downloadAllTasksByFilter() {
        // The actual download is left to the receiver of the broadcast, which gets the rest/news
        // path with the current filter's request tail.
        String path = "rest/news" + lazyShortNewsExtList.getRequestTail().getRequestTail();
        Intent intent = new Intent(TaskListFragment.RU_GS_SSCCLIENT_UI_TASKS_ACTION_START_TASKS_DOWNLOADING);
        intent.putExtra(TaskDownloaderService.PATH_EXTRA, path);
        MyApp.getAppContext().sendBroadcast(intent);
    }

    public void isUseCacheSource(boolean isUseCacheSource) {
        useOnlineSource = !isUseCacheSource;
    }
}
