/*
 * Moves the map to a track point chosen elsewhere: on each notification from the progress
 * observable, the index is passed to the fragment's track map manager.
 */
package ru.gs.sscclient.ui.trackmap.observersForTrack;

import ru.gs.sscclient.ui.trackmap.MapListFragmentForTrack;

public class ObserverForMap implements MyObserver {


    private ObservableForTrackManagement observableForTrackManagement =null;
    private MapListFragmentForTrack mapListFragmentForTrack;
    public ObserverForMap(ObservableForTrackManagement observableForTrackManagement, MapListFragmentForTrack mapListFragmentForTrack) {
        this.observableForTrackManagement = observableForTrackManagement;
        this.mapListFragmentForTrack = mapListFragmentForTrack;
    }

    @Override
    public void update(ObservableForTrackManagement observableForTrackManagement, Object o) {

        // The payload must be an Integer, as setValue supplies when it boxes its int; for example,
        // setValue(7, rangeBarObserver) arrives here as showChosenPointOnMap(7).
        mapListFragmentForTrack.getUserTrackMapManager().showChosenPointOnMap( (Integer) o);

    }
}
