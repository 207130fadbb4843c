/*
 * Callback for catalog update results; both methods default to doing nothing.
 */
package ru.gs.sscclient.autoupdatecatalogs;

public interface AfterUpdateListener {
    default void onSuccess() {

    }
    default void onError(Throwable e) {

    }
}
