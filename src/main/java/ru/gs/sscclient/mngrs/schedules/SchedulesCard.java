/*
 * Wraps a Schedule for display and turns its work time into localized deadline texts. The
 * constructor and every text method branch on whether AppAccount reports a Cerebellum server
 * version. Without one, getDifferent compares day-of-year numbers. With one, the constructor
 * stores the time elapsed since the work time in expiredPeriod, and the text methods read it
 * later. That period is fixed at construction, so the text from getTimeLeft does not advance while
 * a card lives.
 */
package ru.gs.sscclient.mngrs.schedules;

import android.content.Context;
import android.text.format.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

import ru.gs.sscclient.R;
import ru.gs.sscclient.arch.remote.schedules.Schedule;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.utils.Utils;

public class SchedulesCard implements Serializable {
    private final Schedule schedules;
    /**
     * Multiplier that getDifferent applies to the work time before using it as milliseconds,
     * unlike the constructor, which treats the work time as seconds.
     */
    private static final int DAY = 240;
    /**
     * Positive once the work time has passed; it stays 0 when the constructor skips its branch,
     * and getTimeLeft shows 0 as the task_deadline_individual text.
     */
    private long expiredPeriod;

    public Schedule getSchedule() {
        return schedules;
    }

    public String getStringScheduleId() {
        return "#" + schedules.getId();
    }

    public long getScheduleId() {
        return schedules.getId();
    }

    public String getScheduleTitle() {
        return schedules.getTitle();
    }

    public String getTimeLeft(Context context) {
        if (AppAccount.get().getCerebellumServerVersion() == null) {
            int diff = getDifferent();
            // Only a negative difference gives text: for diff -3 the result is the days_left
            // string followed by 3, while zero or more gives an empty string.
            if (diff < 0) {
                return String.format("%s %s", context.getString(R.string.days_left), diff * -1);
            } else {
                return "";
            }
        }
        if (expiredPeriod == 0)
            return context.getString(R.string.task_deadline_individual);
        else
            return String.format(context.getString(R.string.deadline_date_sort) + ": %s", Utils.getPeriodTextBetweenDates(context.getResources(), expiredPeriod));

    }

    /**
     * Without a server version, the day difference is shown with its sign as is; with one, the
     * stored period is subtracted from now and getStringPeriod compares that instant's calendar
     * fields with now.
     */
    public String getExpiredPeriodText(Context context) {
        if (AppAccount.get().getCerebellumServerVersion() == null) {
            int diff = getDifferent();

            return String.format("%s %s", context.getString(R.string.expired), diff);
        } else
            return getStringPeriod(context, context.getString(R.string.expired), Calendar.getInstance().getTimeInMillis() - expiredPeriod);
    }

    /**
     * Reports only the largest calendar field that differs, as an absolute value, checking year,
     * day of year, hour, minute, then second; it compares field values, not elapsed time, so 23:59
     * and 00:01 the next day give 1 day, and fields equal down to the second give an empty string.
     */
    private String getStringPeriod(Context context, String textToShow, long period) {
        Calendar dateOne = Calendar.getInstance(), dateTwo = Calendar.getInstance();

        dateTwo.setTimeInMillis(period);

        //Получим разницу лет
        long differentYears = (dateOne.get(Calendar.YEAR) - dateTwo.get(Calendar.YEAR));
        if (differentYears != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(differentYears), context.getString(R.string.years));
        }

        //Теперь разницу в днях
        long differentDays = (dateOne.get(Calendar.DAY_OF_YEAR) - dateTwo.get(Calendar.DAY_OF_YEAR));
        if (differentDays != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(differentDays), context.getString(R.string.days));
        }

        //Разница в часах
        int differentHours = dateOne.get(Calendar.HOUR_OF_DAY) - dateTwo.get(Calendar.HOUR_OF_DAY);
        if (differentHours != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(differentHours), context.getString(R.string.hours));
        }

        //разница в минутах
        int differentMinutes = dateOne.get(Calendar.MINUTE) - dateTwo.get(Calendar.MINUTE);
        if (differentMinutes != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(differentMinutes), context.getString(R.string.minutes));
        }

        //Разница в секундах
        int differentSeconds = dateOne.get(Calendar.SECOND) - dateTwo.get(Calendar.SECOND);
        if (differentSeconds != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(differentSeconds), context.getString(R.string.seconds));
        }

        return "";
    }

    private int getDifferent() {
        if (schedules.getWorkTime() == null)
            return 0;
        long planDate = schedules.getWorkTime() * DAY;
        Calendar now = Calendar.getInstance(), end = Calendar.getInstance();
        end.setTimeInMillis(planDate);
        // Years are ignored: now on day 100 and an end on day 103 give -2, and a null work time
        // returns 0 before this point.
        return now.get(Calendar.DAY_OF_YEAR) - end.get(Calendar.DAY_OF_YEAR) + 1;
    }

    public SchedulesCard(Schedule s) {
        this.schedules = s;

        //если известна версия сервера Cerebellum
        if (AppAccount.get().getCerebellumServerVersion() != null && s.getWorkTime() != null && !s.getWorkTime().equals(0l)) {

            Calendar now = Calendar.getInstance(), end = Calendar.getInstance();
            end.setTimeInMillis(s.getWorkTime() * DateUtils.SECOND_IN_MILLIS);
            expiredPeriod = now.getTimeInMillis() - end.getTimeInMillis();
        }
    }

}
