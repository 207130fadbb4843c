/*
 * Holds the current track progress index and passes it to registered MyObserver instances. A
 * caller reports a new index through setValue, which stores the index first and then notifies
 * every observer except those of the caller's own class, so the source of a change is not updated
 * with its own value. notifyObservers(Object) reaches every observer. Both notify methods are
 * synchronized on this instance, while registration and the setters are not.
 */
package ru.gs.sscclient.ui.trackmap.observersForTrack;

import java.util.ArrayList;
import java.util.List;

public class ObservableForTrackManagement {
    int currentProgress;
    List<MyObserver> observers = new ArrayList<MyObserver>();

    public ObservableForTrackManagement() {
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void addObserver(MyObserver o) {
        if (o == null){
            throw new NullPointerException("observer == null");

        }
        // Duplicate registration is decided by equals: adding the same observer twice keeps one
        // entry, so that observer gets one update per notification.
        if (!observers.contains(o)){
            observers.add(o);
        }
    }

    public void setValue(int currentProgress, MyObserver callingObserver) {
        setCurrentProgress(currentProgress);
        notifyObservers(currentProgress, callingObserver);
    }

    // Notifies every observer whose class differs from the calling observer's class
    public synchronized void notifyObservers(Object obj, MyObserver callingObserver) {
        if (observers.isEmpty()){
        }else {
            for (MyObserver mo : observers) {
                if(!mo.getClass().equals(callingObserver.getClass()))
                   mo.update(this, obj);
            }
        }
    }

    public synchronized void notifyObservers(Object obj) {
        if (observers.isEmpty()){
        }else {
            for (MyObserver mo : observers) {
                mo.update(this, obj);
            }
        }
    }
}
