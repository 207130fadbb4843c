/*
 * Wraps a news item as a task card with a read flag, an update flag and expiredPeriod, which
 * drives the expired and time-left labels. The constructor fills expiredPeriod in one of two
 * modes. With no server version on the account, it is the news type's review period in days, and
 * getDifferent compares calendar days against newsDate plus that period. Otherwise it is the
 * current time minus the deadline in milliseconds, taken when the card is built, so a positive
 * value means the deadline has passed. Each label method picks its mode from the account.
 */
package ru.gs.sscclient.mngrs.task;

import android.content.Context;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import ru.gs.sscclient.R;
import ru.gs.sscclient.jext.multi.NewsType;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;
import ru.gs.sscclient.mymodels.AppAccount;

public class TaskCard {

    //флаг, что новость прочитана
    public boolean isRead;
    public ShortNewsExt shortNewsExt;
    /**
     * Zero means no matching type, or no deadline, was found. Both needShow checks then return
     * false.
     */
    public long expiredPeriod;//срок рассмотрения в днях либо разница с дедлайном в мс, в зависимости от версии сервера
    /**
     * Milliseconds in a day, 86,400,000, which fits in an int.
     */
    private final static int TO_DAY = 24*3600*1000;
    public boolean hasUpdate; //есть ли обновление задачи

    //Показывать надпись, что просрочено
    //если дата окончания меньше сегодняшней и задача выполняется
    public boolean needShowExpired(){
        // Only tasks whose confirmed state equals PROCESS can show as expired. With a server
        // version, the sign of the millisecond difference decides. With none, or with no account,
        // a positive calendar-day difference decides, and a ParseException gives false.
        if (expiredPeriod != 0 && shortNewsExt.getConfirmed() == ConfirmType.PROCESS.getIndex()) {
            if (AppAccount.get() != null ) {
                if (AppAccount.get().getCerebellumServerVersion() != null) {
                    return expiredPeriod > 0;
                } else {
                    try {
                        if (getDifferent() > 0) {
                            return true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    if (getDifferent() > 0) {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
        return false;
    }

    //Показывать надпись, сколько осталось
    //если дата окончания назначената и больше сегодняшней
    public boolean needShowLeft() {
        // Requires an assigned task. With a server version, a negative value means the deadline is
        // still ahead. Otherwise getDifferent must be negative, for example -1 for the case worked
        // in its comment.
        if (expiredPeriod != 0 && shortNewsExt.isAssigned()) {
            final AppAccount account = AppAccount.get();
            if (account != null && account.getCerebellumServerVersion() != null) {
                return expiredPeriod < 0;
            } else {
                try {
                    if (getDifferent() < 0) {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    public String getTimeLeft(Context context) {
        String result = "";

        final AppAccount mAccount = AppAccount.get();
        // Unlike needShowLeft, a missing account takes the millisecond branch here.
        if (mAccount == null || mAccount.getCerebellumServerVersion() != null) {
            String textToShow = context.getString(R.string.time_left);
            // Now minus expiredPeriod is roughly the deadline itself. Example: a deadline 3 days
            // ahead gives about -259,200,000, so the time passed is about now plus 3 days, and the
            // text shows 3 days.
            result = getStringPeriod(context, textToShow, Calendar.getInstance().getTimeInMillis() - expiredPeriod);
        } else {
            if (shortNewsExt.isAssigned()) {
                if (expiredPeriod != 0) {
                    try {
                        final int different = getDifferent();
                        if (different< 0) {
                            // The negative day difference is negated for display, so -2 is shown
                            // as 2.
                            result = String.format("%s %s", context.getString(R.string.days_left), (different * -1));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    public String getExpiredPeriodText(Context context) {
        String text;
        if (AppAccount.get() == null) {
            // With no account, the raw period is shown with the review-period label.
            text = String.format("%s %s", context.getString(R.string.period_of_review), expiredPeriod);
        } else {
            if (AppAccount.get().getCerebellumServerVersion() == null) {
                try {
                    final int different = getDifferent();
                    text = String.format("%s %s", context.getString(R.string.expired), different);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // If getDifferent fails to parse, the label falls back to the review period.
                    text = String.format("%s %s", context.getString(R.string.period_of_review), expiredPeriod);
                }
            } else {
                String textToShow = context.getString(R.string.expired);
                text = getStringPeriod(context, textToShow, Calendar.getInstance().getTimeInMillis() - expiredPeriod);
            }
        }
        return text;
    }

    /**
     * Compares calendar fields of now and time from year down to second, and returns the absolute
     * difference of the first field that differs. These are field differences, not elapsed spans:
     * 23:50 on 31 December against 00:10 on 1 January gives 1 year. Identical times down to the
     * second give an empty string.
     */
    private String getStringPeriod(Context context, String textToShow, long time ) {

        Calendar mCurCalendarTime = Calendar.getInstance();//текущее время
        Calendar mTimeCalendar = Calendar.getInstance();
        mTimeCalendar.setTimeInMillis(time);

        long yearsDiff = mCurCalendarTime.get(Calendar.YEAR) - mTimeCalendar.get(Calendar.YEAR);
        if (yearsDiff != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(yearsDiff), context.getString(R.string.years));
        }

        long daysDiff = mCurCalendarTime.get(Calendar.DAY_OF_YEAR) - mTimeCalendar.get(Calendar.DAY_OF_YEAR);
        if (daysDiff != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(daysDiff), context.getString(R.string.days));
        }

        int hoursDiff = mCurCalendarTime.get(Calendar.HOUR_OF_DAY) - mTimeCalendar.get(Calendar.HOUR_OF_DAY);
        if (hoursDiff != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(hoursDiff), context.getString(R.string.hours));
        }

        int minutesDiff = mCurCalendarTime.get(Calendar.MINUTE) - mTimeCalendar.get(Calendar.MINUTE);
        if (minutesDiff != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(minutesDiff), context.getString(R.string.minutes));
        }

        int secondsDiff = mCurCalendarTime.get(Calendar.SECOND) - mTimeCalendar.get(Calendar.SECOND);
        if (secondsDiff != 0) {
            return String.format("%s %s %s", textToShow, Math.abs(secondsDiff), context.getString(R.string.seconds));
        }

        return "";
    }

    /**
     * Calendar days from the day of newsDate + expiredPeriod days to today,
     * plus 1. Example: posted on day 100 with a 5-day period, today day 103 gives 103-105+1 = -1.
     * Years are taken into account, so a span across New Year counts correctly.
     */
    private int getDifferent() throws ParseException {
        //вычисляем время окончания срока рассмотрения
        long endMilis = shortNewsExt.getNewsDate().getTime() + expiredPeriod * TO_DAY;
        // Dividing by TO_DAY and rounding lets a 23- or 25-hour day across a daylight-saving
        // change still count as one day.
        Calendar mCurCalendarTime = Calendar.getInstance();//текущее время
        Calendar mTimeCalendar = Calendar.getInstance();
        mTimeCalendar.setTimeInMillis(endMilis);
        //+1
        long different = Math.round((startOfDay(mCurCalendarTime) - startOfDay(mTimeCalendar)) / (double) TO_DAY) + 1;
        return (int) different;
    }

    /**
     * Sets the given Calendar to local midnight and returns its millis. Callers pass throwaway
     * instances.
     */
    private static long startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Needs AppAccount.get() to be non-null, since both this and setReadStatus call methods on it.
     * The loop does not stop at a match, so if several types share an id, the last one wins.
     */
    public TaskCard(ShortNewsExt shortNews, Set<Integer> viewedNews, Set<Integer> updatedNews, List<? extends NewsType> types) {
        this.shortNewsExt = shortNews;
        setReadStatus(viewedNews);
        hasUpdate = updatedNews.contains(this.shortNewsExt.getNewsId());

        //считываем срок окончания из справочника типов новости
        for (NewsType newsType : types) {
            if (this.shortNewsExt.getNewsTypeId() == newsType.getNewsTypeId()) {
                //для старой версии сервера
                if (AppAccount.get().getCerebellumServerVersion() == null) {
                    this.expiredPeriod = newsType.getPeriodOfReview();
                } else {
                    // Example: a deadline 2 hours ago gives expiredPeriod = +7,200,000, which is
                    // later shown as expired.
                    if (this.shortNewsExt.getDeadline() != null && !this.shortNewsExt.getDeadline().equals(0L)) {
                        Calendar today = Calendar.getInstance();
                        Calendar deadline = Calendar.getInstance();
                        deadline.setTimeInMillis(this.shortNewsExt.getDeadline());
                        this.expiredPeriod = today.getTimeInMillis() - deadline.getTimeInMillis();
                    }
                }

            }
        }
    }

    public void setReadStatus(Set<Integer> viewedNews) {
        final AppAccount account = AppAccount.get();
        // The card counts as read if it was updated before the account's read-state check date, or
        // if its id is in viewedNews. An update at exactly that date counts as unread unless
        // viewed.
        long delta = shortNewsExt.getUpdateDate().getTime() - account.getNewsReadStateCheckDate();
        isRead = delta < 0 || viewedNews.contains(shortNewsExt.getNewsId());
    }

    public boolean isRead() {
        return isRead;
    }
}
