/*
 * Collects a task's media from five per-type lists (photo, difvideo, sound, file and video) into
 * the inherited Media collection and writes it to the local media table. createLists must run
 * first: it stores the task key and builds each list for newsId. Either fillDataFromServer or
 * fillFromDb then loads the lists, and itemsFill copies their items into this collection, deletes
 * the task's constant rows and saves every item. fillDataFromCache instead reads the constant rows
 * for the task straight from DB.MEDIA.
 */
package ru.gs.sscclient.jext.media;

import org.json.JSONException;

import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mngrs.task.media.Media;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.utils.logs.FileLog;

import timber.log.Timber;

public class TaskMedia extends Media{
    private String TAG = "TaskMedia";

    /**
     * Passed to every list in createLists; only the int constructor sets it, so the no-argument
     * constructor leaves it at 0.
     */
    int newsId;
    private NewsPhotoList newsPhotoList;
    private NewsDifvideoList newsDifvideoList;
    private NewsSoundList newsSoundList;
    private NewsFileList newsFileList;
    private NewsVideoList newsVideoList;


    public TaskMedia() {
    }

    public TaskMedia(int taskId) {
        this.newsId = taskId;
    }

    /**
     * The list fields stay null until this runs, so any fill method called earlier fails on a null
     * list.
     */
    public void createLists(long taskPk) {
        this.taskPK = taskPk;
        newsPhotoList = new NewsPhotoList(newsId);
        newsDifvideoList = new NewsDifvideoList(newsId);
        newsSoundList = new NewsSoundList(newsId);
        newsFileList = new NewsFileList(newsId);
        newsVideoList = new NewsVideoList(newsId);
    }

    public void fillDataFromServer() throws Exception {
        newsPhotoList.fillDataFromServer();
        newsDifvideoList.fillDataFromServer();
        newsSoundList.fillDataFromServer();
        newsFileList.fillDataFromServer();
        try {
            newsVideoList.fillDataFromServer();
        }
        catch (Exception ex) {
            // video loading failure is logged and does not stop the rest of the media
            Timber.tag("NewsMedia").e(ex.toString());
        }
        // Reached only if the first four lists loaded without throwing; an exception there
        // propagates and nothing is added or saved.
        itemsFill();
    }


    /**
     * Items without a fileId are skipped, so only media that has a server file id gets a server
     * delete call.
     */
    public void deleteMediaFromServer() throws Exception {
        for (MediaItem item : getMediaToDelete())
            if (item.fileId != null)
                item.deleteFromServer();
    }

    /**
     * Items are appended in a fixed order: photos, difvideos, sounds, files, then videos; the
     * constant rows for taskPK are deleted before the save so they are replaced by this set.
     */
    private synchronized void itemsFill() {
        for (NewsPhoto np : newsPhotoList.getItems()) add(np.getMediaItem());
        for (NewsDifvideo nv : newsDifvideoList.getItems()) {
            add(nv.getMediaItem());
        }
        for (NewsSound ns : newsSoundList.getItems()) add(ns.getMediaItem());
        for (NewsFile nf : newsFileList.getItems()) add(nf.getMediaItem());
        for (NewsVideo nv : newsVideoList.getItems()) add(nv.getMediaItem());
        deleteConstantsFromDb();
        saveAllToDb();
    }


    /**
     * A null argument leaves that list untouched; the video list has no argument here, so it
     * contributes whatever items it already holds.
     */
    public void fillFromDb(String photo, String video, String audio, String files)
            throws JSONException, Exception {
        if (photo != null) newsPhotoList.fillFromDb(photo);
        if (video != null) newsDifvideoList.fillFromDb(video);
        if (audio != null) newsSoundList.fillFromDb(audio);
        if (files != null) newsFileList.fillFromDb(files);
        itemsFill();
    }

    /**
     * Only reads; unlike the other fill paths it does not call itemsFill, so nothing is deleted or
     * written back.
     */
    public void fillDataFromCache() {
        addAll(DB.MEDIA.getAllConstants(taskPK));
    }

    /**
     * Removes the task's update rows from the database first, then empties the in-memory
     * collection.
     */
    public synchronized void deleteUpdatesFromDb() {
        DB.MEDIA.deleteUpdateMedia(taskPK);
        this.clear();
    }

    public void deleteConstantsFromDb() {
        DB.MEDIA.deleteConstantMedia(taskPK);
    }

    public synchronized void saveAllToDb() {
        // First pass: each item takes the _id of a stored row with the same file name, so saving
        // updates that row; if several rows match, the last one read wins. The stored entries are
        // re-read for every item.
        for (MediaItem item : this) {
            for (MediaItem ret : DB.MEDIA.getEntriesAll(taskPK)) {
                if (item.getFileName().equals(ret.getFileName())) {
                    item.set_Id(ret.get_Id());
                }
            }
        }

        for (MediaItem item : this) {
            item.setTaskPK(this.taskPK);
            // A non-NORMAL item that has a normal stored entry but no entry of its own gets id 0,
            // replacing any id copied in the first pass before it is saved.
            if (item.getState() != RowState.NORMAL && DB.MEDIA.normalEntryExist(item)
                    && !DB.MEDIA.entryExist(item)) {
                FileLog.i(TAG + " saving item, item set id = 0");
                item.set_Id(0L);
            }
            FileLog.i(TAG + " saving item = " + item.name);
            FileLog.i(TAG + " item task pk = " + this.taskPK);
            item.saveToDb();
        }
    }

}
