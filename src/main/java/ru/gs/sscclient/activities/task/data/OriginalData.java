/*
 * Holds a task as it exists on the server, built from its task id. It owns three parts (general
 * data, media and comments), each filled by its own load call either from the server or from the
 * local database or cache. Every getter forwards to the general data or to one of these parts.
 * saveToDb does nothing and isValid is always true, so edits are kept in the draft that
 * EditableTask layers over this object.
 */
package ru.gs.sscclient.activities.task.data;

import ru.gs.sscclient.activities.task.data.models.ITaskData;
import ru.gs.sscclient.activities.task.data.models.IdValue;
import ru.gs.sscclient.activities.task.data.models.IdValueLogo;
import ru.gs.sscclient.activities.task.data.models.IdValueLogoDate;
import ru.gs.sscclient.activities.task.data.models.ServerTaskGeneralData;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.media.TaskMedia;
import ru.gs.sscclient.jext.multi.CommentList;
import ru.gs.sscclient.mngrs.task.media.Media;
import ru.gs.sscclient.mngrs.task.tools.TaskPoint;
import ru.gs.sscclient.mymodels.AppAccount;

public class OriginalData implements ITaskData {

	/**
	 * Holds the general task fields; EditableTask also reads it directly for the rating settings.
	 */
	protected ServerTaskGeneralData task;
	private TaskMedia taskMedia;
	/**
	 * Replaced on each loadCommentsData call, so a list obtained earlier from getComments is not
	 * updated.
	 */
	protected CommentList commentListFromHttp;

	public OriginalData(int taskId) {
		task = new ServerTaskGeneralData(taskId);
		taskMedia = new TaskMedia(taskId);
		commentListFromHttp = new CommentList(taskId);
	}

	@Override
	public void loadGeneralData(boolean loadFromServer) throws Exception {
		task.loadGeneralData(loadFromServer);
	}

	@Override
	public void loadCommentsData(boolean loadFromServer) throws Exception {
		// Built with the current account id as well as the task id, unlike the list made in the
		// constructor.
		commentListFromHttp = new CommentList(AppAccount.get().get_Id(), task.getTaskId());
		if (loadFromServer) {
			// Fetches comments from the server and writes them to the database, so a later call
			// with loadFromServer false can find them there.
			commentListFromHttp.fillDataFromServer();
			commentListFromHttp.saveAllToDb();
		} else {
			// Offline, root comments are read newest first, and replies are merged only after the
			// roots have been added.
			commentListFromHttp.addAll(DB.COMMENTS.getConstantRootCommentsOrderDesc(AppAccount.get().get_Id(),
					task.getTaskId()));
			commentListFromHttp.mergeWithCommentsToComments(DB.COMMENTS.getConstantCommentsToComments(AppAccount.get()
					.get_Id(), task.getTaskId()));
		}
	}

	@Override
	public void loadMediaInfoData(boolean loadFromServer) throws Exception {
		// Media lists are keyed by task.get_Id() from the general data rather than by the server
		// task id.
		taskMedia.createLists(task.get_Id());
		if (loadFromServer) {
			taskMedia.fillDataFromServer();
		} else {
			taskMedia.fillDataFromCache();
		}
	}

	@Override
	public void saveToDb() {

	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public int getTaskId() {
		return task.getTaskId();
	}

	@Override
	public String getTitle() {
		return task.getTitle();
	}

	@Override
	public String getText() {
		return task.getText();
	}

	@Override
	public String getNewsTypeName() {
		return task.getNewsTypeName();
	}

	@Override
	public String getSystemData() {
		return task.getSystemData();
	}

	@Override
	public Long getDeadline() {
		return task.getDeadline();
	}

	@Override
	public Long getContractId() {
		return task.getContractId();
	}

	@Override
	public Long getServiceObjectLayerId() {
		return task.getServiceObjectLayerId();
	}

	@Override
	public String getServiceObjectLayerTitle() {
		return task.getServiceObjectLayerTitle();
	}

	@Override
	public Long getServiceObjectId() {
		return task.getServiceObjectId();
	}

	@Override
	public String getServiceObjectTitle() {
		return task.getServiceObjectTitle();
	}

	@Override
	public String getNumMainPhoto() {
		return task.getNumMainPhoto();
	}

	@Override
	public long getCreateDate() {
		return task.getCreateDate();
	}

	@Override
	public Long getTaskUpdateDate() {
		return task.getTaskUpdateDate();
	}

	@Override
	public Long getTaskReadDate() {
		return task.getTaskReadDate();
	}

	@Override
	public IdValue getUser() {
		return task.getUser();
	}

	@Override
	public IdValueLogo getDepartment() {
		return task.getDepartment();
	}

	@Override
	public IdValueLogo getType() {
		return task.getType();
	}

	@Override
	public IdValueLogo getCategory() {
		return task.getCategory();
	}

	@Override
	public IdValueLogo getConfirm() {
		return task.getConfirm();
	}

	@Override
	public IdValueLogoDate getAssignStatus() {
		return task.getAssignStatus();
	}

	@Override
	public IdValue getAssignUser() {
		return task.getAssignUser();
	}

	@Override
	public IdValue getAssignDepartment() {
		return task.getAssignDepartment();
	}

	@Override
	public TaskPoint getPoint() {
		return task.getPoint();
	}

	@Override
	public CustomFieldsValueMap getCustomFields() {
		return task.getCustomFields();
	}

	@Override
	public CommentList getComments() {
		return commentListFromHttp;
	}

	@Override
	public Media getMedia() {
		return taskMedia;
	}

	@Override
	public Boolean isTemplate() {

		return task.isTemplate();
	}

	@Override
	public Boolean isRestricted() {

		return task.isRestricted();
	}

	/**
	 * Returns the type id held by the general data.
	 */
	public int getNewsTypeId() {
		return task.getNewsTypeId();
	}
}
