/*
 * Holds a single flag, with a getter and a setter, that one thread sets and another reads.
 */
package ru.gs.sscclient.utils;

/**
 * Carries a diagnostic flag from the task editor to the upload: whether a disabled field was
 * reported as changed, so the upload can log it.
 */
public class TaskBugFixManager {

    /**
     * Volatile so a write on one thread is seen by a read on another without locking. It starts
     * false.
     */
    private volatile boolean disabledViewWasChanged;

    public boolean isDisabledViewWasChanged() {
        return disabledViewWasChanged;
    }

    public void setDisabledViewWasChanged(boolean disabledViewWasChanged) {
        this.disabledViewWasChanged = disabledViewWasChanged;
    }
}
