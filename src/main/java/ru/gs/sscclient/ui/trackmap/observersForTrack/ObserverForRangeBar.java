/*
 * Keeps a RangeBar's seek pin in step with the shared progress index by moving the pin on each
 * notification.
 */
package ru.gs.sscclient.ui.trackmap.observersForTrack;

import com.appyvet.rangebar.RangeBar;

public class ObserverForRangeBar implements MyObserver {


    private ObservableForTrackManagement observableForTrackManagement =null;
    private RangeBar rangeBar;
    public ObserverForRangeBar(ObservableForTrackManagement observableForTrackManagement, RangeBar rangeBar) {
        this.observableForTrackManagement = observableForTrackManagement;
        this.rangeBar = rangeBar;
    }

    @Override
    public void update(ObservableForTrackManagement observableForTrackManagement, Object o) {
        // The payload is cast to Integer and unboxed, so a null or non-Integer payload throws
        // before the pin moves.
        rangeBar.setSeekPinByIndex( (Integer) o);
    }
}
