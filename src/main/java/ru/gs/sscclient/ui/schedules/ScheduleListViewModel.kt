/*
 * Drives the schedule list screen by subscribing to the result streams of the load, refresh,
 * department-list and create use cases. MediatorLiveData merges them into UI state (the loading
 * flag, count text, card list and departments) and into one-off Event values for errors and
 * navigation. The first load starts inside init, while refreshData, loadDepartments and
 * createSchedule start the other use cases on demand. Card actions from the view arrive through
 * the SchedulesEventActions methods and become navigation events. The organization picked with
 * submitOrganization is kept in a field and read later by createSchedule.
 */
package ru.gs.sscclient.ui.schedules

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import javax.inject.Inject

import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.schedules.CreateSchedulePackage
import ru.gs.sscclient.arch.remote.schedules.Organization
import ru.gs.sscclient.arch.remote.schedules.ScheduleResponse
import ru.gs.sscclient.arch.remote.schedules.SchedulesListResponse
import ru.gs.sscclient.arch.remote.schedules.UiSchedule
import ru.gs.sscclient.domain.schedule.CreateScheduleUseCase
import ru.gs.sscclient.domain.schedule.LoadSchedulesUseCase
import ru.gs.sscclient.domain.schedule.RefreshSchedulesUseCase
import ru.gs.sscclient.jext.multi.Department
import ru.gs.sscclient.mngrs.schedules.SchedulesCard
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

class ScheduleListViewModel @Inject constructor(
        loadSchedulesUseCase: LoadSchedulesUseCase,
        private val refreshScheduleUseCase: RefreshSchedulesUseCase,
        private val createScheduleUseCase: CreateScheduleUseCase,
        private val networkUtils: NetworkUtils,
        private val loadDepartmentsListUseCase: LoadDepartmentListUseCase
) : BaseViewModel(), SchedulesEventActions {

    /**
     * Set only by submitOrganization, so it stays null until a Department is submitted;
     * createSchedule passes it on as is for privileged accounts.
     */
    private var organization: Organization? = null

    val isLoading: LiveData<Boolean>

    private val swipeRefreshResult = MutableLiveData<Result<Boolean>>()
    val swipeRefreshing: LiveData<Boolean>

    /**
     * Hands swipeRefreshResult to the refresh use case, and whatever is posted there reaches
     * swipeRefreshing.
     */
    fun refreshData() {
        refreshScheduleUseCase.execute(swipeRefreshResult)
    }

    private val loadScheduleResult: LiveData<Result<SchedulesListResponse>>
    private val refreshScheduleResult: LiveData<Result<SchedulesListResponse>>
    private val loadDepartmentsListResult: LiveData<Result<ArrayList<Any>>>
    private val scheduleCreatingResult: MediatorLiveData<Result<ScheduleResponse>>

    private val mErrorText = MediatorLiveData<Event<Int>>()
    val errorText: LiveData<Event<Int>>
        get() = mErrorText

    private val mSchedulesCount = MediatorLiveData<String>()
    val schedulesCount: LiveData<String>
        get() = mSchedulesCount

    private val mCreateNewScheduleEvent = MutableLiveData<Event<Unit>>()
    val createNewScheduleEvent: LiveData<Event<Unit>>
        get() = mCreateNewScheduleEvent

    private val mScheduleCreatedEvent = MediatorLiveData<Event<UiSchedule>>()
    val scheduleCreatedEvent: LiveData<Event<UiSchedule>>
        get() = mScheduleCreatedEvent

    private val mSchedulesUiData = MediatorLiveData<ScheduleUiData>()
    val schedulesUiData: LiveData<ScheduleUiData>
        get() = mSchedulesUiData
    private val mDepartmentsListData = MediatorLiveData<Event<ArrayList<Any>>>()
    val departmentsListData: LiveData<Event<ArrayList<Any>>>
        get() = mDepartmentsListData

    private val mNavigateToEditScheduleAction = MediatorLiveData<Event<UiSchedule>>()
    val navigateToEditScheduleAction: LiveData<Event<UiSchedule>>
        get() = mNavigateToEditScheduleAction

    private val mNavigationToViewTemplatesActon = MutableLiveData<Event<Long>>()

    val navigationToViewTemplatesActon: LiveData<Event<Long>>
        get() = mNavigationToViewTemplatesActon

    init {

        // Each use case exposes its result stream through observe(), and these fields must be
        // assigned before the addSource calls below read them.
        loadScheduleResult = loadSchedulesUseCase.observe()
        refreshScheduleResult = refreshScheduleUseCase.observe()
        loadDepartmentsListResult = loadDepartmentsListUseCase.observe()
        scheduleCreatingResult = createScheduleUseCase.observe()

        // progress bar
        isLoading = loadScheduleResult.map {
            // Only the initial load drives this flag; refresh and create results do not change it.
            it == Result.Loading
        }

        // row results count
        mSchedulesCount.addSource(loadScheduleResult) { result ->
            (result as? Result.Success)?.data?.let { response ->
                mSchedulesCount.value = response.total.toString()
            }
        }
        // Refresh results update the count the same way, so the latest successful response from
        // either stream wins; Loading and Error values are skipped here.
        mSchedulesCount.addSource(refreshScheduleResult) { result ->
            (result as? Result.Success)?.data?.let { response ->
                mSchedulesCount.value = response.total.toString()
            }
        }
        // Starts the first load as soon as the view model is built; the mediators pass the result
        // on once the view observes them.
        loadSchedulesUseCase.execute(Unit)

        // Every value on swipeRefreshResult, success or error, maps to false.
        swipeRefreshing = swipeRefreshResult.map { false }

        // error feedback
        mErrorMessage.addSource(loadScheduleResult) { result ->
            if (result is Result.Error) {
                // Errors from the load, refresh and create streams all raise an error event and
                // also reset the count text to "0".
                mErrorMessage.value = Event(result.exception)
                mSchedulesCount.value = "0"
            }
        }
        mErrorMessage.addSource(refreshScheduleResult) { result ->
            if (result is Result.Error) {
                mErrorMessage.value = Event(result.exception)
                mSchedulesCount.value = "0"
            }
        }


        mErrorMessage.addSource(scheduleCreatingResult) { result ->
            if (result is Result.Error) {
                mErrorMessage.value = Event(result.exception)
                mSchedulesCount.value = "0"
            }

        }

        // show response data
        mSchedulesUiData.addSource(loadScheduleResult) { result ->

            (result as? Result.Success)?.data?.let { response ->

                mSchedulesUiData.value = mSchedulesUiData.value?.copy(response.schedules.map { SchedulesCard(it) })
                        ?: ScheduleUiData(response.schedules.map { SchedulesCard(it) })

            }
        }
        // A successful refresh replaces the card list the same way a load does: each schedule
        // becomes a SchedulesCard and the whole list is swapped, not appended. The first result
        // builds a new ScheduleUiData instead of copying.
        mSchedulesUiData.addSource(refreshScheduleResult) { result ->

            (result as? Result.Success)?.data?.let { response ->

                mSchedulesUiData.value = mSchedulesUiData.value?.copy(response.schedules.map { SchedulesCard(it) })
                        ?: ScheduleUiData(response.schedules.map { SchedulesCard(it) })

            }
        }

        // The department list is passed on unfiltered inside an Event; submitOrganization later
        // accepts only the Department items from it.
        mDepartmentsListData.addSource(loadDepartmentsListResult) { result ->

            (result as? Result.Success)?.data?.let { responseList ->

                mDepartmentsListData.value = Event(responseList )

            }
        }


        // An event is raised only for a successful response that carries a non-null schedule, and
        // its fields are copied into a UiSchedule for the view.
        mScheduleCreatedEvent.addSource(scheduleCreatingResult) { result ->
            (result as? Result.Success)?.data?.let { response ->
                response.schedule?.let { s ->
                    mScheduleCreatedEvent.value = Event(
                            UiSchedule(s.totalTemplateCount,
                            s.id, s.on, s.organization,
                                    s.restrictedAccess,
                                    s.times,
                                    s.title,
                                    s.totalTemplateCount,
                                    s.user,
                                    s.workTime)
                    )
                }
            }
        }


    }

    override fun openScheduleDetail(schedulesCard: SchedulesCard) {
        // Builds the edit target from the card's schedule. A null title becomes an empty string, a
        // null workTime becomes 0, times is copied into a new mutable list, and the last two
        // arguments start as empty lists.
        val schedule = UiSchedule(schedulesCard.schedule.filteredTemplateCount,
                schedulesCard.schedule.id,
                schedulesCard.schedule.on,
                schedulesCard.schedule.organization,
                schedulesCard.schedule.restrictedAccess,
                schedulesCard.schedule.times.toMutableList(),
                schedulesCard.schedule.title ?: "",
                schedulesCard.schedule.totalTemplateCount,
                schedulesCard.schedule.user,
                schedulesCard.schedule.workTime ?: 0L,
                mutableListOf(),
                mutableListOf()
        )
        mNavigateToEditScheduleAction.value = Event(schedule)


    }

    override fun onScheduleCardClicked(scheduleId: Long) {
        // Only the id travels with this event, unlike openScheduleDetail, which sends a full
        // UiSchedule.
        mNavigationToViewTemplatesActon.value = Event(scheduleId)
    }

    override fun onCreateNewSchedule() {
        mCreateNewScheduleEvent.value = Event(Unit)
    }

    /**
     * Reads the current snapshot without observing it, and returns null before the first
     * successful load or refresh.
     */
    fun getSchedulesUiData_2(): ScheduleUiData? {
        return schedulesUiData.value
    }

    fun createSchedule(title: String) {
        // Without a connection nothing is sent, the title is not checked, and the view gets a
        // string resource id to show.
        if (!networkUtils.hasNetworkConnection()) {
            FileLog.d("No network connection, ignoring creating of schedule.")
            mErrorText.value = Event(R.string.connect_to_internet_and_try_again)
            return
        }
        // Only an empty title raises this error; a title made of spaces passes the check.
        if(title.isEmpty()){
            mErrorText.value = Event(R.string.field_mustnot_be_empty)
        }else{
            val am = AppAccount.get()
            // God and head-inspector accounts create for the organization picked through
            // submitOrganization, which may still be null. Every other account is tied to its own
            // departmentId, sent with an empty name.
            if (am.isGod || am.isHeadInspector) {
               createScheduleUseCase.execute(CreateSchedulePackage(title, organization))
            }else {
                val department = Organization( am.departmentId, "")
                createScheduleUseCase.execute(CreateSchedulePackage(title, department))
            }
        }

    }

    fun submitOrganization(department: Any) {
        if(department is Department) {
            // Any value that is not a Department is ignored, and the previous choice is kept.
            organization = Organization(department.depId, department.name)

        }
    }

    fun loadDepartments(appAccount: AppAccount) {
        // The result comes back through loadDepartmentsListResult and is re-emitted as
        // departmentsListData.
        loadDepartmentsListUseCase.execute(appAccount)

    }

}
