/*
 * Keeps an undo history of marker edits for the map activity. Each addAction call pushes a
 * one-entry map from an action type to the marker's index and its previous coordinates. popAction
 * takes the newest entry and calls back into GoogleMapActivity to reverse it, and clearActions
 * drops the whole history.
 */
package ru.gs.sscclient.activities.googlemap;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ActionsStack {

    private final Stack<Map<String, UndoAction>> actions = new Stack<>();
    private final GoogleMapActivity googleMapActivity;

    public ActionsStack(GoogleMapActivity googleMapActivity) {
        this.googleMapActivity = googleMapActivity;
    }

    public void addAction(String actionType, LatLng prevCoords, int position) {
        Map<String, UndoAction> myAction = new HashMap<>();
        myAction.put(actionType, new UndoAction(prevCoords, position));
        actions.push(myAction);
    }

    public void popAction() {
        // Undo with an empty history does nothing instead of letting Stack.pop throw.
        if (actions.size() == 0) return;
        Map<String, UndoAction> myAction = actions.pop();
        // Each entry is reversed by its opposite: "removed" re-adds the marker at its index,
        // "changed" moves it back, "added" removes it. Any other key is popped with no effect.
        if (myAction.containsKey("removed"))
            googleMapActivity.addMarker(myAction.get("removed").getPosition(),
                    myAction.get("removed").getLatLng());
        else if (myAction.containsKey("changed"))
            googleMapActivity.editMarker(myAction.get("changed").getPosition(),
                    myAction.get("changed").getLatLng().latitude, myAction.get("changed").getLatLng().longitude);
        else if (myAction.containsKey("added"))
            googleMapActivity.removeMarker(myAction.get("added").getPosition());
    }

    public void clearActions() {
        actions.clear();
    }

    class UndoAction {
        private final LatLng latLng;
        private final int position;

        public UndoAction(LatLng latLng, int position) {
            this.latLng = latLng;
            this.position = position;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public int getPosition() {
            return position;
        }
    }

}
