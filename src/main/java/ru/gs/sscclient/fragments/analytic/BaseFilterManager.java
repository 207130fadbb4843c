package ru.gs.sscclient.fragments.analytic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;

/**
 * Base of the analytic filter managers: owns the filter drawer view and the task date range
 * ("from" and "till" date buttons) that every filter has, and turns them into the start of the
 * where clause. Subclasses inflate their drawer and add their own spinners and conditions.
 */
public abstract class BaseFilterManager implements DateButtonChanger.DateButtonChangerCallback {

    protected Context context;
    protected AnalyticBaseFragment analyticBaseFragment;
    protected long accId;

    protected View drawer;
    protected TextView dateFrom;
    protected TextView dateTill;

    public BaseFilterManager(Context context) {
        this.context = context;
        this.accId = AppAccount.get().get_Id();
    }

    public BaseFilterManager(AnalyticBaseFragment analyticBaseFragment) {
        this(analyticBaseFragment.requireContext());
        this.analyticBaseFragment = analyticBaseFragment;
    }

    /** Inflates the drawer of the subclass and appends the date range buttons to it. */
    public void initView(LayoutInflater inflater, ViewGroup container) {
        initDrawer(inflater, container);
        dateFrom = createDateButton();
        dateTill = createDateButton();
        if (drawer instanceof ViewGroup) {
            ((ViewGroup) drawer).addView(dateFrom);
            ((ViewGroup) drawer).addView(dateTill);
        }
    }

    protected abstract void initDrawer(LayoutInflater inflater, ViewGroup container);

    private TextView createDateButton() {
        TextView button = new TextView(context);
        button.setText(R.string.date_stub);
        button.setPadding(24, 24, 24, 24);
        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(new DateButtonChanger(this, context, 0));
        return button;
    }

    public View getDrawer() {
        return drawer;
    }

    @Override
    public void onDateChanged() {
        notifyFilterChanged();
    }

    @Override
    public void onDateResetted() {
        notifyFilterChanged();
    }

    private void notifyFilterChanged() {
        if (analyticBaseFragment != null && analyticBaseFragment.filterMenuIsOpen()) {
            analyticBaseFragment.filterDataChanged();
        }
    }

    public void resetViewsSelection() {
        if (dateFrom != null) dateFrom.setText(R.string.date_stub);
        if (dateTill != null) dateTill.setText(R.string.date_stub);
    }

    /**
     * The date range as " and news_date > X and news_date < Y"; a button left at its stub adds
     * nothing. The server takes seconds, the local table milliseconds. "till" covers the whole day.
     */
    public String getWhereClause(Boolean isForWeb) throws ParseException {
        String result = "";
        Date from = readDate(dateFrom);
        Date till = readDate(dateTill);
        if (from != null) {
            result += String.format(" and news_date > %s", toValue(from.getTime(), isForWeb));
        }
        if (till != null) {
            Calendar end = Calendar.getInstance();
            end.setTime(till);
            end.add(Calendar.DAY_OF_MONTH, 1);
            result += String.format(" and news_date < %s", toValue(end.getTimeInMillis(), isForWeb));
        }
        return result;
    }

    private static long toValue(long millis, Boolean isForWeb) {
        return Boolean.TRUE.equals(isForWeb) ? millis / 1000 : millis;
    }

    private Date readDate(TextView button) throws ParseException {
        if (button == null) return null;
        String text = button.getText().toString();
        if (text.isEmpty() || text.equals(context.getString(R.string.date_stub))) return null;
        return DateButtonChanger.dateFormat.parse(text);
    }
}
