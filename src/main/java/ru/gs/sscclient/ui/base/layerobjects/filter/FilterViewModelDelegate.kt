/*
 * Declares the filter and sorting contract that a view model offers to the filter screens. State
 * is exposed as LiveData, one-shot signals as Event-wrapped LiveData, and the views call the
 * mutator methods to build, edit, search and apply filters and sorting.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import androidx.lifecycle.LiveData
import kotlin.Unit
import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.layerobjectslib.layerobjectsfilter.FilterConfiguration
import ru.gs.layerobjectslib.layerobjectsfilter.FilterOperationType
import ru.gs.layerobjectslib.layerobjectsfilter.FilterValue
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSorting
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue
import ru.gs.sscclinet.shared.result.Event

interface FilterViewModelDelegate {

    fun initFilterViewModelDelegate(controller: ServiceLayerObjectsController)

    val filterConfigurations : LiveData<List<FilterConfiguration>>
    val selectedSorting : LiveData<LayerObjectsSortingValue?>
    val isAsc : LiveData<Boolean?>

    /**
     * Carries an Int payload inside an Event for the dialog that chooses a filter value.
     */
    val openChooseFilterValueDialog: LiveData<Event<Int>>
    val dismissDialogEvent : LiveData<Event<Unit>>
    val applyFilterEvent : LiveData<Event<Unit>>

    fun appendNewFilterConfiguration(filterValue: FilterValue)
    fun appendNewFilter(filterConfiguration: FilterConfiguration, filterValue: FilterValue)

    /**
     * Edits a single FilterValue in place, either its comparison operation or its entered text.
     */
    fun updateCurrentOperationWith(filterVariant: FilterValue, operationType: FilterOperationType)
    fun updateValueFrom(filterVariant: FilterValue, value: String)
    fun removeFilterVariant(configuration: FilterConfiguration, filterVariant: FilterValue)
    fun removeFilterConfiguration(index: Int)
    fun dismissDialog()
    fun openSelectFilterValueFragment(filterConfiguration: FilterConfiguration?)
    fun onFilterVariantsSearchQueryChanged(query: String)

    val filterVariants: LiveData<List<FilterValue>>

    /**
     * Read by the UI to know whether any filter is set; applyFilter is what the sheet's accept
     * button calls.
     */
    val hasFilter : LiveData<Boolean>
    fun applyFilter()

    val sortingVariants: LiveData<List<LayerObjectsSortingValue>>

    /**
     * Sorting field and direction are set separately.
     */
    fun appendSorting(sortingValue: LayerObjectsSortingValue)
    fun appendSortDirection(sortingOrder: LayerObjectsSorting.SortingOrder)

    fun onSortingVariantsSearchQueryChanged(query: String)

}
