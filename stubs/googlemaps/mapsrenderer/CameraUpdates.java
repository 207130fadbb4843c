// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): CameraUpdateFactory's delegate.
// A CameraUpdate holds a Move that the map applies to its camera (Web Mercator, 256 dp tiles, no tilt or bearing).
package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

final class CameraUpdates extends Binder implements ICameraUpdateFactoryDelegate {
    /** One camera update: the position it leads to from the map's present one. */
    interface Move {
        CameraPosition apply(RendererMap map);
    }

    private static IObjectWrapper wrap(Move move) {
        return ObjectWrapper.wrap(move);
    }

    private static CameraPosition withZoom(CameraPosition camera, LatLng target, float zoom) {
        return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    }

    @Override
    public IObjectWrapper zoomIn() {
        return zoomBy(1f);
    }

    @Override
    public IObjectWrapper zoomOut() {
        return zoomBy(-1f);
    }

    @Override
    public IObjectWrapper scrollBy(float xPixel, float yPixel) {
        return wrap(map -> {
            Mercator m = map.mercator();
            double[] center = m.toWorld(map.camera().target);
            return withZoom(map.camera(), m.fromWorld(center[0] + xPixel, center[1] + yPixel), map.camera().zoom);
        });
    }

    @Override
    public IObjectWrapper zoomTo(float zoom) {
        return wrap(map -> withZoom(map.camera(), map.camera().target, zoom));
    }

    @Override
    public IObjectWrapper zoomBy(float amount) {
        return wrap(map -> withZoom(map.camera(), map.camera().target, map.camera().zoom + amount));
    }

    @Override
    public IObjectWrapper zoomByWithFocus(float amount, int x, int y) {
        return wrap(map -> {
            LatLng focus = map.projection().fromScreen(x, y);
            CameraPosition zoomed = withZoom(map.camera(), map.camera().target, map.camera().zoom + amount);
            // keep the focus point under the same screen pixel
            Mercator after = new Mercator(zoomed.zoom, map.density());
            double[] f = after.toWorld(focus);
            int[] size = map.size();
            double cx = f[0] - (x - size[0] / 2.0);
            double cy = f[1] - (y - size[1] / 2.0);
            return withZoom(zoomed, after.fromWorld(cx, cy), zoomed.zoom);
        });
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition position) {
        return wrap(map -> position);
    }

    @Override
    public IObjectWrapper newLatLng(LatLng target) {
        return wrap(map -> withZoom(map.camera(), target, map.camera().zoom));
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
        return wrap(map -> withZoom(map.camera(), target, zoom));
    }

    @Override
    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
        // The size comes from RendererMap.size(), which falls back to the screen's size before the
        // view is laid out; the Maps SDK instead throws IllegalStateException for this update when
        // the map has not yet had its layout.
        return wrap(map -> {
            int[] size = map.size();
            return fit(map, bounds, size[0], size[1], padding);
        });
    }

    @Override
    public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
        return wrap(map -> fit(map, bounds, width, height, padding));
    }

    /** The camera that shows the bounds within width x height pixels less the padding, at the largest zoom. */
    private static CameraPosition fit(RendererMap map, LatLngBounds bounds, int width, int height, int padding) {
        Mercator zero = new Mercator(0f, map.density());
        double[] sw = zero.toWorld(bounds.southwest);
        double[] ne = zero.toWorld(bounds.northeast);
        double spanX = sw[0] <= ne[0] ? ne[0] - sw[0] : ne[0] + zero.worldSize() - sw[0];
        double spanY = Math.abs(sw[1] - ne[1]);
        double availX = Math.max(1, width - 2 * padding);
        double availY = Math.max(1, height - 2 * padding);
        double zoomX = spanX <= 0 ? map.maxZoom() : Math.log(availX / spanX) / Math.log(2);
        double zoomY = spanY <= 0 ? map.maxZoom() : Math.log(availY / spanY) / Math.log(2);
        float zoom = (float) Math.min(zoomX, zoomY);
        double cx = sw[0] + spanX / 2;
        double cy = (sw[1] + ne[1]) / 2;
        // Keeps the present tilt and bearing, whereas a newLatLngBounds update in the Maps SDK
        // always gives a tilt of 0 and a bearing of 0.
        return withZoom(map.camera(), zero.fromWorld(cx, cy), zoom);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
