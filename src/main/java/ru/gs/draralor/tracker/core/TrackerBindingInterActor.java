/*
 * Declares checks and transitions for a tracker's sleep state.
 */
package ru.gs.draralor.tracker.core;

public interface TrackerBindingInterActor {
    public boolean isInSleepState();
    public boolean goToSleepState();
    public void getOutFromSleepState();
}
