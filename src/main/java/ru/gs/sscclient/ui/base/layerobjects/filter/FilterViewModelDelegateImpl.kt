/*
 * Holds the filter and sorting screen state for layer objects on top of a
 * ServiceLayerObjectsController and exposes it as LiveData. initFilterViewModelDelegate must run
 * first, because it stores the controller and seeds the current sorting, the sort direction and
 * the three lists. Each edit method changes the controller's filter or sorting, then republishes
 * the affected list through a private release helper, so observers see the controller's state
 * after every change. Dialog, dismiss and apply signals are sent as Event values in their own
 * LiveData fields.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import androidx.lifecycle.MutableLiveData
import java.util.Locale
import javax.inject.Inject
import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.layerobjectslib.layerobjectsfilter.FilterConfiguration
import ru.gs.layerobjectslib.layerobjectsfilter.FilterOperationType
import ru.gs.layerobjectslib.layerobjectsfilter.FilterValue
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSorting
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue
import ru.gs.sscclinet.shared.result.Event

class FilterViewModelDelegateImpl @Inject constructor() : FilterViewModelDelegate {

    /**
     * Set only by initFilterViewModelDelegate; any method that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: ServiceLayerObjectsController

    override val filterConfigurations = MutableLiveData<List<FilterConfiguration>>()
    override val filterVariants = MutableLiveData<List<FilterValue>>()
    override val sortingVariants = MutableLiveData<List<LayerObjectsSortingValue>>()

    /**
     * Holds false until initFilterViewModelDelegate replaces it with the controller's direction.
     */
    override val isAsc = MutableLiveData<Boolean?>(false)

    /**
     * Has no value until applyFilter first runs.
     */
    override val hasFilter = MutableLiveData<Boolean>()
    override val selectedSorting = MutableLiveData<LayerObjectsSortingValue?>()

    override val openChooseFilterValueDialog = MutableLiveData<Event<Int>>()
    override val dismissDialogEvent = MutableLiveData<Event<Unit>>()
    override val applyFilterEvent = MutableLiveData<Event<Unit>>()

    override fun appendNewFilterConfiguration(filterValue: FilterValue) {
        // Creates a new configuration in the controller and seeds it with the result of copy(),
        // not the instance shown in filterVariants.
        controller.filter.appendNewFilterConfiguration().appendNewFilter(filterValue.copy())
        releaseFilterConfigurations()
    }

    override fun appendNewFilter(
        filterConfiguration: FilterConfiguration,
        filterValue: FilterValue,
    ) {
        filterConfiguration.appendNewFilter(filterValue.copy())
        releaseFilterConfigurations()
    }

    override fun appendSorting(sortingValue: LayerObjectsSortingValue) {
        controller.sorting.setCurrentWith(sortingValue)
        selectedSorting.value = sortingValue
        // Republishes the sorting list without a search query, dropping any narrowing from an
        // earlier search.
        releaseSortingVariants("")
    }

    override fun openSelectFilterValueFragment(filterConfiguration: FilterConfiguration?) {
        // indexOf gives -1 when filterConfiguration is null or is not among the controller's
        // configurations, and that -1 is sent unchanged.
        val position: Int = controller.filter.getConfigurations().indexOf(filterConfiguration)
        openChooseFilterValueDialog.value = Event(position)
    }

    override fun removeFilterConfiguration(index: Int) {
        controller.filter.removeFilterConfiguration(index)
        releaseFilterConfigurations()
    }

    override fun initFilterViewModelDelegate(controller: ServiceLayerObjectsController) {
        this.controller = controller
        selectedSorting.value = this.controller.sorting.current
        isAsc.value = this.controller.sorting.isASC()
        releaseFilterConfigurations()
        releaseFilterVariants("")
        releaseSortingVariants("")
    }


    override fun onFilterVariantsSearchQueryChanged(query: String) {
        // Trimming keeps leading or trailing spaces in the search box from changing the match.
        releaseFilterVariants(query.trim())
    }

    override fun onSortingVariantsSearchQueryChanged(query: String) {
        releaseSortingVariants(query.trim())
    }

    override fun dismissDialog() {
        dismissDialogEvent.value = Event(Unit)
    }

    override fun removeFilterVariant(
        configuration: FilterConfiguration,
        filterVariant: FilterValue,
    ) {
        val controllerFilter = controller.filter
        // Removal works by position, so the variant is first looked up in displayedValues by
        // equality.
        configuration.removeFilterValueBy(
            configuration.displayedValues.indexOf(filterVariant)
        )
        // Drops the configuration once it has no values, but only while another one remains. With
        // two configurations, emptying one leaves one. A single configuration stays even when
        // empty.
        if (controllerFilter.getConfigurations().size > 1 && configuration.displayedValues.isEmpty()) {
            controllerFilter.removeFilterConfiguration(
                controllerFilter.getConfigurations().indexOf(configuration)
            )
        }

        releaseFilterConfigurations()
    }

    override fun applyFilter() {
        // The controller applies first so that the count read for hasFilter reflects the applied
        // filter. applyFilterEvent is set before hasFilter, so an observer that reacts to the
        // event synchronously still reads the previous hasFilter.
        controller.filter.applyFilter()
        applyFilterEvent.value = Event(Unit)
        hasFilter.value = controller.filter.getCountOfAppliedFilterValues() != 0
    }

    override fun appendSortDirection(sortingOrder: LayerObjectsSorting.SortingOrder) {
        controller.sorting.changeOrderWith(sortingOrder)
    }

    override fun updateCurrentOperationWith(
        filterVariant: FilterValue,
        operationType: FilterOperationType,
    ) {
        // Checks every configuration and updates the first equal value in each, so a value that is
        // equal in several configurations is updated in all of them.
        controller.filter.getConfigurations().forEach { config ->
            val foundItem = config.displayedValues.find { it == filterVariant }
            foundItem?.updateCurrentOperationWith(operationType)
        }
        releaseFilterConfigurations()
    }

    override fun updateValueFrom(filterVariant: FilterValue, value: String) {
        // Uses the same search as updateCurrentOperationWith, but writes the given text instead of
        // an operation.
        controller.filter.getConfigurations().forEach { config ->
            val foundItem = config.displayedValues.find { it == filterVariant }
            foundItem?.updateValueFrom(value)
        }
        releaseFilterConfigurations()
    }

    private fun releaseFilterConfigurations() {
        filterConfigurations.value = controller.filter.getConfigurations()
    }

    /**
     * Keeps values whose filterValueName contains the query, with both lowercased in the default
     * locale, so matching ignores case.
     */
    private fun releaseFilterVariants(query: String) {
        filterVariants.value =
            controller.filter.getAllFilterValues().filter { value ->
                (value.filterValueName
                    .lowercase(Locale.getDefault())
                    .contains(query.lowercase(Locale.getDefault())))
            }
    }

    /**
     * Uses the same case-insensitive matching as releaseFilterVariants, applied to sorting value
     * names.
     */
    private fun releaseSortingVariants(query: String) {
        sortingVariants.value =
            controller.sorting.getSortingValues().filter { value ->
                (value.name
                    .lowercase(Locale.getDefault())
                    .contains(query.lowercase(Locale.getDefault())))
            }
    }
}
