/*
 * Shows remaining or overdue time for an existing, assigned task. On INIT_DATA it looks for the
 * task's news type among the account's stored types. With no server version it counts whole days
 * from the creation date plus that type's review period. Otherwise it uses the task's own deadline
 * and a period text from Utils. New or unassigned tasks have the text view hidden.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import ru.gs.rest.models.multi.JStatus;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.data.models.ITaskData;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.jext.multi.NewsType;
import ru.gs.sscclient.mngrs.task.ConfirmType;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.utils.Utils;

public class LeftTimeField implements IField {
	EditableTask task;
	TextView leftTime;
	/**
	 * Review period in days, copied from the matching news type just before displayTimeLeft reads
	 * it.
	 */
	private long expiredPeriod;
	/**
	 * Milliseconds per day. It fits in an int, and it is widened to long when multiplied by
	 * expiredPeriod.
	 */
	private static final int TO_DAY = 86400000;//24 * 60 * 60 * 1000;
	

	public LeftTimeField(EditableTask task) {
		this.task = task;
	}
	
	@Override
	public View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener) {
		leftTime = (TextView)viewContainer.findViewById(R.id.left_time);
		return viewContainer;
	}

	@Override
	public String getFieldName(Resources r) {
		return r.getString(R.string.time_remaining);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void setUiStateAllowed(Set<String> permissions) { }
	@Override
	public void setUiStateDenied(Set<String> permissions) { }

	@Override
	public void updateState(IFieldsManager fieldsManager, UpdateClause uc) {
		if(uc == UpdateClause.INIT_DATA) {
			if (task.getOriginal() != null && isAssigned()) {
				// Scans every stored type of the account, and each type whose id matches repeats
				// the update below.
				for(NewsType nt : DB.NEWSTYPES.getEntriesAll( AppAccount.get().get_Id()))
				{
					if (task.getNewsTypeId() == nt.getNewsTypeId()) {
						// A null server version selects the older day-count mode; any other value
						// uses the task deadline directly.
						if (AppAccount.get().getCerebellumServerVersion() == null) {
							expiredPeriod = nt.getPeriodOfReview();
							displayTimeLeft (leftTime);
						} else {
							//ставим значение конкретного дедлайн в поле.
							Long deadline = task.getDeadline();
							// A deadline of zero means none was set, which is shown as a grey "not
							// marked" text.
							if (deadline == 0L) {
								leftTime.setText(leftTime.getContext().getString(R.string.deadlines_not_marked));
								leftTime.setTextColor(Color.GRAY);
							} else {
								Calendar current = Calendar.getInstance();
								Calendar coupleCal = Calendar.getInstance();
								coupleCal.setTimeInMillis(deadline);
								// A future deadline gives grey "time left" text followed by the
								// period until it.
								if (coupleCal.after(current)) {
									leftTime.setTextColor(Color.GRAY);
									leftTime.setText(leftTime.getContext().getString(R.string.time_left)
											+ Utils.getPeriodTextBetweenDates(leftTime.getContext().getResources(), deadline));
								}else {
									// A past deadline is shown in red as overdue only while the
									// confirm value is PROCESS; in any other state the text is
									// cleared.
									if (task.getConfirm().getId() == ConfirmType.PROCESS.getIndex()) {
										leftTime.setTextColor(Color.RED);
										leftTime.setText(leftTime.getContext().getString(R.string.time_overdue)
												+ Utils.getPeriodTextBetweenDates(leftTime.getContext().getResources(), deadline));
									} else {
										leftTime.setText("");
									}
								}
							}
						}
					}
				}
			} else {
				// Hiding covers both a new task and one whose assign status does not count as
				// assigned.
				leftTime.setVisibility(View.GONE);
			}
		}
	}

	private int getDifferent() throws ParseException{		
		Date d = new Date(task.getCreateDate());
		// The due moment is the creation time plus the period in days; a period of 3 adds
		// 259,200,000 ms.
		long periodDays = d.getTime() + (TO_DAY* expiredPeriod);
		Calendar current = Calendar.getInstance();
		Calendar coupleCal = Calendar.getInstance();
		coupleCal.setTimeInMillis(periodDays);
		// Compares calendar days (midnight to midnight), plus one; e.g.
		// due day 100 and today 98 gives -1, shown as 1 day left.
		for (Calendar c : new Calendar[]{current, coupleCal}) {
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		// Rounding absorbs days that are not exactly 24 hours long. On the due day itself the
		// difference is 0, so the result is 1, which displayTimeLeft shows as 1 day overdue.
		int days = (int) (Math.round((current.getTimeInMillis() - coupleCal.getTimeInMillis()) / (double) TO_DAY) + 1);
		return days;
	}
	
	@Override
	public String getRequiredCapabilities() {
		return "";
	}
	/**
	 * добавляем в текст оставшееся время
	 * @param textView - вью
	 */
	public void displayTimeLeft (TextView textView){
		/**
		 * если период выполнения не равен 0
		 */
		if (expiredPeriod != 0) {
			// getDifferent is recomputed on each use here, so every branch uses the current clock.
			try{
			/**
			 * если это различие  меньше или равно нулю,
			 * значит еще не просрочено
			 */
				if (getDifferent() <= 0) {
					// A non-positive result is negated for display, so -2 is shown as 2 days left.
					textView.setText(
							textView.getContext().getString(R.string.time_left) + String.valueOf((getDifferent()*-1))
							+textView.getContext().getString(R.string.days));
					textView.setTextColor(Color.GRAY);
					/**
					 * если больше нуля, просрочено
					 */
				}	else {
							textView.setText(textView.getContext().getString(R.string.day_overdue) + String.valueOf(getDifferent()));
							textView.setTextColor(Color.RED);
						}
				
			}
			catch(ParseException e){
				e.printStackTrace();
			}
			
		} 
		else {
			// A zero review period means the news type sets no term, so grey "not marked" text is
			// shown.
			textView.setText(textView.getContext().getString(R.string.deadlines_not_marked));
			textView.setTextColor(Color.GRAY);
		}
	}
	
	public boolean isAssigned() {
		ITaskData originalTask = task.getOriginal();
		if (originalTask == null) {
			return false;
		}
		// Looks up the original's assign status in the local database for this account. The task
		// counts as assigned only if that status is found, is not closed and is not the default
		// one.
		JStatus assignStatus = DB.STATUSES.getStatusById(AppAccount.get().get_Id(),task.getOriginal().getAssignStatus().getId());
		boolean assignedStatus = assignStatus != null && !assignStatus.isClosed() && !assignStatus.isDefault();
		return assignedStatus;
	}
}
