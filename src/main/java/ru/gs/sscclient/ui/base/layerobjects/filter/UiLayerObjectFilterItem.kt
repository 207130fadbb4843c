/*
 * Defines the row kinds of the filter list. Singleton objects cover the OR header, the
 * empty-conditions header and the add-configuration button, and data classes cover rows tied to a
 * configuration or to one of its values.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import ru.gs.layerobjectslib.layerobjectsfilter.FilterConfiguration
import ru.gs.layerobjectslib.layerobjectsfilter.FilterValue

sealed class UiLayerObjectFilterItem {

    object OrHeader : UiLayerObjectFilterItem()

    object ConditionListEmptyHeader : UiLayerObjectFilterItem()

    object AddNewConfigurationButton : UiLayerObjectFilterItem()

    data class AddNewConditionButton(
        val configuration: FilterConfiguration,
    ) : UiLayerObjectFilterItem()

    data class FilterVariant(
        val configuration: FilterConfiguration,
        val filterVariant: FilterValue,
    ) : UiLayerObjectFilterItem()
}
