/*
 * Read-only display of who created the task and when. initView caches three text views found in
 * the container, and updateState fills them from the task's department, user and creation date. It
 * has no header, records no changes and ignores permissions and activity results. initView must
 * run before updateState, because the text views stay null until then.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.mngrs.task.tools.NewsDate;

public class CreatorInfoField implements IField {
	EditableTask task;
	TextView authorDep;
	TextView authorUser;
	TextView createDate;
	
	public CreatorInfoField(EditableTask task) {
		this.task = task;
	}
	
	@Override
	public View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener) {
		authorDep = (TextView)viewContainer.findViewById(R.id.create_org);
		authorUser = (TextView)viewContainer.findViewById(R.id.author);
		createDate = (TextView)viewContainer.findViewById(R.id.create_date);
		// Returns the given container itself, since the labels already exist inside it and nothing
		// is inflated.
		return viewContainer;
	}

	@Override
	public String getFieldName(Resources r) {
		return r.getString(R.string.news_creator_info);
	}
	
	@Override
	public boolean haveHeader() {
		return false;
	}
	
	@Override
	public void putChanges(List<ModifiedField> mfl, Resources r) {
		// never happen because no changes
		return;
	}

	@Override
	public void setUiStateAllowed(Set<String> permissions) {
	}

	@Override
	public void setUiStateDenied(Set<String> permissions) {
	}

	@Override
	public void updateState(IFieldsManager fieldsManager, UpdateClause uc) {
		// DEP is handled as well as INIT_DATA, so the department label refreshes after
		// DepartmentField broadcasts a new selection.
		if(uc == UpdateClause.INIT_DATA || uc == UpdateClause.DEP) {
			authorDep.setText(task.getDepartment().getValue());
			authorUser.setText(task.getUser().getValue());
			// The creation time is turned into text by the NewsDate helper rather than by a local
			// format.
			createDate.setText(NewsDate.getFormattedNewsDateString(task.getCreateDate()));
		}
	}

	@Override
	public String getRequiredCapabilities() {
		// An empty capability string, as DepartmentField and LeftTimeField also return.
		return "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
