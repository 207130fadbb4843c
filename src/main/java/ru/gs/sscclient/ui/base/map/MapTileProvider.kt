/*
 * Supplies WMS tiles for one layer. For each tile x, y and zoom it computes the tile's bounds in
 * spherical Mercator metres and builds a GetMap URL on the account's server with the layer's type
 * name, style and token.
 */
package ru.gs.sscclient.ui.base.map

import com.google.android.gms.maps.model.UrlTileProvider

import java.net.URL
import java.util.Locale

import kotlin.math.pow
import kotlin.math.roundToInt

import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.sscclient.mymodels.AppAccount

open class MapTileProvider(tileSize: Int, private val layer: LayerInfo) : UrlTileProvider(tileSize, tileSize) {


    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
        val bbox = getBoundingBox(x, y, zoom)
        val token: String? = AppAccount.get().token
        val s = String.format(Locale.US, BASE_URL, AppAccount.get().serverUrl + "/service/wms", layer.typeName, layer.style,
                bbox[MINX],
                bbox[MINY],
                bbox[MAXX],
                bbox[MAXY],
                token)
        return URL(s)
    }

    /**
     * Tile y grows southwards while northing falls. At zoom 1 a tile side is about 20037508 m, so
     * tile (0, 0) spans x from -20037508 to 0 and y from 0 to 20037508.
     */
    private fun getBoundingBox(x: Int, y: Int, zoom: Int): DoubleArray {
        val tileSize = MAP_SIZE / 2.0.pow(zoom.toDouble())
        val minx = TILE_ORIGIN[ORIG_X] + x * tileSize
        val maxx = TILE_ORIGIN[ORIG_X] + (x + 1) * tileSize
        val miny = TILE_ORIGIN[ORIG_Y] - (y + 1) * tileSize
        val maxy = TILE_ORIGIN[ORIG_Y] - y * tileSize
        // This order must match the MINX, MAXX, MINY and MAXY indexes, not the WMS bbox order.
        return doubleArrayOf(minx, maxx, miny, maxy)
    }

    companion object {

        private var BASE_URL = "%s?service=WMS&version=1.1.1&" + "request=GetMap&layers=%s&styles=%s&" + "bbox=%f,%f,%f,%f&width=512&height=512&" + "srs=EPSG:900913&format=image/png&transparent=true&" + "token=%s"
        private const val MAP_SIZE = 40075016.69578488
        private val TILE_ORIGIN = doubleArrayOf(-MAP_SIZE / 2, MAP_SIZE / 2)
        private const val BASE_TILE_SIZE = 256
        private const val ORIG_X = 0
        private const val ORIG_Y = 1
        protected const val MINX = 0
        protected const val MAXX = 1
        protected const val MINY = 2
        protected const val MAXY = 3
        /**
         * Adds 0.3, rounds, clamps to 1..3 and multiplies by 256. So 1.5 gives 512 px, 0.75 gives
         * 256 px and 4.0 gives 768 px.
         */
        fun forDensity(densityDpi: Float, layer: LayerInfo): MapTileProvider {
            return MapTileProvider(
                (densityDpi + 0.3f)
                    .roundToInt().coerceIn(1, 3) * BASE_TILE_SIZE,
                layer
            )
        }
    }
}
