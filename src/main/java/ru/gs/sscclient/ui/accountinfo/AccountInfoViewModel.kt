/*
 * Backs the account info screen by turning button clicks, switch toggles and department taps into
 * Event values on LiveData for the screen to observe. Monitoring state and switching go through
 * MonitoringViewModelDelegate. The delegate's on/off flag is mirrored into isMonitoringOn from
 * init. The avatar is saved in a viewModelScope coroutine, only one job at a time, and the
 * resulting path is stored in avatarImagePath.
 */
package ru.gs.sscclient.ui.accountinfo

import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType
import ru.gs.sscclient.domain.SaveBitmapUseCase
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegate
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.successOr

class AccountInfoViewModel @Inject constructor(
    private val monitoringViewModelDelegate: MonitoringViewModelDelegate,
    private val saveBitmapUseCase: SaveBitmapUseCase
) :
    BaseViewModel(),
    AccountInfoActions,
    MonitoringViewModelDelegate by monitoringViewModelDelegate {

    /**
     * Holds the latest avatar save; each non-null saveImage call cancels it before starting a new
     * one.
     */
    private var saveImageJob: Job? = null

    private val mOnCheckMyLocationButtonClickedEvent = MutableLiveData<Event<Unit>>()
    val onCheckMyLocationButtonClickedEvent: LiveData<Event<Unit>>
        get() = mOnCheckMyLocationButtonClickedEvent

    private val mOnMovementHistoryButtonClickedEvent = MutableLiveData<Event<Unit>>()
    val onMovementHistoryButtonClickedEvent: LiveData<Event<Unit>>
        get() = mOnMovementHistoryButtonClickedEvent

    override fun onCheckMyLocationButtonClicked() {
        mOnCheckMyLocationButtonClickedEvent.value = Event(Unit)
    }

    override fun toggleGeoMonitoring(checked: Boolean) {
        // Emits the requested state instead of switching; the actual switch happens through
        // changeMonitoringSwitchState.
        mRequestForChangeMonitoringStateEvent.value = Event(checked)
    }

    override fun onMovementHistoryButtonClicked() {
        mOnMovementHistoryButtonClickedEvent.value = Event(Unit)
    }

    private val mRequestForChangeMonitoringStateEvent = MutableLiveData<Event<Boolean>>()
    val requestForChangeMonitoringStateEvent: LiveData<Event<Boolean>>
        get() = mRequestForChangeMonitoringStateEvent


    private val mIsMonitoringOn = MutableLiveData<Boolean>()
    val isMonitoringOn: LiveData<Boolean>
        get() = mIsMonitoringOn

    init {
        // Uses observeForever because a ViewModel has no lifecycle owner; each value from the
        // delegate is copied into mIsMonitoringOn.
        monitoringViewModelDelegate.observeMonitoringOn().observeForever {
            mIsMonitoringOn.value = it
        }
    }

    /**
     * Public entry for the screen, which routes through switchMonitoringState to the delegate with
     * the same state and senderId.
     */
    fun changeMonitoringSwitchState(newState: Boolean, senderId: String) {
        switchMonitoringState(newState, senderId)
    }

    /**
     * Empty until a save finishes, and set to empty again whenever the save result is not a
     * success, because successOr("") supplies the fallback.
     */
    var avatarImagePath: String = ""
    override fun saveImage(resource: Drawable?) {
        // A null drawable is ignored and leaves any running save untouched.
        resource?.let {
            saveImageJob?.cancel()
            saveImageJob = viewModelScope.launch {
                // toBitmap with no arguments uses the drawable's intrinsic width and height.
                val drawableToBitmap = resource.toBitmap()
                avatarImagePath = saveBitmapUseCase(drawableToBitmap).successOr("")
            }
        }
    }

    private val mShowUserWorkGroupDepartmentTasksEvent = MutableLiveData<Event<Department>>()
    val showUserWorkGroupDepartmentTasksEvent: LiveData<Event<Department>>
        get() = mShowUserWorkGroupDepartmentTasksEvent

    fun showUserWorkGroupDepartmentTasks(department: Department) {
        // Emits the whole Department so the observer can open that work group's tasks.
        mShowUserWorkGroupDepartmentTasksEvent.value =Event(department)
    }

    private val mShowUserMainDepartmentTasksEvent = MutableLiveData<Event<Int>>()
    val showUserMainDepartmentTasksEvent: LiveData<Event<Int>>
        get() = mShowUserMainDepartmentTasksEvent

    fun showUserMainDepartmentTasks(departmentId: Int) {
        // Unlike the work group event, this carries only the department id.
        mShowUserMainDepartmentTasksEvent.value = Event(departmentId)
    }

    /**
     * Overrides the delegated method explicitly but still forwards to the same delegate.
     */
    override fun switchMonitoringState(state: Boolean, senderId: String) {
        monitoringViewModelDelegate.switchMonitoringState(state, senderId)
    }

}
