package ru.gs.sscclient.ui.trackmap.observersForTrack;

/**
 * Observers receive the observable that changed and the new value; the shown implementations cast
 * that value to Integer.
 */
public interface MyObserver {
    //ObservableForTrackManagement - класс наблюдаемый, Object - связываемый data( в нашем случае int)
    public void update(ObservableForTrackManagement o, Object ob);
}
