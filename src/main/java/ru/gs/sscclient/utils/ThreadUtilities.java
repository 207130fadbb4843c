/*
 * Gives the app two shared places to run code: the main looper's handler and one named background
 * thread. Both are created when the class loads. The getters rebuild one, with double-checked
 * locking, only if a caller has set the public field to null. Work posted to the general queue
 * runs serially, so a long task delays everything queued behind it.
 */
package ru.gs.sscclient.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The main-thread handler and one background queue that runs posted work in order.
 */
public class ThreadUtilities {

    // Public: Kotlin callers read ThreadUtilities.uiHandler and ThreadUtilities.generalQueue directly.
    public static volatile Handler uiHandler = new Handler(Looper.getMainLooper());
    public static volatile DispatchQueue generalQueue = new DispatchQueue("generalQueue");

    private ThreadUtilities() {
    }

    public static Handler getUiHandler() {
        if (uiHandler == null) {
            synchronized (ThreadUtilities.class) {
                if (uiHandler == null) {
                    uiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return uiHandler;
    }

    public static DispatchQueue getGeneralQueue() {
        if (generalQueue == null) {
            synchronized (ThreadUtilities.class) {
                if (generalQueue == null) {
                    generalQueue = new DispatchQueue("generalQueue");
                }
            }
        }
        return generalQueue;
    }

    /** A background thread with its own looper; work posted to it runs one item at a time. */
    public static class DispatchQueue {
        private final Handler handler;

        public DispatchQueue(String name) {
            HandlerThread thread = new HandlerThread(name);
            // The thread must be started before getLooper, which waits until the thread's looper
            // is ready.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public void postRunnable(Runnable runnable) {
            handler.post(runnable);
        }

        public void postRunnable(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }

        public void cancelRunnable(Runnable runnable) {
            // Removes only pending posts of this same Runnable instance. One that is already
            // running is not stopped.
            handler.removeCallbacks(runnable);
        }
    }
}
