/*
 * Static gate in front of one UpdateObservable: update and complete are forwarded only while the
 * switch is on and an observable is set, and are dropped silently otherwise. Setting the
 * observable and switching are independent, so either order works.
 */
package ru.gs.rest;

/**
 * Process-wide switch between the REST client and the app's UpdateObservable. While it is off (the
 * start state, and while a catalog update runs) the version headers of answers are dropped.
 */
public class SscRestUpdateObservable {
    private static volatile UpdateObservable updateObservable;
    private static volatile boolean enabled = false;

    private SscRestUpdateObservable() {
    }

    public static void setUpdateObservable(UpdateObservable observable) {
        updateObservable = observable;
    }

    public static void on() {
        enabled = true;
    }

    public static void off() {
        enabled = false;
    }

    public static boolean isOn() {
        return enabled;
    }

    public static void update(int group, long newTimeStamp) {
        // Reads the volatile field once into a local, so a concurrent setUpdateObservable(null)
        // between the check and the call can't cause a NullPointerException.
        final UpdateObservable observable = updateObservable;
        if (enabled && observable != null) {
            observable.update(group, newTimeStamp);
        }
    }

    public static void complete() {
        final UpdateObservable observable = updateObservable;
        if (enabled && observable != null) {
            observable.complete();
        }
    }
}
