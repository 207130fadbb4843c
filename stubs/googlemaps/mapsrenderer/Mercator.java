// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): Web Mercator world pixels at one
// zoom (a 256 dp square world at zoom 0).
package mapsrenderer;

import com.google.android.gms.maps.model.LatLng;

final class Mercator {
    private final double worldSize;

    Mercator(float zoom, float density) {
        worldSize = 256.0 * density * Math.pow(2, zoom);
    }

    double worldSize() {
        return worldSize;
    }

    double[] toWorld(LatLng point) {
        double x = (point.longitude + 180.0) / 360.0 * worldSize;
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, point.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[] {x, y};
    }

    LatLng fromWorld(double x, double y) {
        double lng = x / worldSize * 360.0 - 180.0;
        lng = ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
