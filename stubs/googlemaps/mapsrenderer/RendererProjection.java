// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): the Projection of a map's camera
// onto its view (Web Mercator, the camera target at the centre of the padded view, no tilt or bearing).
package mapsrenderer;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

final class RendererProjection extends Binder implements IProjectionDelegate {
    private final Mercator mercator;
    private final double[] center;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    RendererProjection(CameraPosition camera, float density, int[] size, int[] padding) {
        mercator = new Mercator(camera.zoom, density);
        center = mercator.toWorld(camera.target);
        width = size[0];
        height = size[1];
        centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    LatLng fromScreen(double x, double y) {
        return mercator.fromWorld(center[0] + x - centerX, center[1] + y - centerY);
    }

    Point toScreen(LatLng point) {
        double[] w = mercator.toWorld(point);
        return new Point((int) Math.round(w[0] - center[0] + centerX), (int) Math.round(w[1] - center[1] + centerY));
    }

    @Override
    public LatLng fromScreenLocation(IObjectWrapper point) {
        Point p = (Point) ObjectWrapper.unwrap(point);
        return fromScreen(p.x, p.y);
    }

    @Override
    public IObjectWrapper toScreenLocation(LatLng point) {
        return ObjectWrapper.wrap(toScreen(point));
    }

    /**
     * The corners come from the view's edges under an untilted, north-up camera, so they always
     * form a latitude and longitude rectangle. Google Maps returns a trapezoid here when the
     * camera is tilted.
     */
    @Override
    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreen(0, height);
        LatLng nearRight = fromScreen(width, height);
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(width, 0);
        LatLngBounds bounds = new LatLngBounds(nearLeft, farRight);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
