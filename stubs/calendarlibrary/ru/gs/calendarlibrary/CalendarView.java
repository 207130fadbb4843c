// Stand-in for ru.gs.calendarlibrary.CalendarView (the maker's calendar library, not served): a
// month calendar that marks chosen days, reports taps on a day and the month shown after paging.
package ru.gs.calendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CalendarView extends LinearLayout {

    /** A tap on a day; the day is given as local midnight in epoch milliseconds. */
    public interface OnDayClickListener {
        void onDayClick(long dayMillis);
    }

    /** The month shown changed; from is its first day's midnight, till the next month's. */
    public interface OnMonthChangeListener {
        void onMonthChange(long from, long till);
    }

    private final Calendar month = Calendar.getInstance();
    private final Set<Long> markedDays = new HashSet<>();
    private final List<TextView> dayCells = new ArrayList<>();
    private final TextView title;
    private final LinearLayout grid;
    private OnDayClickListener onDayClickListener;
    private OnMonthChangeListener onMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        startOfMonth(month);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> moveMonth(-1));
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> moveMonth(1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 16, 0, 16);
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                dayCells.add(cell);
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        render();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    /** Days to mark, in epoch milliseconds; each is taken as the local day it falls in. */
    public void setMarkedDays(Collection<Long> days) {
        markedDays.clear();
        if (days != null) {
            for (Long day : days) {
                if (day != null) markedDays.add(dayStart(day));
            }
        }
        render();
    }

    public boolean isMarked(long dayMillis) {
        return markedDays.contains(dayStart(dayMillis));
    }

    public long getMonthStart() {
        return month.getTimeInMillis();
    }

    public long getMonthEnd() {
        Calendar end = (Calendar) month.clone();
        end.add(Calendar.MONTH, 1);
        return end.getTimeInMillis();
    }

    /** Shows the month that holds the given moment. */
    public void showMonth(long anyDayMillis) {
        month.setTimeInMillis(anyDayMillis);
        startOfMonth(month);
        render();
        notifyMonth();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (TextView cell : dayCells) cell.setEnabled(enabled);
        render();
    }

    private void moveMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        render();
        notifyMonth();
    }

    private void notifyMonth() {
        if (onMonthChangeListener != null) onMonthChangeListener.onMonthChange(getMonthStart(), getMonthEnd());
    }

    private void render() {
        title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime()));
        Calendar day = (Calendar) month.clone();
        // Monday-first grid: shift back to the Monday on or before the first of the month.
        int offset = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(Calendar.DAY_OF_MONTH, -offset);
        int shownMonth = month.get(Calendar.MONTH);
        for (TextView cell : dayCells) {
            final long dayMillis = day.getTimeInMillis();
            boolean inMonth = day.get(Calendar.MONTH) == shownMonth;
            cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
            boolean marked = inMonth && markedDays.contains(dayMillis);
            cell.setBackgroundColor(marked ? Color.parseColor("#FF4CAF50") : Color.TRANSPARENT);
            cell.setTextColor(marked ? Color.WHITE : (isEnabled() ? Color.BLACK : Color.GRAY));
            if (inMonth) {
                cell.setOnClickListener(v -> {
                    if (isEnabled() && onDayClickListener != null) onDayClickListener.onDayClick(dayMillis);
                });
            } else {
                cell.setOnClickListener(null);
                cell.setClickable(false);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static void startOfMonth(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
