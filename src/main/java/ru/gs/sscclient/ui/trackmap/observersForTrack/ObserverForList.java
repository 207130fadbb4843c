/*
 * Links a track list RecyclerView to the shared progress observable by keeping the observable, the
 * view and the view's adapter.
 */
package ru.gs.sscclient.ui.trackmap.observersForTrack;

import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.ui.trackmap.TrackMapAdapter;

public class ObserverForList implements MyObserver {


    private ObservableForTrackManagement observableForTrackManagement =null;
    private TrackMapAdapter adapterForPointsList, adapterForPointsListGodMode;
    private RecyclerView listView;
    public ObserverForList(ObservableForTrackManagement observableForTrackManagement, RecyclerView listView) {
        this.observableForTrackManagement = observableForTrackManagement;

        // The adapter is read once, at construction. A TrackMapAdapter goes into
        // adapterForPointsList; anything else is cast into adapterForPointsListGodMode. At most
        // one of the two fields is set.
        if (listView.getAdapter() instanceof TrackMapAdapter){
            adapterForPointsList = (TrackMapAdapter) listView.getAdapter();
        }else {
            adapterForPointsListGodMode = (TrackMapAdapter) listView.getAdapter();
        }
        this.listView= listView;
    }

    @Override
    public void update(ObservableForTrackManagement observableForTrackManagement, Object o) {
    }
}
