/*
 * Keeps a task's media items as an ordered list that replaces duplicates on add, and filters it by
 * type or by send and delete state. Adding an item whose name matches a pending-delete entry
 * deletes that entry's stored row and drops the new item again. processingMediaOnForeshortening
 * links photos to the photos they were shot from, using ids or a parent name read from each file's
 * EXIF data, and marks both sides.
 */
package ru.gs.sscclient.mngrs.task.media;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import kotlin.text.StringsKt;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.activities.task.ExifHelper;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.mymodels.AppAccount;

public class Media extends LinkedList<MediaItem> {

    /**
     * Key of the owning task, used only when add deletes a stored row; the no-argument constructor
     * leaves it 0.
     */
    protected long taskPK;
    public Media() {}

    public Media(long taskPK){
        this.taskPK = taskPK;
    }

    @Override
    public boolean add(MediaItem mediaToAdd) {
        Iterator<MediaItem> iterator = this.iterator();
        MediaItem itemFound = null;
        MediaItem item;
        while (iterator.hasNext() && itemFound == null) {
            item = iterator.next();
            if(mediaToAdd.getFileId() == null && item.getFileId() == null){
                if(item.getFileName().equals(mediaToAdd.getFileName())) //если у обоих нет id то сравниваем по имени
                    itemFound = item;
            } else {
                if (mediaToAdd.getFileId() != null && item.getFileId() != null) {
                    if (item.getFileId().equals(mediaToAdd.getFileId())) //если у обоих есть айди то сравниваем по айди
                        itemFound = item;
                }
            }
        }
        if(itemFound!=null)
            remove(itemFound);
        super.add(mediaToAdd);

        //проверка на удаление дубля
        LinkedList<MediaItem> mediaItems = getMediaToDelete();
        MediaItem itemToRemove = null;
        if(!mediaItems.isEmpty()){
            for (MediaItem mi : mediaItems) {
                // A pending-delete item with the same name and no fileId causes its stored row to
                // be deleted by task key and path, and the new item is taken back out. A match
                // here needs such an item to have survived the loop above, e.g. because mediaToAdd
                // has a fileId and was never compared by name.
                if(mi.getFileName().equals(mediaToAdd.getFileName()) && mi.getFileId() == null){
                    itemToRemove = mi;
                    break;
                }
            }
        }
        if(itemToRemove!=null){//если нашли дубль на удаление, то удаляем его запись из БД и убираем добавленный элемент из списка
            DB.MEDIA.deleteEntry(taskPK,itemToRemove.path);
            return remove(mediaToAdd);
        }
        return true;
    }

    /**
     * Возвращает все медиа данного типа.
     */
    public java.util.List<MediaItem> getMedia(FileTypes type) {
        // Types are compared by identity, which is exact for enum constants; the result is a plain
        // list without add's replacement logic.
        java.util.List<MediaItem> mediaForType = new LinkedList<>();
        for (MediaItem item : this){
            if(item.type==type)
                mediaForType.add(item);
        }
        return mediaForType;
    }

    /**
     * возвращает вообще все медиа для отправки (с id файла и без него)
     */
    public synchronized Media getAllMediaToSend() {
        // Copies go through Media.add, so items duplicated by id or by id-less name collapse to
        // the later one. The copy has taskPK 0, but it holds only NEED_SEND items, so add's delete
        // branch finds nothing.
        Media mediaForType = new Media();
        for (MediaItem item : this){
            if(item.getState() == RowState.NEED_SEND)
                mediaForType.add(item);
        }
        return mediaForType;
    }

    /**
     * возвращает все медиа для которых нет id файла
     */
    public synchronized Media getMediaWithoutServerFileId() {
        // Together with getMediaWithServerFileId, this splits the NEED_SEND items by whether
        // fileId is null.
        Media mediaForType = new Media();
        for (MediaItem item : this){
            if(item.getState() == RowState.NEED_SEND && item.getFileId()==null)
                mediaForType.add(item);
        }
        return mediaForType;
    }

    /**
     * возвращает все медиа для которых найдены id файла
     */
    public synchronized Media getMediaWithServerFileId() {
        Media mediaForType = new Media();
        for (MediaItem item : this){
            if(item.getState() == RowState.NEED_SEND && item.getFileId()!=null)
                mediaForType.add(item);
        }
        return mediaForType;
    }
    public LinkedList<MediaItem> getMediaToDelete() {
        // Not synchronized; add calls it on every insert, so each add scans the whole list twice.
        LinkedList<MediaItem> mediaForType = new LinkedList<>();
        for (MediaItem item : this){
            if(item.getState() == RowState.NEED_DELETE)
                mediaForType.add(item);
        }
        return mediaForType;
    }

    public void setTaskPK(long taskPK) {
        this.taskPK = taskPK;
    }

    public void processingMediaOnForeshortening() {
        // Each item is indexed under three keys: the last segment of its path, its fileId as text,
        // and its file name. Later items overwrite earlier ones on equal keys. A path without a
        // slash gives the key "" and a null fileId the key "null".
        Map<String, MediaItem> map = new TreeMap();
        for (MediaItem mediaItem : this) {
            String filename = mediaItem.getFilePath();
            filename = StringsKt.substringAfterLast(filename, "/", "");
            map.put(filename, mediaItem);
            map.put(String.valueOf(mediaItem.fileId), mediaItem);
            filename = mediaItem.getFileName();
            map.put(filename, mediaItem);
        }
        // For server versions that versionAbove places above 0.33.3, parentPhotoId is tried first,
        // and the EXIF parent name is used only when it is null.
        if (SscRestServer.versionAbove(AppAccount.get().getServerVersion(), "0.33.3")) {
            for (MediaItem mediaItem : this) {
                String parentPhotoNameFile = ExifHelper.getParentNameFile(mediaItem.getFilePath());
                if(mediaItem.parentPhotoId!=null){
                    // Result is set true first and turned false if the parent is missing, so it
                    // ends true only when the parent was found. Example: item A with fileId 7 and
                    // item B with parentPhotoId 7: map.get("7") returns A, A is marked as a
                    // foreshortening base, and B stays true.
                    mediaItem.setResult(true);
                    MediaItem item = map.get(String.valueOf(mediaItem.parentPhotoId));
                    if(item!=null){
                        item.setUsedAsForeshortening(true);
                    } else {
                        mediaItem.setResult(false);
                    }
                } else if(parentPhotoNameFile!=null){
                    mediaItem.setResult(true);
                    MediaItem item = map.get(parentPhotoNameFile);
                    if(item!=null){
                        // The child takes the parent's fileId as parentPhotoId only when the
                        // parent has one; otherwise parentPhotoId stays null.
                        if(item.fileId!=null){
                            mediaItem.setParentPhotoId(item.fileId);
                        }
                        item.setUsedAsForeshortening(true);
                    } else {
                        mediaItem.setResult(false);
                    }
                }
            }
        } else {
            // Older servers: only the EXIF parent name links items, and parentPhotoId is neither
            // read nor set. Items with no parent reference keep their previous result value.
            for (MediaItem mediaItem : this) {
                String parentPhotoNameFile = ExifHelper.getParentNameFile(mediaItem.getFilePath());
                if(parentPhotoNameFile!=null){
                    mediaItem.setResult(true);
                    MediaItem item = map.get(parentPhotoNameFile);
                    if(item!=null){
                        item.setUsedAsForeshortening(true);
                    } else {
                        mediaItem.setResult(false);
                    }
                }
            }
        }
    }

    /** Marks the items sent, in their stored rows too, so they are no longer read back as pending. */
    public void setStateToNormal(){
        for (MediaItem mediaItem: this) {
            // The state change comes before saveToDb so the stored row is written with the new
            // state.
            mediaItem.setStateToNormal();
            mediaItem.saveToDb();
        }
    }
}
