/*
 * Deprecated holder for markers grouped first by an integer zoom key and then by tile identifier,
 * built around a MarkersController callback given at construction.
 */
package ru.gs.sscclient.fragments.prefs.maps;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class TilesPoolController
{
    /**
     * The outer key is the zoom passed to getCaptionsByZoom; each list holds the markers for one
     * tile.
     */
    HashMap<Integer, HashMap<UniqueTileIdentifier, ArrayList<Marker>>> captionsMap = new HashMap<>();
    private MarkersController markersController;
    ExecutorService executor = Executors.newCachedThreadPool();

    public TilesPoolController(MarkersController markersController)
    {
        this.markersController = markersController;
    }

    /**
     * Callback the owner implements; the controller keeps the reference passed to its constructor.
     */
    @Deprecated
    public interface MarkersController
    {
        boolean isMapReady();
        void addNewMarkers();
    }

    /**
     * Returns the field itself, so changes by callers are seen by this controller.
     */
    public HashMap<Integer, HashMap<UniqueTileIdentifier, ArrayList<Marker>>> getCaptionsMap()
    {
        return captionsMap;
    }

    public HashMap<UniqueTileIdentifier, ArrayList<Marker>> getCaptionsByZoom(int zoom)
    {
        // Returns null when nothing is stored for that zoom.
        return captionsMap.get(zoom);
    }
}
