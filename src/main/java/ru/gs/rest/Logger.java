/*
 * Four log levels, each taking a tag and a message; RestLog sends every line through one
 * implementation.
 */
package ru.gs.rest;

/**
 * Receiver of the REST library's log lines. The host app sets one with RestLog.setLogger to send
 * them to its own log; without one they go to android.util.Log.
 */
public interface Logger {
    void i(String tag, String str);

    void e(String tag, String str);

    void d(String tag, String str);

    void w(String tag, String str);
}
