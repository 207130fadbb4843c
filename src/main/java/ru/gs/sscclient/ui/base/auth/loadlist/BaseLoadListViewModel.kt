/*
 * Base view model for list screens: subclasses implement loadData for a URL and a swipe-refresh
 * flag, and publish items by writing mObservableList, which observers read through observableList.
 */
package ru.gs.sscclient.ui.base.auth.loadlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclinet.shared.result.Result

abstract class BaseLoadListViewModel: BaseViewModel() {
    protected var loadListResult: MediatorLiveData<Result<ArrayList<Any>>> = MediatorLiveData()
    abstract fun loadData(url: String)

    var serverUrl: String? = null
    abstract val swipeRefreshing: LiveData<Boolean>

    protected val mObservableList = MediatorLiveData<ArrayList<Any>>()

    val observableList: LiveData<ArrayList<Any>>
        get() = mObservableList

}
