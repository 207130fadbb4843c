/*
 * Data binding adapters that fill object list rows and the sorting and filter controls. Each one
 * runs when its attribute is bound in a layout. A null argument, or a missing account for the
 * filter button, leaves the view exactly as it was.
 */
package ru.gs.sscclient.ui.base.layerobjects

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.button.MaterialButton
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue
import ru.gs.layerobjectslib.models.LayerObjectCredential
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount

@BindingAdapter("objectTitle")
fun setTitle(textView: TextView, layerObjectCredential: LayerObjectCredential?) {
    // A null credential returns early, so the view keeps whatever text it already had.
    if (layerObjectCredential == null) {
        return
    }
    // A null or blank title falls back to the identifier, so identifier 42 shows "id=42".
    if (layerObjectCredential.title.isNullOrBlank()) {
        textView.text = String.format("id=%s", layerObjectCredential.identifier)
    } else {
        textView.text = layerObjectCredential.title
    }
}

@BindingAdapter("objectSubTitle")
fun setSubTitle(textView: TextView, layerObjectCredential: LayerObjectCredential?) {
    if (layerObjectCredential == null) {
        return
    }
    // A recycled row may have been hidden for an item without a subtitle, so it is shown again here.
    if (layerObjectCredential.subtitle.isNullOrBlank()) {
        textView.visibility = View.GONE
    } else {
        textView.text = layerObjectCredential.subtitle
        textView.visibility = View.VISIBLE
    }
}

@BindingAdapter("currentSorting")
fun currentSorting(textView: TextView, sortingValue: LayerObjectsSortingValue?) {
    if (sortingValue == null) {
        return
    }
    // A blank sorting name falls back to the generic sort label resource.
    if (sortingValue.name.isNotBlank()) {
        textView.text = sortingValue.name
    } else {
        textView.text = textView.context.getString(R.string.news_sort)
    }
}

@BindingAdapter(value = ["filterActive"], requireAll = true)
fun filterActive(
    materialButton: MaterialButton,
    active: Boolean,
) {
    // Without an account, the button's icon and text colors are left untouched.
    if (AppAccount.get() == null) {
        return
    }
    val context = materialButton.context
    val theme = context.theme
    val drawable = materialButton.icon
    val color: Int
    // An inactive filter takes the theme's colorControlNormal, and an active one takes the primary
    // color. In both cases the icon and the text get the same color.
    if (!active) {
        val themedColor = TypedValue()
        context.theme.resolveAttribute(R.attr.colorControlNormal, themedColor, true)
        color = ContextCompat.getColor(context, themedColor.resourceId)
        drawable.setTint(color)

        materialButton.setTextColor(color)
    } else {
        color = ResourcesCompat.getColor(context.resources, R.color.color_primary, theme)
        drawable.setTint(color)
        materialButton.setTextColor(color)
    }
    materialButton.icon = drawable
}
