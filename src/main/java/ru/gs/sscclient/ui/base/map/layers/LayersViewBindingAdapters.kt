/*
 * Data binding adapters for the layers panel: counters, the layer checkbox, and the icons of the
 * sort button, the selected-layers button and group expansion. Every adapter first returns without
 * touching the view when AppAccount.get() gives null. The icon adapters build the drawable at once
 * but set it in a message posted through ThreadUtilities.uiHandler, not during the binding call
 * itself.
 */
package ru.gs.sscclient.ui.base.map.layers

import android.util.TypedValue
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.checkbox.MaterialCheckBox
import ru.gs.layerobjectslib.models.UiLayer
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.utils.ThreadUtilities

@BindingAdapter(requireAll = true, value = ["groupItemsCount", "layersItemsCount"])
fun groupItemsCount(
    textView: TextView,
    groupItemsCount: Int,
    layersItemsCount: Int,
) {
    AppAccount.get() ?: return
    // Joins both counts with a colon, e.g. 3 groups and 12 layers show "3:12".
    textView.text = String.format("%s:%s", groupItemsCount, layersItemsCount)
}

@BindingAdapter(requireAll = true, value = ["indicatorItemsCount"])
fun indicatorItemsCount(
    textView: TextView,
    itemsCount: Int,
) {
    AppAccount.get() ?: return
    textView.text = itemsCount.toString()
}

@BindingAdapter("layersCount")
fun layersCount(
    textView: TextView,
    resultCount: Int?
) {
    AppAccount.get() ?: return
    // A null count falls back to the plain layers label instead of the counted text.
    if (resultCount != null) {
        textView.text = textView.resources.getString(R.string.layers_count, resultCount)
    } else {
        textView.setText(R.string.layers)
    }
}

@BindingAdapter("selectedLayersCount")
fun selectedLayersCount(
    textView: TextView,
    resultCount: Int?
) {
    AppAccount.get() ?: return
    // A null count leaves whatever text the view already shows.
    if (resultCount != null) {
        textView.text = textView.resources.getString(
            R.string.choose_news_types_count,
            resultCount.toString()
        )
    }
}

@BindingAdapter(
    requireAll = true,
    value = [
        "layerCheckBoxOnClick",
        "viewModel"
    ]
)
fun layerCheckBoxOnClick(
    checkBox: MaterialCheckBox,
    layerChip: UiLayer,
    viewModel: MapViewModel
) {
    AppAccount.get() ?: return

    // The new state is the inverse of the layer model's checked flag, not of the checkbox's own
    // state; the tile is drawn or removed before the selection is stored with saveToBd set to
    // true.
    checkBox.setOnClickListener {
        val isChecked = !layerChip.checked
        viewModel.drawOrRemoveTile(layerChip, isChecked)
        viewModel.selectLayer(layerChip, isChecked, true)
    }
    // Set after the listener is installed so the box mirrors the model on every rebind; setting
    // isChecked does not fire the click listener.
    checkBox.isChecked = layerChip.checked
}

@BindingAdapter(
    requireAll = true,
    value = [
        "sortVariantIcon"
    ]
)
fun setSortVariantIcon(
    imageButton: ImageButton,
    layersSortVariant: LayersSortVariant,
) {
    AppAccount.get() ?: return

    val context = imageButton.context
    val theme = context.theme
    // Any variant other than BY_ALPHABET gets the sequence-number icon; the !! below throws if the
    // drawable cannot be loaded.
    val iconRes = if (layersSortVariant == LayersSortVariant.BY_ALPHABET) {
        R.drawable.ic_sort_by_alphabet
    } else {
        R.drawable.ic_sort_by_id
    }
    val icon = ResourcesCompat.getDrawable(context.resources, iconRes, theme)!!
    ThreadUtilities.uiHandler.post { imageButton.setImageDrawable(icon) }
}

@BindingAdapter(
    requireAll = true,
    value = [
        "selectedLayersButtonIcon"
    ]
)
fun selectedLayersButtonIcon(
    imageButton: ImageButton,
    selected: Boolean,
) {
    AppAccount.get() ?: return

    val context = imageButton.context
    val theme = context.theme
    val iconRes = R.drawable.ic_layers
    val icon = ResourcesCompat.getDrawable(context.resources, iconRes, theme)!!
    // Unselected tints with the theme's colorControlNormal, resolved to a color resource id;
    // selected tints with the app's primary color.
    if (!selected) {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorControlNormal, typedValue, true)
        val colorResId = typedValue.resourceId
        icon.setTint(ContextCompat.getColor(context, colorResId))
    } else {
        icon.setTint(ResourcesCompat.getColor(context.resources, R.color.color_primary, theme))
    }
    ThreadUtilities.uiHandler.post { imageButton.setImageDrawable(icon) }
}

@BindingAdapter(
    requireAll = true,
    value = [
        "expandableAnim"
    ]
)
fun expandableAnim(
    imageView: AppCompatImageView,
    expandableLayerGroup: ExpandableLayerGroup
) {
    AppAccount.get() ?: return

    val context = imageView.context
    val theme = context.theme
    // Expanded groups show the collapse arrow and collapsed ones the expand arrow; a null drawable
    // is passed on as is.
    val icon = if (expandableLayerGroup.isExpanded) {
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_expand_less, theme)
    } else {
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_expand_more, theme)
    }
    ThreadUtilities.uiHandler.post { imageView.setImageDrawable(icon) }
}
