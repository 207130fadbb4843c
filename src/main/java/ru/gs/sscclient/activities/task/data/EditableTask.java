/*
 * Presents a task as one editable object by layering a local draft (ChangedData) over the server
 * copy (OriginalData). Getters return the draft value when it is set and otherwise fall back to
 * the server value. Most setters store null in the draft when the new value equals the server one,
 * so the draft keeps only real differences. Each load call runs the server copy first and then
 * always reads the draft with loadFromServer false, while comments and media are rebuilt from both
 * sources on every call. A task id of 0 means a new local-only task, which has no server copy and
 * uses the draft alone.
 */
package ru.gs.sscclient.activities.task.data;

import android.text.Html;

import java.util.LinkedList;
import java.util.List;

import ru.gs.sscclient.activities.task.data.models.ITaskData;
import ru.gs.sscclient.activities.task.data.models.ITaskEditor;
import ru.gs.sscclient.activities.task.data.models.IdValue;
import ru.gs.sscclient.activities.task.data.models.IdValueLogo;
import ru.gs.sscclient.activities.task.data.models.IdValueLogoDate;
import ru.gs.sscclient.db.models.RowState;
import ru.gs.sscclient.jext.mono.MonoComment;
import ru.gs.sscclient.jext.multi.CommentList;
import ru.gs.sscclient.mngrs.downloaders.UploadingFile;
import ru.gs.sscclient.mngrs.task.media.Media;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;
import ru.gs.sscclient.mymodels.AppAccount;

public class EditableTask implements ITaskEditor {

	/**
	 * Null for a local-only task (id 0), so every guarded access here checks it; otherwise it
	 * holds the server values that the draft overrides.
	 */
	protected OriginalData originalData;
	/**
	 * Always present; it holds the draft row and, for a server task, null in every field the user
	 * has not changed.
	 */
	protected ChangedData changedData;

	public EditableTask(long draftId, int taskId) {
		// task id 0 means a new task that exists only as a local draft
		if (taskId != 0) {
			originalData = new OriginalData(taskId);
		}
		changedData = new ChangedData(draftId, taskId);
	}

	@Override
	public void loadGeneralData(boolean loadFromServer) throws Exception {
		if (originalData != null) {
			originalData.loadGeneralData(loadFromServer);
			// Copies every server custom field into the draft's map, because getCustomFields reads
			// only the draft.
			changedData.getCustomFields().putAll(originalData.getCustomFields());
		}

		changedData.loadGeneralData(false);

	}

	@Override
	public Boolean isTemplate() {
		return changedData.isTemplate();
	}

	@Override
	public Boolean isRestricted() {
		if (originalData != null) {
			return originalData.isRestricted();
		} else {
			return changedData.isRestricted();
		}

	}

	@Override
	public void loadCommentsData(boolean loadFromServer) throws Exception {
		if (originalData != null) {
			originalData.loadCommentsData(loadFromServer);
		}
		changedData.loadCommentsData(false);
	}

	@Override
	public void loadMediaInfoData(boolean loadFromServer) throws Exception {
		if (originalData != null) {
			originalData.loadMediaInfoData(loadFromServer);
		}
		changedData.loadMediaInfoData(false);
	}

	/**
	 * Only the draft is uploaded; the server custom fields are passed along with it, or null when
	 * the task has no server copy.
	 */
	public void uploadData(UploadingFile.ProgressUpdateListener updateListener) throws Exception {
		changedData.uploadData(updateListener, originalData != null ? originalData.getCustomFields() : null);
	}

	@Override
	public CommentList getComments() {
		CommentList commentList = new CommentList(AppAccount.get().get_Id(), this.getTaskId());
		if (originalData != null) {
			commentList.addAll(changedData.getRootComments().getItems());
			// Draft replies are held in a separate list so they can be merged only after all root
			// comments, from both the draft and the server, are in place.
			CommentList tempCommentsToComments = new CommentList(AppAccount.get().get_Id(), this.getTaskId());
			tempCommentsToComments.addAll(changedData.getCommentsToComments().getItems());
			commentList.addAll(originalData.getComments().getItems());

			commentList.mergeWithCommentsToComments(tempCommentsToComments.getItems());
		}
		return commentList;
	}

	@Override
	public Media getMedia() {
		Media commonFiles = new Media();
		Media recoveringFiles = new Media();
		if (originalData != null) {
			for (MediaItem mediaItem : originalData.getMedia()) {
				commonFiles.add(mediaItem.clone());
			}

			// recovering actual file info
			List<MediaItem> mediaItemsNeedDelete = new LinkedList<>();
			for (MediaItem commonFile : commonFiles) {
				for (MediaItem recoveringFile : changedData.getMedia()) {
					// File name and path together identify a file. For example, a draft photo.jpg
					// at the same path marked NEED_DELETE drops the server photo.jpg from the
					// result.
					if (commonFile.getFileName().equals(recoveringFile.getFileName())
							&& commonFile.getFilePath().equals(recoveringFile.getFilePath())) {
						if (recoveringFile.getState() == RowState.NEED_DELETE) {
							mediaItemsNeedDelete.add(commonFile);
						} else if (recoveringFile.getState() == RowState.NEED_SEND) {
							commonFile.setStickerId(recoveringFile.getStickerId());
							commonFile.setStickerTitle(recoveringFile.getStickerTitle());
						}
					}
				}
			}
			commonFiles.removeAll(mediaItemsNeedDelete);
		}
		// Files added in the draft and not yet on the server are appended; for a local-only task
		// they make up the whole result.
		commonFiles.addAll(changedData.getMedia().getMediaWithoutServerFileId());

		recoveringFiles.addAll(commonFiles);
		return recoveringFiles;
	}

	public void addRootComment(MonoComment comment) {
		changedData.addRootComment(comment);
	}

	public void addCommentToComment(MonoComment comment) {
		changedData.addCommentToComment(comment);
	}

	@Override
	public void addMedia(MediaItem mediaItem) {
		changedData.addMedia(mediaItem);
	}

	@Override
	public void updateCustomFields(String key, int id, String value) {
		changedData.updateCustomFields(key, id, value);
	}

	@Override
	public int getTaskId() {
		return originalData != null ? originalData.getTaskId() : changedData.getTaskId();
	}

	@Override
	public String getTitle() {
		// A non-null draft title wins, and null in the draft means unchanged, so the server title
		// is shown.
		return changedData.getTitle() != null ? changedData.getTitle() : originalData.getTitle();
	}

	@Override
	public String getText() {
		return changedData.getText() != null ? changedData.getText() : originalData.getText();
	}

	@Override
	public String getNewsTypeName() {
		// The type name is read only from the server copy.
		return originalData.getNewsTypeName();
	}

	@Override
	public String getSystemData() {
		// Follows the same draft-first rule, but is guarded so a local-only task yields null
		// instead of reading originalData.
		return changedData.getSystemData() != null ? changedData.getSystemData()
				: (originalData != null ? originalData.getSystemData() : null);
	}

	@Override
	public Long getDeadline() {
		return changedData.getDeadline() != null ? changedData.getDeadline()
				: (originalData != null ? originalData.getDeadline() : null);
	}

	@Override
	public Long getContractId() {
		return changedData.getContractId() != null ? changedData.getContractId()
				: (originalData != null ? originalData.getContractId() : null);
	}

	@Override
	public Long getServiceObjectLayerId() {
		return changedData.getServiceObjectLayerId() != null ? changedData.getServiceObjectLayerId()
				: (originalData != null ? originalData.getServiceObjectLayerId() : null);
	}

	@Override
	public String getServiceObjectLayerTitle() {
		return changedData.getServiceObjectLayerTitle() != null ? changedData.getServiceObjectLayerTitle()
				: (originalData != null ? originalData.getServiceObjectLayerTitle() : null);
	}

	@Override
	public Long getServiceObjectId() {
		return changedData.getServiceObjectId() != null ? changedData.getServiceObjectId()
				: (originalData != null ? originalData.getServiceObjectId() : null);
	}

	@Override
	public String getServiceObjectTitle() {
		return changedData.getServiceObjectTitle() != null ? changedData.getServiceObjectTitle()
				: (originalData != null ? originalData.getServiceObjectTitle() : null);
	}

	@Override
	public String getNumMainPhoto() {
		return changedData.getNumMainPhoto() != null ? changedData.getNumMainPhoto()
				: (originalData != null ? originalData.getNumMainPhoto() : null);
	}

	@Override
	public long getCreateDate() {
		// The create date is a primitive long, so 0 rather than null marks it as unset in the
		// draft.
		return changedData.getCreateDate() != 0 ? changedData.getCreateDate() : originalData.getCreateDate();
	}

	@Override
	public Long getTaskUpdateDate() {
		return changedData.getTaskUpdateDate() != null ? changedData.getTaskUpdateDate()
				: (originalData != null ? originalData.getTaskUpdateDate() : null);
	}

	@Override
	public Long getTaskReadDate() {
		// The read date exists only on the server copy; a local-only task returns null.
		return originalData != null ? originalData.getTaskReadDate() : null;
	}

	@Override
	public IdValue getUser() {
		return changedData.getUser() != null ? changedData.getUser() : originalData.getUser();
	}

	@Override
	public IdValueLogo getDepartment() {
		return changedData.getDepartment() != null ? changedData.getDepartment() : originalData.getDepartment();
	}

	@Override
	public IdValueLogo getType() {
		return changedData.getType() != null ? changedData.getType() : originalData.getType();
	}

	@Override
	public IdValueLogo getCategory() {
		return changedData.getCategory() != null ? changedData.getCategory() : originalData.getCategory();
	}

	@Override
	public IdValueLogo getConfirm() {
		return changedData.getConfirm() != null ? changedData.getConfirm() : originalData.getConfirm();
	}

	@Override
	public IdValueLogoDate getAssignStatus() {
		return changedData.getAssignStatus() != null ? changedData.getAssignStatus() : originalData.getAssignStatus();
	}

	@Override
	public IdValue getAssignUser() {
		return changedData.getAssignUser() != null ? changedData.getAssignUser() : originalData.getAssignUser();
	}

	@Override
	public IdValue getAssignDepartment() {
		return changedData.getAssignDepartment() != null ? changedData.getAssignDepartment() : originalData.getAssignDepartment();
	}

	@Override
	public TaskPoint getPoint() {
		return changedData.getPoint() != null ? changedData.getPoint() : originalData.getPoint();
	}

	@Override
	public CustomFieldsValueMap getCustomFields() {
		// Only the draft map is returned, and after loadGeneralData it also holds the server's
		// custom fields.
		return changedData.getCustomFields();
	}

	@Override
	public void setTitle(String title) {
		if (originalData != null && title.equals(originalData.getTitle())) {
			changedData.setTitle(null);
		} else {
			changedData.setTitle(title);
		}
	}

	@Override
	public void setText(String text) {
		if (originalData != null && text.equals(originalData.getText())) {
			changedData.setText(null);
		} else {
			changedData.setText(text);
		}
	}

	@Override
	public void setSystemData(String value) {
		if (originalData != null && value.equals(originalData.getSystemData())) {
			changedData.setSystemData(null);
		} else {
			changedData.setSystemData(value);
		}

	}

	@Override
	public void setDeadline(Long deadline) {
		if (originalData != null && originalData.getDeadline() != null && originalData.getDeadline().equals(deadline)) {
			changedData.setDeadline(null);
		} else {
			changedData.setDeadline(deadline);
		}
	}

	@Override
	public void setContractId(Long contractId) {
		if (originalData != null && originalData.getContractId() != null
				&& originalData.getContractId().equals(contractId)) {
			changedData.setContractId(null);
		} else {
			changedData.setContractId(contractId);
		}
	}

	@Override
	public void setServiceObjectLayerId(Long serviceObjectLayerId) {
		if (originalData != null && originalData.getServiceObjectLayerId() != null
				&& originalData.getServiceObjectLayerId().equals(serviceObjectLayerId)) {
			changedData.setServiceObjectLayerId(null);
		} else {
			changedData.setServiceObjectLayerId(serviceObjectLayerId);
		}
	}

	@Override
	public void setServiceObjectLayerTitle(String serviceObjectLayerTitle) {
		if (originalData != null && originalData.getServiceObjectLayerTitle() != null
				&& originalData.getServiceObjectLayerTitle().equals(serviceObjectLayerTitle)) {
			changedData.setServiceObjectLayerTitle(null);
		} else {
			changedData.setServiceObjectLayerTitle(serviceObjectLayerTitle);
		}
	}

	@Override
	public void setServiceObjectId(Long serviceObjectId) {
		if (originalData != null && originalData.getServiceObjectId() != null
				&& originalData.getServiceObjectId().equals(serviceObjectId)) {
			changedData.setServiceObjectId(null);
		} else {
			changedData.setServiceObjectId(serviceObjectId);
		}
	}

	@Override
	public void setServiceObjectTitle(String serviceObjectTitle) {
		if (originalData != null && originalData.getServiceObjectTitle() != null
				&& originalData.getServiceObjectTitle().equals(serviceObjectTitle)) {
			changedData.setServiceObjectTitle(null);
		} else {
			changedData.setServiceObjectTitle(serviceObjectTitle);
		}
	}

	@Override
	public void setDepartment(IdValueLogo value) {
		if (originalData != null && originalData.getDepartment().equals(value)) {
			changedData.setDepartment(null);
		} else {
			changedData.setDepartment(value);
		}
	}

	@Override
	public void setIsTemplate(Boolean value) {
		changedData.setIsTemplate(value);
	}

	@Override
	public void setType(IdValueLogo value) {
		if (originalData != null && originalData.getType().equals(value)) {
			changedData.setType(null);
		} else {
			changedData.setType(value);
		}
	}

	@Override
	public void setCategory(IdValueLogo value) {
		if (originalData != null && originalData.getCategory().equals(value)) {
			changedData.setCategory(null);
		} else {
			changedData.setCategory(value);
		}
	}

	@Override
	public void setConfirm(IdValueLogo value) {
		if (originalData != null && originalData.getConfirm().equals(value)) {
			changedData.setConfirm(null);
		} else {
			changedData.setConfirm(value);
		}
	}

	@Override
	public void setAssignStatus(IdValueLogoDate value) {
		if (originalData != null && originalData.getAssignStatus().equals(value)) {
			changedData.setAssignStatus(null);
		} else {
			changedData.setAssignStatus(value);
		}
	}

	@Override
	public void setAssignUser(IdValue value) {
		if (originalData != null && originalData.getAssignUser().equals(value)) {
			changedData.setAssignUser(null);
		} else {
			changedData.setAssignUser(value);
		}
	}

	@Override
	public void setAssignDepartment(IdValue value) {
		if (originalData != null && originalData.getAssignDepartment() != null
				&& originalData.getAssignDepartment().equals(value)) {
			changedData.setAssignDepartment(null);
		} else {
			changedData.setAssignDepartment(value);
		}
	}

	@Override
	public void setPoint(TaskPoint value) {
		changedData.setPoint(value);
	}

	@Override
	public void setNumMainPhoto(String fileName) {
		changedData.setNumMainPhoto(fileName);
	}

	public int getNewsTypeId() {
		// Returns the id of the draft type if one was chosen, otherwise the id of the server type.
		return changedData.getType() != null ? changedData.getType().getId() : originalData.getType().getId();
	}

	@Override
	public boolean isValid() {
		return true;
	}

	/**
	 * Converts HTML to plain text with Html.fromHtml; null gives an empty string.
	 */
	private String parseHtml(String value) {
		return value == null ? "" : Html.fromHtml(value).toString();
	}

	public ITaskData getOriginal() {
		return originalData;
	}

	public ITaskData getChanged() {
		return changedData;
	}

	public boolean isCompletelyDownloaded = false;

	@Override
	public void saveToDb() {
		changedData.saveToDb();
	}

	public void saveToDb(int tasksBox) {
		changedData.saveToDb(tasksBox);
	}

	public long get_Id() {
		return changedData.get_Id();
	}

	@Override
	public void deleteChangedData() {
		changedData.deleteChangedData();
		changedData.isValid = false;
	}

	public boolean isDraftCompletelyInitialised() {
		// Only a local-only task (id 0) can be partly initialised; any server task counts as
		// ready.
		return getTaskId() == 0 ? changedData.isCompletelyInitialised()
				: true;
	}

	public boolean isVisibleRating() {
		// Rating settings are read straight from the server's general data, so they need a server
		// copy.
		return originalData.task.isVisibleRating();
	}

	public boolean isEmotionalRating() {
		return originalData.task.isEmotionalRating();
	}

	public int getRatingScale() {
		return originalData.task.getRatingScale();
	}

	public long getPresentedTaskId() {
		// A local-only task has no server id, so the draft row id is shown instead. For example,
		// task id 0 with draft row 17 gives 17, and task id 532 gives 532.
		boolean isLocalId = getTaskId() == 0;
		return isLocalId ? get_Id() : getTaskId();
	}

}
