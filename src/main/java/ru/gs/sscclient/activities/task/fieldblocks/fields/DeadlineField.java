/*
 * Lets the user set the task deadline with separate date and time buttons, each opening a platform
 * picker dialog. The shared calendar field holds the chosen moment. Every pick rewrites both
 * button labels and stores the milliseconds in the task. On INIT_DATA the calendar is created from
 * the task's deadline, or from now when there is none. The picker callbacks use calendar without a
 * null check, so INIT_DATA must come first.
 */
package ru.gs.sscclient.activities.task.fieldblocks.fields;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.IFieldsManager;
import ru.gs.sscclient.activities.task.fieldblocks.IObservableFieldManager;
import ru.gs.sscclient.activities.task.fieldblocks.ModifiedField;
import ru.gs.sscclient.activities.task.fieldblocks.ObservableField;
import ru.gs.sscclient.activities.task.fieldblocks.UpdateClause;
import ru.gs.sscclient.utils.logs.FileLog;

public class DeadlineField extends ObservableField {
	/**
	 * Null until initCalendar runs. The click handlers fall back to the current time while it is
	 * null, but setDate needs it set.
	 */
	Calendar calendar;
	Button dateControl;
	Button timeControl;
	
	String dateStubText;
	String timeStubText;
	
	/**
	 * Used only for change reports. Its pattern matches dateFormatter below, with date and time
	 * split by one space.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	/**
	 * Joda formatter for the button labels; dateToControls relies on its single space to split
	 * date from time.
	 */
	static DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
	
	public DeadlineField(IObservableFieldManager updateStateObservable, EditableTask task) {
		super(updateStateObservable, task);
	}
	
	
	@Override
	public String getFieldName(Resources r) {
		return r.getString(R.string.deadline_date_sort);
	}

	@Override
	public View initView(Context context, ViewGroup viewContainer, View.OnClickListener onLockClickListener) {
		viewContainer = (ViewGroup)viewContainer.findViewById(R.id.ll_edit_container);
		return super.initView(context, viewContainer, onLockClickListener);
	}
	
	@Override
	public View getBlockPartView(Context context, ViewGroup viewContainer) {
		dateStubText = context.getString(R.string.date_stub);
		timeStubText = context.getString(R.string.time_stub);
		
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.date_control, viewContainer, false);
		dateControl = (Button)view.findViewById(R.id.date);
		dateControl.setOnClickListener(new DateChanger(context));
		timeControl = (Button)view.findViewById(R.id.time);
		timeControl.setOnClickListener(new TimeChanger(context));
		
		// The shared date layout has a reset-time control that this field hides.
		view.findViewById(R.id.resetTime).setVisibility(View.GONE);
		
		return view;
	}
	
	class DateChanger implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
		Context context;
		
		public DateChanger(Context context) {
			this.context = context;
		}
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			setDate(year, monthOfYear, dayOfMonth);
		}
		
		@Override
		public void onClick(View v) {
			FileLog.i("DeadlineField: date click");
			// The dialog opens on the chosen deadline if there is one, otherwise on today.
			Calendar c = calendar != null ? calendar : Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog pd = new DatePickerDialog(context, this, year, month, day);
			// The minimum is now minus one second, so today stays selectable while earlier days
			// are blocked.
			pd.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
			pd.show();
		}
	}
	
	class TimeChanger implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
		Context context;
		
		public TimeChanger(Context context) {
			this.context = context;
		}
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			setDate(hourOfDay, minute);
		}
		
		@Override
		public void onClick(View v) {
			FileLog.i("DeadlineField: time click");
			Calendar c = calendar != null ? calendar : Calendar.getInstance();
			int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			// Whether the clock is 12- or 24-hour follows the device setting.
			TimePickerDialog tp = new TimePickerDialog(context, this, hourOfDay, minute, DateFormat.is24HourFormat(context));
			tp.show();
		}
	}

	/**
	 * Time overload: it keeps the date part and clears the seconds before refreshing the controls.
	 */
	private void setDate(int cHour, int cMinute) {
		calendar.set(Calendar.HOUR_OF_DAY, cHour);
		calendar.set(Calendar.MINUTE, cMinute);
		calendar.set(Calendar.SECOND, 0);
		dateToControls(calendar.getTime());
	}

	/**
	 * Date overload. The month is zero-based as DatePicker delivers it, which matches
	 * Calendar.MONTH, so no conversion is needed.
	 */
	private void setDate(int cYear, int cMonth, int cDay) {
		calendar.set(Calendar.YEAR, cYear);
		calendar.set(Calendar.MONTH, cMonth);
		calendar.set(Calendar.DATE, cDay);
		dateToControls(calendar.getTime());
	}
	
	private void dateToControls(Date date) {
		// Prints the full "dd.MM.yyyy HH:mm" text and splits it on the space: index 0 goes to the
		// date button, index 1 to the time button.
		dateControl.setText(dateFormatter.print(LocalDateTime.fromDateFields(date)).split(" ")[0]);
		timeControl.setText(dateFormatter.print(LocalDateTime.fromDateFields(date)).split(" ")[1]);
		// Stores calendar rather than the date argument; on INIT_DATA initCalendar set calendar
		// from the same deadline, so both agree.
		task.setDeadline(calendar.getTimeInMillis());
	}

	@Override
	public void updateState(IFieldsManager fieldsManager, UpdateClause uc) {
		if(uc == UpdateClause.INIT_DATA) {
			initCalendar();
			// Null and zero both mean no deadline, and then the buttons keep their layout text.
			if(task.getDeadline() != null && !task.getDeadline().equals(0L)) {
				Date d = new Date(task.getDeadline());
				dateToControls(d);
			}
		}
	}

	private void initCalendar() {
		calendar = Calendar.getInstance();
		if(task.getDeadline() != null && !task.getDeadline().equals(0L)) {
			calendar.setTime(new Date(task.getDeadline()));
		}
	}

	@Override
	public void putChanges(List<ModifiedField> mfl, Resources r) {
		Long oldDeadlineTime = task.getOriginal() == null ? null : task.getOriginal().getDeadline();
		Long newDeadlineTime = task.getChanged().getDeadline();
		// Reported only for a nonzero new deadline. A missing or zero old deadline is reported as
		// null instead of as a formatted zero time.
		if(newDeadlineTime != null && !newDeadlineTime.equals(0L)) {
			if(oldDeadlineTime == null || oldDeadlineTime.equals(0L))
				mfl.add(new ModifiedField(getFieldName(r), null, dateFormat.format(new Date(newDeadlineTime))));
			else
				mfl.add(new ModifiedField(getFieldName(r), dateFormat.format(new Date(oldDeadlineTime)), dateFormat.format(new Date(newDeadlineTime))));
		}
	}

	@Override
	public boolean haveHeader() {
		return true;
	}

	@Override
	public String getRequiredCapabilities() {
		return "edit||update_deadline";
	}

	@Override
	public void uiEnable() {
		// The lock view is shown only while the field is disabled, and the container's enabled
		// state follows the same switch.
		setInvisible(lock);
		setEnabled(fieldViewContainer, true);
	}
	
	@Override
	public void uiDisable() {
		setVisible(lock);
		setEnabled(fieldViewContainer, false);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
}
