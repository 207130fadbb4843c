/*
 * Each date button of the analytic filter drawer gets one of these as its click listener: a tap
 * opens a date picker seeded from the button's current text, and the picker writes the chosen day
 * back as text for the filter to parse later. The callback is told after each change or reset, and
 * that is how the filter reloads.
 */
package ru.gs.sscclient.fragments.analytic;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ru.gs.sscclient.R;

/**
 * Кнопка выбора даты: по нажатию показывает календарь, выбранную дату пишет в текст кнопки
 * в формате {@link #dateFormat} и сообщает об изменении; кнопка "Сбросить" возвращает заглушку.
 */
public class DateButtonChanger implements View.OnClickListener {

    /**
     * Shared by every button and by BaseFilterManager.readDate, which parses the button text back,
     * so a change here changes both sides; day 5 of month 3 is written as "05.03." followed by the
     * four-digit year.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    public interface DateButtonChangerCallback {
        void onDateChanged();

        void onDateResetted();
    }

    private final DateButtonChangerCallback callback;
    private final Context context;
    /**
     * BaseFilterManager passes 0, which makes DatePickerDialog use the context's default theme.
     */
    private final int themeResId;

    public DateButtonChanger(DateButtonChangerCallback callback, Context context, int themeResId) {
        this.callback = callback;
        this.context = context;
        this.themeResId = themeResId;
    }

    @Override
    public void onClick(View v) {
        final TextView button = (TextView) v;
        Calendar calendar = Calendar.getInstance();
        try {
            // If this parse fails on the stub text, the calendar keeps its time of now.
            calendar.setTime(dateFormat.parse(button.getText().toString()));
        } catch (ParseException e) {
            // заглушка вместо даты: календарь открывается на сегодняшнем дне
        }
        // The picker's month is zero-based, like Calendar's, so it goes in and comes back
        // unchanged.
        DatePickerDialog dialog = new DatePickerDialog(context, themeResId, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // clear() zeroes the time fields, so the picked date depends only on year, month and
            // day.
            picked.clear();
            picked.set(year, month, dayOfMonth);
            button.setText(dateFormat.format(picked.getTime()));
            callback.onDateChanged();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The neutral button puts the stub text back; readDate then treats the button as empty,
        // and that side adds no condition.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.tasks_date_reset), (d, which) -> {
            button.setText(R.string.date_stub);
            callback.onDateResetted();
        });
        dialog.show();
    }
}
