/*
 * Date field block. millis is its single state: it is set from text by setInitialValue or from the
 * picker, shown on the button by showDate and returned by getCurrentValue. getBlockPartView must
 * run before setInitialValue or any click, because both redraw the button it creates.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom.fields;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.json.JSONException;

import java.util.Calendar;
import java.util.Date;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldBlock;
import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.ICustomFieldsDecorator;
import ru.gs.sscclient.fragments.analytic.DateButtonChanger;

/**
 * Date custom field: a button that shows the date and opens a calendar. The value is the chosen
 * day's midnight in epoch milliseconds, as text; empty when no date is set.
 */
public class DateField extends CustomFieldBlock {

    Button button;
    /**
     * Null means no date, which gives both the stub label and the empty value text.
     */
    private Long millis;

    public DateField(Context context, ICustomFieldsDecorator customFieldsUpdater, CustomFieldMeta customFieldMeta) {
        super(context, customFieldsUpdater, customFieldMeta);
    }

    @Override
    public View getBlockPartView(Context context, ViewGroup viewContainer) {
        button = new Button(context);
        showDate();
        return button;
    }

    private void showDate() {
        button.setText(millis == null ? context.getString(R.string.date_stub) : DateButtonChanger.dateFormat.format(new Date(millis)));
    }

    @Override
    public void setInitialValue(String value) throws JSONException {
        try {
            // Text that cannot be parsed clears the date. "1700000000000" and " 42 " parse after
            // trimming. "abc" and "   " (not empty before trimming) reach the catch and give null.
            millis = value == null || value.isEmpty() ? null : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            millis = null;
        }
        showDate();
    }

    @Override
    public String getCurrentValue() {
        return millis == null ? "" : String.valueOf(millis);
    }

    @Override
    protected void listenerAttach() {
        button.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the stored day, or on today when no date is set.
            if (millis != null) calendar.setTimeInMillis(millis);
            DatePickerDialog dialog = new DatePickerDialog(v.getContext(), (view, year, month, dayOfMonth) -> {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields first, so the stored value is local midnight of
                // the chosen day in the device time zone. The picker's month is zero-based, like
                // Calendar's.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                millis = picked.getTimeInMillis();
                showDate();
                customFieldsUpdater.updateMapValue(DateField.this);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The neutral button clears the date, so the value becomes the empty text and the
            // updater is told.
            dialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, v.getContext().getString(R.string.tasks_date_reset), (d, which) -> {
                millis = null;
                showDate();
                customFieldsUpdater.updateMapValue(DateField.this);
            });
            dialog.show();
        });
    }

    @Override
    public boolean haveHeader() {
        return true;
    }
}
