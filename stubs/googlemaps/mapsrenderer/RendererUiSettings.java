// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): a map's UI settings, kept in memory.
package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

/**
 * Each setter only stores its flag, and nothing reads the flags to act on them: no control is
 * drawn and no gesture is blocked here, unlike the Google Maps renderer, which shows or hides the
 * controls and gestures.
 */
public final class RendererUiSettings extends Binder implements IUiSettingsDelegate {
    boolean zoomControls = true;
    boolean compass = true;
    boolean myLocationButton = true;
    boolean scrollGestures = true;
    boolean zoomGestures = true;
    boolean tiltGestures = true;
    boolean rotateGestures = true;
    boolean indoorLevelPicker = true;
    boolean mapToolbar = true;
    boolean scrollDuringRotateOrZoom = true;

    @Override public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    @Override public void setCompassEnabled(boolean b) { compass = b; }
    @Override public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    @Override public void setScrollGesturesEnabled(boolean b) { scrollGestures = b; }
    @Override public void setZoomGesturesEnabled(boolean b) { zoomGestures = b; }
    @Override public void setTiltGesturesEnabled(boolean b) { tiltGestures = b; }
    @Override public void setRotateGesturesEnabled(boolean b) { rotateGestures = b; }

    @Override
    public void setAllGesturesEnabled(boolean b) {
        scrollGestures = b;
        zoomGestures = b;
        tiltGestures = b;
        rotateGestures = b;
    }

    @Override public boolean isZoomControlsEnabled() { return zoomControls; }
    @Override public boolean isCompassEnabled() { return compass; }
    @Override public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    @Override public boolean isScrollGesturesEnabled() { return scrollGestures; }
    @Override public boolean isZoomGesturesEnabled() { return zoomGestures; }
    @Override public boolean isTiltGesturesEnabled() { return tiltGestures; }
    @Override public boolean isRotateGesturesEnabled() { return rotateGestures; }
    @Override public void setIndoorLevelPickerEnabled(boolean b) { indoorLevelPicker = b; }
    @Override public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
    @Override public void setMapToolbarEnabled(boolean b) { mapToolbar = b; }
    @Override public boolean isMapToolbarEnabled() { return mapToolbar; }
    @Override public void setScrollGesturesEnabledDuringRotateOrZoom(boolean b) { scrollDuringRotateOrZoom = b; }
    @Override public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollDuringRotateOrZoom; }
    @Override public IBinder asBinder() { return this; }
}
