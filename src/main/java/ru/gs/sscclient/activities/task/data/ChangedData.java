/*
 * Holds the locally edited copy of one task: its general and custom-field data in a
 * LocalTaskGeneralData, two comment lists and a TaskMedia. The load methods fill these from local
 * storage, and the getters and setters mostly pass straight through to the local task. uploadData
 * sends the task with its new media first, then removes media from the server, may re-read server
 * media to attach stickers, and sends comments last. saveToDb and deleteChangedData write or clear
 * all four parts.
 */
package ru.gs.sscclient.activities.task.data;

import java.util.List;

import ru.gs.sscclient.activities.task.data.models.ITaskEditor;
import ru.gs.sscclient.activities.task.data.models.IdValue;
import ru.gs.sscclient.activities.task.data.models.IdValueLogo;
import ru.gs.sscclient.activities.task.data.models.IdValueLogoDate;
import ru.gs.sscclient.activities.task.data.models.LocalTaskGeneralData;
import ru.gs.sscclient.activities.task.data.models.RowMission;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.media.TaskMedia;
import ru.gs.sscclient.jext.mono.MonoComment;
import ru.gs.sscclient.jext.multi.CommentList;
import ru.gs.sscclient.jext.transmit.AddSticker;
import ru.gs.sscclient.mngrs.downloaders.UploadingFile;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.Media;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;
import ru.gs.sscclient.mymodels.AppAccount;

import timber.log.Timber;

/**
 * Содержит данные по задаче (общие, контрактные), список комментариев, список медиа
 */

public class ChangedData implements ITaskEditor {

    /**
     * Public and writable from outside; isValid() only reports it and nothing in this class
     * changes it.
     */
    public boolean isValid = true;

    private final LocalTaskGeneralData localTask;
    private final CommentList rootComments;
    private final CommentList commentsToComments;
    private final TaskMedia taskMedia;

    /**
     * The comment lists and the local task share taskId, while _Id is the local row key.
     */
    public ChangedData(
            long _Id,
            int taskId) {
        localTask = new LocalTaskGeneralData(_Id, taskId);
        taskMedia = new TaskMedia();
        rootComments = new CommentList(taskId);
        commentsToComments = new CommentList(taskId);
    }

    @Override
    public void loadGeneralData(boolean isOnline) throws Exception {
        Timber.tag("TASK_LOAD").d("loadGeneralData changed data");

        localTask.loadGeneralData(isOnline);
        // The media container is tied to the local key only after the general data has loaded.
        taskMedia.setTaskPK(localTask.get_Id());
    }

    @Override
    public void loadCommentsData(boolean isOnline) throws Exception {
        // Loaded items are appended, so calling this twice without clearing duplicates them.
        rootComments.addAll(getRootCommentsFromDB());
        commentsToComments.addAll(getCommentsToCommentsFromDB());
    }

    @Override
    public void loadMediaInfoData(boolean isOnline) throws Exception {
        // Only the local media updates keyed by the task's local id are loaded, not the full
        // server media list.
        taskMedia.addAll(DB.MEDIA.getAllUpdates(localTask.get_Id()));
    }

    /**
     * Отсылаем данные по задаче в том числе фотки
     */

    public void uploadData(UploadingFile.ProgressUpdateListener listener,
                           CustomFieldsValueMap originalFieldsValueMap) throws Exception {
        // Only media that has no server file id yet is passed for upload, so items already on the
        // server are not sent again.
        localTask.uploadData(
                taskMedia.getMediaWithoutServerFileId(), listener, originalFieldsValueMap);

        // Removal runs after the upload and before sticker handling, so the server list re-read
        // below already reflects both.
        taskMedia.deleteMediaFromServer();

        if (AppAccount.get().cerebellumVersionAbove("0.15.0")) {
            // Стикеры привязываются к медиа уже загруженным на сервер, поэтому сначала перечитываем список медиа с сервера
            boolean isNeedToSendStickers = false;
            for (MediaItem it : taskMedia.getAllMediaToSend()) {
                // An item needs sticker handling if it has a server file id or its sticker id is
                // neither -1 nor 0; for example a null file id with sticker id 5 sets the flag.
                if ((it.getFileId() != null) || (!(it.getStickerId() == -1L || it.getStickerId() == 0))) {
                    isNeedToSendStickers = true;
                }
            }

            if (isNeedToSendStickers) {
                TaskMedia lclMedia = new TaskMedia(localTask.getTaskId());
                lclMedia.createLists(localTask.get_Id());
                lclMedia.fillDataFromServer();


                // Server and local items are matched by file name, and the first matching item to
                // send supplies the sticker id; server items without a match keep their own id.
                for (MediaItem mi : lclMedia) {
                    for (MediaItem ms : taskMedia.getAllMediaToSend()) {
                        String msName = ms.getFileName();
                        if (mi.getFileName().equals(msName)) {
                            mi.setStickerId(ms.getStickerId());
                            break;
                        }
                    }
                }
                new AddSticker(localTask.getTaskId(), lclMedia).fillDataFromServer();
                // The re-read server list, now carrying sticker ids, replaces what is stored
                // locally for these media.
                lclMedia.saveAllToDb();
            }
        }

        // Comments go last, after the task and media calls, so if any earlier step throws, no
        // comments are sent.
        sendComments();
    }

    public void sendComments() throws Exception {
        // Replies are sent before root comments.
        commentsToComments.sendComments();
        rootComments.sendComments();
    }

    public void clearMedia() {
        taskMedia.clear();
    }


    private List<? extends MonoComment> getRootCommentsFromDB() {
        return DB.COMMENTS.getRootCommentsForSend(localTask.getTaskId());
    }

    private List<? extends MonoComment> getCommentsToCommentsFromDB() {
        return DB.COMMENTS.getCommentsToCommentsForSend(localTask.getTaskId());
    }

    @Override
    public int getTaskId() {
        return localTask.getTaskId();
    }

    public long get_Id() {
        return localTask.get_Id();
    }

    @Override
    public String getTitle() {
        return localTask.getTitle();
    }

    @Override
    public String getText() {
        return localTask.getText();
    }

    @Override
    public String getNewsTypeName() {
        return localTask.getNewsTypeName();
    }

    @Override
    public String getSystemData() {
        return localTask.getSystemData();
    }

    @Override
    public Long getDeadline() {
        return localTask.getDeadline();
    }

    @Override
    public Long getContractId() {
        return localTask.getContractId();
    }

    @Override
    public Long getServiceObjectLayerId() {
        return localTask.getServiceObjectLayerId();
    }

    @Override
    public String getServiceObjectLayerTitle() {
        return localTask.getServiceObjectLayerTitle();
    }

    @Override
    public Long getServiceObjectId() {
        return localTask.getServiceObjectId();
    }

    @Override
    public String getServiceObjectTitle() {
        return localTask.getServiceObjectTitle();
    }

    @Override
    public String getNumMainPhoto() {
        return localTask.getNumMainPhoto();
    }

    @Override
    public Boolean isTemplate() {
        return localTask.isTemplate();
    }

    @Override
    public Boolean isRestricted() {
        return localTask.isRestricted();
    }

    @Override
    public long getCreateDate() {
        return localTask.getCreateDate();
    }

    @Override
    public Long getTaskUpdateDate() {
        return localTask.getTaskUpdateDate();
    }

    @Override
    public Long getTaskReadDate() {
        // Unlike the other getters this does not delegate; a local edit always reports no read
        // date.
        return null;
    }

    @Override
    public TaskPoint getPoint() {
        return localTask.getPoint();
    }

    @Override
    public IdValue getUser() {
        return localTask.getUser();
    }

    @Override
    public IdValueLogo getDepartment() {
        return localTask.getDepartment();
    }

    @Override
    public IdValueLogo getType() {
        return localTask.getType();
    }

    @Override
    public IdValueLogo getCategory() {
        return localTask.getCategory();
    }

    @Override
    public IdValueLogo getConfirm() {
        return localTask.getConfirm();
    }

    @Override
    public IdValueLogoDate getAssignStatus() {
        return localTask.getAssignStatus();
    }

    @Override
    public IdValue getAssignUser() {
        return localTask.getAssignUser();
    }

    @Override
    public IdValue getAssignDepartment() {
        return localTask.getAssignDepartment();
    }

    @Override
    public CustomFieldsValueMap getCustomFields() {
        return localTask.getCustomFields();
    }

    /**
     * Общий список из корневых комментариев и комментариев к комментариям
     */
    @Override
    public CommentList getComments() {
        // A new list is built on each call, root comments first, so adding to the result does not
        // change either stored list.
        CommentList comments = new CommentList(getTaskId());
        comments.addAll(rootComments.getItems());
        comments.addAll(commentsToComments.getItems());
        return comments;
    }

    public CommentList getRootComments() {
        return rootComments;
    }

    public CommentList getCommentsToComments() {
        return commentsToComments;
    }


    @Override
    public Media getMedia() {
        return taskMedia;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }


    /**
     * Методы модификации
     */

    @Override
    public void setTitle(String s) {
        localTask.setTitle(s);
    }

    @Override
    public void setText(String s) {
        localTask.setText(s);
    }

    @Override
    public void setSystemData(String s) {
        localTask.setSystemData(s);
    }

    @Override
    public void setDeadline(Long deadline) {
        localTask.setDeadline(deadline);
    }

    @Override
    public void setContractId(Long id) {
        localTask.setContractId(id);
    }

    @Override
    public void setServiceObjectLayerId(Long serviceObjectLayerId) {
        localTask.setServiceObjectLayerId(serviceObjectLayerId);
    }

    @Override
    public void setServiceObjectLayerTitle(String serviceObjectLayerTitle) {
        localTask.setServiceObjectLayerTitle(serviceObjectLayerTitle);
    }

    @Override
    public void setServiceObjectId(Long serviceObjectId) {
        localTask.setServiceObjectId(serviceObjectId);
    }

    @Override
    public void setServiceObjectTitle(String serviceObjectTitle) {
        localTask.setServiceObjectTitle(serviceObjectTitle);
    }

    @Override
    public void setPoint(TaskPoint point) {
        localTask.setPoint(point);
    }


    @Override
    public void setDepartment(IdValueLogo department) {
        localTask.setDepartment(department);
    }

    @Override
    public void setIsTemplate(Boolean isTemplate) {
        localTask.setIsTemplate(isTemplate);
    }

    @Override
    public void setType(IdValueLogo type) {
        localTask.setType(type);
    }

    @Override
    public void setCategory(IdValueLogo category) {
        localTask.setCategory(category);
    }


    @Override
    public void setConfirm(IdValueLogo confirm) {
        localTask.setConfirm(confirm);
    }

    @Override
    public void setAssignStatus(IdValueLogoDate assignStatus) {
        localTask.setAssignStatus(assignStatus);
    }

    @Override
    public void setAssignUser(IdValue assignUser) {
        localTask.setAssignUser(assignUser);
    }

    @Override
    public void setAssignDepartment(IdValue assignDepartment) {
        localTask.setAssignDepartment(assignDepartment);
    }

    @Override
    public void setNumMainPhoto(String numMainPhoto) {
        localTask.setNumMainPhoto(numMainPhoto);
    }

    @Override
    public void addMedia(MediaItem mi) {
        taskMedia.add(mi);

        //Для create всегда берем последнее (если numMainPhoto еще не был выбран)
        if (localTask.rowMission.equals(RowMission.CREATE) &&
                (taskMedia.size() >= 1) &&
                (getNumMainPhoto() == null) &&
                taskMedia.get(taskMedia.size() - 1).type.equals(FileTypes.PHOTO)) {
            // Only the first photo added while no main photo is set is chosen, because later calls
            // then see a non-null value; for example adding a video and then a photo picks the
            // photo's file name.
            setNumMainPhoto(taskMedia.get(taskMedia.size() - 1).getFileName());
        }
    }

    @Override
    public void updateCustomFields(String fieldTranslit, int fieldId, String value) {
        CustomFieldsValueMap customFields = getCustomFields();
        // Edits the map held by the local task in place, so no setter is needed afterwards.
        customFields.update(fieldTranslit, fieldId, value);
    }

    public boolean isCompletelyInitialised() {
        // Both the type and the category must carry a value; getType() or getCategory() returning
        // null would throw here.
        return localTask.getType().getValue() != null && localTask.getCategory().getValue() != null;
    }

    public void addRootComment(MonoComment rootComment) {
        // Both add methods use 0 as the id passed to addAfterId.
        rootComments.addAfterId(0, rootComment);
    }

    public void addCommentToComment(MonoComment commentToComment) {
        commentsToComments.addAfterId(0, commentToComment);
    }

    /**
     * Работа с БД
     */

    @Override
    public void saveToDb() {
        // Writes all four parts, unlike the overload below.
        localTask.saveToDb();
        rootComments.saveAllToDb();
        commentsToComments.saveAllToDb();
        taskMedia.saveAllToDb();
    }

    /**
     * Only the general task data is written, countOfCopies times, resetting the local key to 0
     * before each save; 3 gives three saves, and 0 or a negative count saves nothing.
     */
    public void saveToDb(int countOfCopies) {
        for (int i = 0; i < countOfCopies; i++) {
            localTask.set_Id(0);
            localTask.saveToDb();
        }
    }

    @Override
    public void deleteChangedData() {
        localTask.deleteChangedData();
        // Replies are deleted before root comments, and only local media updates are removed.
        commentsToComments.deleteFromDb();
        rootComments.deleteFromDb();
        taskMedia.deleteUpdatesFromDb();
    }
}
