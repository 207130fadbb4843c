/*
 * Wraps Android's CountDownTimer so callers get the remaining time already formatted as minutes
 * and seconds, plus a callback once the time runs out.
 */
package ru.gs.sscclient.ui.tasks.uploadtasks;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

/**
 * Countdown before the next upload retry: each tick hands the time left as "mm:ss" to onTick,
 * and onFinish runs when the time is up.
 */
public class UploadTaskCountDownTimer extends CountDownTimer {
    private final Runnable onFinish;
    /**
     * Its Boolean result is ignored; only the text passed in is used.
     */
    private final Function1<String, Boolean> onTick;

    public UploadTaskCountDownTimer(long millisInFuture, long countDownInterval,
                                    @NonNull Runnable onFinish,
                                    @NonNull Function1<String, Boolean> onTick) {
        super(millisInFuture, countDownInterval);
        this.onFinish = onFinish;
        this.onTick = onTick;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        onTick.invoke(format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // The last regular tick of a CountDownTimer can come with time still left, so "00:00" is
        // sent here before onFinish runs.
        onTick.invoke(format(0));
        onFinish.run();
    }

    static String format(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        // Seconds are what remains after the whole minutes: 125000 ms gives 2 minutes and 125 −
        // 120 = 5 seconds, so "02:05". From 100 minutes on, the minutes take three digits, as in
        // "100:00".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        // Locale.US keeps the digits Western whatever the device locale.
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
