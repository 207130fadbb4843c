/*
 * A hand-built ViewModelProvider.Factory that passes its five constructor dependencies straight to
 * ScheduleListViewModel and knows no other view model class.
 */
package ru.gs.sscclient.ui.schedules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.domain.schedule.CreateScheduleUseCase
import ru.gs.sscclient.domain.schedule.LoadSchedulesUseCase
import ru.gs.sscclient.domain.schedule.RefreshSchedulesUseCase

/**
 * Builds ScheduleListViewModel from ready use cases, for screens that are not injected.
 */
class SchedulesListViewModelFactory(
    private val loadSchedulesUseCase: LoadSchedulesUseCase,
    private val refreshSchedulesUseCase: RefreshSchedulesUseCase,
    private val createScheduleUseCase: CreateScheduleUseCase,
    private val networkUtils: NetworkUtils,
    private val loadDepartmentListUseCase: LoadDepartmentListUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself, and
        // the unchecked cast then holds.
        if (modelClass.isAssignableFrom(ScheduleListViewModel::class.java)) {
            return ScheduleListViewModel(
                loadSchedulesUseCase,
                refreshSchedulesUseCase,
                createScheduleUseCase,
                networkUtils,
                loadDepartmentListUseCase
            ) as T
        }
        // Any other class fails at once, with its name in the message.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
