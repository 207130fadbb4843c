// Stand-in for the organisation's server, for local runs and tests: the map server's WMS GetMap
// (service/wms), which draws a layer's objects that fall in the asked EPSG:900913 box onto a
// transparent PNG of the asked size, as the layer tiles of the map screen ask for them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Http.Style.API;

final class WmsApi {
    private static final double HALF_WORLD = 20037508.342789244;

    private final Store store;

    WmsApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.add("GET", "/service/wms", true, API, this::getMap);
    }

    /**
     * Reads only the request, layers, bbox, width and height parameters. The VERSION, STYLES,
     * CRS/SRS and FORMAT parameters that WMS GetMap also takes are ignored, the box is always read
     * as EPSG:900913 metres, and the answer is always a PNG.
     */
    private Http.Resp getMap(Http.Req req) {
        if (!"GetMap".equalsIgnoreCase(req.q("request"))) throw Http.badRequest("only request=GetMap is served");
        JsonObject layer = null;
        for (JsonObject l : store.layers.values()) if (Json.str(l, "typeName", "").equals(req.q("layers"))) layer = l;
        if (layer == null) throw Http.notFound("layer " + req.q("layers"));
        String[] b = req.q("bbox") == null ? new String[0] : req.q("bbox").split(",");
        if (b.length != 4) throw Http.badRequest("bbox=minx,miny,maxx,maxy is required");
        double minX = Double.parseDouble(b[0]), minY = Double.parseDouble(b[1]);
        double maxX = Double.parseDouble(b[2]), maxY = Double.parseDouble(b[3]);
        // Width and height default to 256 here, whereas WMS GetMap requires the client to send
        // both.
        int width = req.qLong("width") == null ? 256 : req.qLong("width").intValue();
        int height = req.qLong("height") == null ? 256 : req.qLong("height").intValue();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xE6, 0x4A, 0x19));
        g.setStroke(new BasicStroke(3f));
        Map<Long, JsonObject> features = store.features.get(layer.get("id").getAsLong());
        if (features != null) {
            for (JsonObject f : features.values()) {
                String geom = Json.str(f, LayersApi.GEOM);
                if (geom == null) continue;
                JsonElement gj = Json.parse(geom);
                if (!gj.isJsonObject() || !gj.getAsJsonObject().has("coordinates")) continue;
                draw(g, gj.getAsJsonObject().get("coordinates"), minX, minY, maxX, maxY, width, height);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Http.Resp(200, "image/png", out.toByteArray());
    }

    /** Draws a point as a dot and a run of points as a line, in pixels of the box. */
    private static void draw(Graphics2D g, JsonElement coordinates, double minX, double minY, double maxX, double maxY, int w, int h) {
        if (!coordinates.isJsonArray()) return;
        JsonArray a = coordinates.getAsJsonArray();
        if (a.size() >= 2 && a.get(0).isJsonPrimitive()) {
            int[] p = pixel(a, minX, minY, maxX, maxY, w, h);
            g.fillOval(p[0] - 6, p[1] - 6, 12, 12);
            return;
        }
        if (a.size() > 1 && a.get(0).isJsonArray() && a.get(0).getAsJsonArray().get(0).isJsonPrimitive()) {
            int[] prev = null;
            for (JsonElement e : a) {
                int[] p = pixel(e.getAsJsonArray(), minX, minY, maxX, maxY, w, h);
                if (prev != null) g.drawLine(prev[0], prev[1], p[0], p[1]);
                prev = p;
            }
            return;
        }
        for (JsonElement child : a) draw(g, child, minX, minY, maxX, maxY, w, h);
    }

    /** Lon/lat to EPSG:900913 metres, then to a pixel of the w x h image of the box. */
    private static int[] pixel(JsonArray lonLat, double minX, double minY, double maxX, double maxY, int w, int h) {
        double lon = lonLat.get(0).getAsDouble();
        double lat = Math.max(-85.05112878, Math.min(85.05112878, lonLat.get(1).getAsDouble()));
        double x = lon * HALF_WORLD / 180.0;
        double y = Math.log(Math.tan((90.0 + lat) * Math.PI / 360.0)) * HALF_WORLD / Math.PI;
        return new int[]{(int) Math.round((x - minX) / (maxX - minX) * w), (int) Math.round((maxY - y) / (maxY - minY) * h)};
    }
}
