/*
 * Data-binding adapters for the bounding-box object list. One writes a layer's name and object
 * count into a TextView. The other picks a point, line or polygon icon from an object's geometry
 * type. Both return at once, leaving the view unchanged, when AppAccount.get() gives null.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import ru.gs.layerobjectslib.data.network.BboxObject
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.layerobjectslib.models.MultiLineString
import ru.gs.layerobjectslib.models.MultiPoint
import ru.gs.layerobjectslib.models.MultiPolygon
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount

@BindingAdapter("layerTitle")
fun setLayerGroupTitle(textView: TextView, bboxObjects: BboxObject) {
    AppAccount.get() ?: return
    // A layer named Roads holding 3 objects is shown as "Roads (3)".
    textView.text = String.format("%s (%s)", bboxObjects.layerInfo.name, bboxObjects.objects.size)
}

@BindingAdapter(value = ["geometryImage"], requireAll = true)
fun setLayerImage(imageView: ImageView, layerObject: LayerObject) {
    AppAccount.get() ?: return
    // Geometry of any other type hides the image instead of setting an icon.
    when (layerObject.geometry) {
        is MultiPoint -> imageView.setImageResource(R.drawable.ic_point_object)
        is MultiLineString -> imageView.setImageResource(R.drawable.ic_line_object)
        is MultiPolygon ->  imageView.setImageResource(R.drawable.ic_polygon_object)
        else -> imageView.visibility = View.GONE
    }
}
