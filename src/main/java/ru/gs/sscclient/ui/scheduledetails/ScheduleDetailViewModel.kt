/*
 * Keeps one UiSchedule for the schedule detail screen and changes it only through server round
 * trips. Each user action reads the held schedule, checks the network and runs a use case. The
 * init block merges that use case's observed result back into the schedule and fires dataChanged.
 * setSchedule must run first, because every action returns early while no schedule is held. Most
 * other streams are one-shot Events that the fragments consume to open dialogs or show messages.
 * Loading and error states of most use cases are merged into isUpdating and into the base class's
 * error stream.
 */
package ru.gs.sscclient.ui.scheduledetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.schedules.CalendarUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.OnUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.RequestDatesPackage
import ru.gs.sscclient.arch.remote.schedules.Schedule
import ru.gs.sscclient.arch.remote.schedules.ScheduleResponse
import ru.gs.sscclient.arch.remote.schedules.TemplatesUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.Time
import ru.gs.sscclient.arch.remote.schedules.TimesUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.TitleUpdatePackage
import ru.gs.sscclient.arch.remote.schedules.UiSchedule
import ru.gs.sscclient.arch.remote.schedules.WorkTimeUpdatePackage
import ru.gs.sscclient.domain.scheduledetail.DeleteScheduleUseCase
import ru.gs.sscclient.domain.scheduledetail.EnableScheduleUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateScheduleUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateTemplatesUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateTimesUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateTitleUseCase
import ru.gs.sscclient.domain.scheduledetail.UpdateWorkTImeUseCase
import ru.gs.sscclient.domain.scheduledetail.calendar.AddNewDayToCalendarUseCase
import ru.gs.sscclient.domain.scheduledetail.calendar.LoadCurrentMonthUseCase
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * State of one schedule on the detail screen (title, work time, start times, templates, calendar
 * days, on/off) and the actions that change it on the server.
 */
class ScheduleDetailViewModel @Inject constructor(
    val networkUtils: NetworkUtils,
    private val updateTitleUseCase: UpdateTitleUseCase,
    private val updateTemplatesUseCase: UpdateTemplatesUseCase,
    private val updateWorkTimeUseCase: UpdateWorkTImeUseCase,
    private val enableScheduleUseCase: EnableScheduleUseCase,
    private val updateTimesUseCase: UpdateTimesUseCase,
    private val deleteScheduleUseCase: DeleteScheduleUseCase,
    private val loadCurrentMonthUseCase: LoadCurrentMonthUseCase,
    private val addNewDayToCalendarUseCase: AddNewDayToCalendarUseCase,
    private val updateScheduleUseCase: UpdateScheduleUseCase
) : BaseViewModel(), ScheduleDetailEventActions {

    /**
     * The single source of truth for the screen, fed by setSchedule and by the use-case results
     * wired in init, and read back through currentSchedule by every action.
     */
    private val mLiveSchedule = MediatorLiveData<UiSchedule>()
    val liveSchedule: LiveData<UiSchedule>
        get() = mLiveSchedule

    /**
     * Emits the id again on every schedule change, including title or time edits of the same
     * schedule.
     */
    val scheduleId: LiveData<Long> = mLiveSchedule.map { it.id }

    /**
     * Every scheduleResult resets this to false, on success or error, and so does onSwipeRefresh
     * when it starts no refresh.
     */
    private val mSwipeRefreshing = MediatorLiveData<Boolean>()
    val swipeRefreshing: LiveData<Boolean>
        get() = mSwipeRefreshing

    /**
     * Whichever merged source emitted last decides the value: a Loading from one use case shows
     * true until any of them emits something else.
     */
    private val mIsUpdating = MediatorLiveData<Boolean>()
    fun isUpdating(): LiveData<Boolean> = mIsUpdating

    private val mErrorText = MutableLiveData<Event<Int>>()
    val errorText: LiveData<Event<Int>>
        get() = mErrorText

    private val mOpenTitleChangeAction = MutableLiveData<Event<String>>()
    val openTitleChangeAction: LiveData<Event<String>>
        get() = mOpenTitleChangeAction

    private val mDataChanged = MediatorLiveData<Event<Unit>>()
    val dataChanged: LiveData<Event<Unit>>
        get() = mDataChanged

    private val mChangeWorkTimeAction = MutableLiveData<Event<Long>>()
    val changeWorkTimeAction: LiveData<Event<Long>>
        get() = mChangeWorkTimeAction

    private val mOpenAllTemplatesAction = MutableLiveData<Event<Long>>()
    val openAllTemplatesAction: LiveData<Event<Long>>
        get() = mOpenAllTemplatesAction

    private val mCreateTemplateAction = MutableLiveData<Event<Long>>()
    val createTemplateAction: LiveData<Event<Long>>
        get() = mCreateTemplateAction

    private val mAttachAllTemplatesAction = MutableLiveData<Event<UiSchedule>>()
    val attachAllTemplatesAction: LiveData<Event<UiSchedule>>
        get() = mAttachAllTemplatesAction

    private val mAddTimeAction = MutableLiveData<Event<Unit>>()
    val addTimeAction: LiveData<Event<Unit>>
        get() = mAddTimeAction

    /**
     * Carries the start-time list for the times list to redraw; after a failed times update it
     * re-sends the unchanged stored list.
     */
    private val mListLoaded = MediatorLiveData<Event<List<Time>>>()
    val listLoaded: LiveData<Event<List<Time>>>
        get() = mListLoaded

    private val mDeleteScheduleAction = MutableLiveData<Event<Unit>>()
    val deleteScheduleAction: LiveData<Event<Unit>>
        get() = mDeleteScheduleAction

    /**
     * The delete use case's results are exposed unchanged; in init a success also fires
     * dataChanged.
     */
    private val deleteResult: LiveData<Result<Boolean>> = deleteScheduleUseCase.observe()
    val deletingResult: LiveData<Result<Boolean>>
        get() = deleteResult

    private val mNotifyAboutDuplicatingTime = MutableLiveData<Event<String>>()
    val notifyAboutDuplicatingTime: LiveData<Event<String>>
        get() = mNotifyAboutDuplicatingTime

    private val mNotifyAboutDuplicatingTemplate = MutableLiveData<Event<String>>()
    val notifyAboutDuplicatingTemplate: LiveData<Event<String>>
        get() = mNotifyAboutDuplicatingTemplate

    /** Days (epoch milliseconds) of the calendar page last loaded. */
    private val mCalendarDates = MediatorLiveData<List<Long>>()
    val calendarDates: LiveData<List<Long>>
        get() = mCalendarDates

    /**
     * These are observed once here; each action's later execute call delivers its results into
     * them, and init merges those results.
     */
    private val titleResult = updateTitleUseCase.observe()
    private val templatesResult = updateTemplatesUseCase.observe()
    private val workTimeResult = updateWorkTimeUseCase.observe()
    private val enableResult = enableScheduleUseCase.observe()
    private val timesResult = updateTimesUseCase.observe()
    private val monthResult = loadCurrentMonthUseCase.observe()
    private val addDayResult = addNewDayToCalendarUseCase.observe()
    private val scheduleResult = updateScheduleUseCase.observe()

    /** The last calendar page asked for, reloaded after a day is added or removed. */
    private var lastDatesRequest: RequestDatesPackage? = null

    /**
     * Formats in the default locale and time zone; addTime uses it to compare start times by hours
     * and minutes alone.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    init {
        // monthResult and scheduleResult are left out of this list, so neither a calendar page
        // load nor a refresh sets the updating state; their errors are forwarded separately below.
        val updating = listOf<LiveData<out Result<Any>>>(
            titleResult, templatesResult, workTimeResult, enableResult, timesResult,
            deleteResult, addDayResult
        )
        for (source in updating) {
            mIsUpdating.addSource(source) { mIsUpdating.value = it == Result.Loading }
            mErrorMessage.addSource(source) { result ->
                if (result is Result.Error) mErrorMessage.value = Event(result.exception)
            }
        }
        mErrorMessage.addSource(monthResult) { result ->
            if (result is Result.Error) mErrorMessage.value = Event(result.exception)
        }

        // Refresh errors reach the error stream here, because scheduleResult is not in the list
        // above.
        mSwipeRefreshing.addSource(scheduleResult) { result ->
            mSwipeRefreshing.value = false
            if (result is Result.Error) mErrorMessage.value = Event(result.exception)
        }

        // A refreshed schedule replaces the whole UiSchedule through applyLoadedSchedule.
        mLiveSchedule.addSource(scheduleResult) { result ->
            (result as? Result.Success)?.data?.let { applyLoadedSchedule(it) }
        }
        // The copy keeps all other fields. While no schedule is held the copy is null, so the
        // value stays null, yet dataChanged still fires.
        mLiveSchedule.addSource(titleResult) { result ->
            (result as? Result.Success)?.data?.let { title ->
                mLiveSchedule.value = mLiveSchedule.value?.copy(title = title)
                mDataChanged.value = Event(Unit)
            }
        }
        mLiveSchedule.addSource(workTimeResult) { result ->
            (result as? Result.Success)?.data?.let { workTime ->
                mLiveSchedule.value = mLiveSchedule.value?.copy(workTime = workTime)
                mDataChanged.value = Event(Unit)
            }
        }
        mLiveSchedule.addSource(enableResult) { result ->
            when (result) {
                is Result.Success -> {
                    mLiveSchedule.value = mLiveSchedule.value?.copy(on = result.data)
                    mDataChanged.value = Event(Unit)
                }
                // Re-post the stored schedule so the switch goes back to the state the server holds.
                is Result.Error -> mLiveSchedule.value = mLiveSchedule.value
                else -> Unit
            }
        }
        mLiveSchedule.addSource(timesResult) { result ->
            when (result) {
                is Result.Success -> {
                    // The new list goes both into the schedule and to listLoaded, so the times
                    // list redraws from server data.
                    mLiveSchedule.value = mLiveSchedule.value?.copy(times = result.data)
                    mListLoaded.value = Event(result.data)
                    mDataChanged.value = Event(Unit)
                }
                is Result.Error -> mListLoaded.value = Event(mLiveSchedule.value?.times ?: emptyList())
                else -> Unit
            }
        }
        mLiveSchedule.addSource(templatesResult) { result ->
            (result as? Result.Success)?.data?.let { applyTemplates(it) }
        }
        mDataChanged.addSource(deleteResult) { result ->
            if (result is Result.Success) mDataChanged.value = Event(Unit)
        }
        // Example: a day sent as 86400 becomes 86400000. The same list is copied into the
        // schedule's dates, so the two stay equal.
        mCalendarDates.addSource(monthResult) { result ->
            (result as? Result.Success)?.data?.let { dates ->
                // The server gives seconds; the calendar works in milliseconds.
                val days = dates.map { it * 1000 }
                mCalendarDates.value = days
                mLiveSchedule.value = mLiveSchedule.value?.copy(dates = days)
            }
        }
        // A calendar change fires dataChanged and reloads the last requested page. If loadMonth
        // was never called, nothing is reloaded.
        mCalendarDates.addSource(addDayResult) { result ->
            if (result is Result.Success) {
                mDataChanged.value = Event(Unit)
                lastDatesRequest?.let { loadCurrentMonthUseCase.execute(it) }
            }
        }
    }

    /**
     * Seeds the screen and the times list. An id of 0 still stores the schedule but raises an
     * error message; onSwipeRefresh refuses to run for it.
     */
    fun setSchedule(schedule: UiSchedule) {
        mLiveSchedule.value = schedule
        mListLoaded.value = Event(schedule.times)
        if (schedule.id == 0L) {
            mErrorMessage.value = Event(Exception("Error with creating the schedule"))
        }
    }

    private fun currentSchedule(): UiSchedule? = mLiveSchedule.value

    /** Returns false and shows a toast when the device is offline. */
    private fun checkNetwork(): Boolean {
        if (!networkUtils.hasNetworkConnection()) {
            FileLog.d("No network connection, schedule is not changed.")
            mToastMessage.value = Event(R.string.connect_to_internet_and_try_again)
            return false
        }
        return true
    }

    /**
     * Unlike checkNetwork, an offline refresh shows no toast and only stops the spinner. Nothing
     * is refreshed until a schedule with a non-zero id is held.
     */
    fun onSwipeRefresh() {
        val schedule = currentSchedule()
        if (schedule == null || schedule.id == 0L || !networkUtils.hasNetworkConnection()) {
            mSwipeRefreshing.value = false
            return
        }
        mSwipeRefreshing.value = true
        updateScheduleUseCase.execute(schedule.id)
    }

    /**
     * Builds a fresh UiSchedule from the server record. Templates and calendar dates are not in
     * that record, so they are carried over from the held schedule, or left empty when none is
     * held. A null title becomes empty, and a null work time becomes 0.
     */
    private fun applyLoadedSchedule(loaded: Schedule) {
        val times = loaded.times.map { toTimeOfDay(it) }
        val old = currentSchedule()
        mLiveSchedule.value = UiSchedule(
            loaded.filteredTemplateCount,
            loaded.id,
            loaded.on,
            loaded.organization,
            loaded.restrictedAccess,
            times,
            loaded.title ?: "",
            loaded.totalTemplateCount,
            loaded.user,
            loaded.workTime ?: 0L,
            old?.templates ?: arrayListOf(),
            old?.dates ?: arrayListOf()
        )
        mListLoaded.value = Event(times)
    }

    /** Server times are seconds; keep only the time of day, in milliseconds, as UpdateTimesUseCase does. */
    private fun toTimeOfDay(time: Time): Time {
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.time = Date(time.time * 1000)
        // Calendar.set(year, month, day) moves the moment onto the epoch's first day and keeps the
        // clock time in the default zone. In a UTC zone, 90000 s falls on the second day at 01:00
        // and becomes 3600000 ms, which is 01:00.
        cal[1970, 0] = 1
        return Time(time.id, time.on, cal.timeInMillis)
    }

    /**
     * Only the template ids and the total count are taken from the response; filteredTemplateCount
     * and the other fields stay as held.
     */
    private fun applyTemplates(response: ScheduleResponse) {
        val single = response.schedule
        mLiveSchedule.value = currentSchedule()?.copy(
            templates = single.templates.map { it.id },
            totalTemplateCount = single.totalTemplateCount
        )
        mDataChanged.value = Event(Unit)
    }

    fun changeTitle(title: String) {
        val schedule = currentSchedule() ?: return
        // A blank title is rejected before the network check, so it never reaches the server and
        // no toast is shown.
        if (title.isBlank()) {
            mErrorText.value = Event(R.string.field_mustnot_be_empty)
            return
        }
        if (!checkNetwork()) return
        updateTitleUseCase.execute(TitleUpdatePackage(schedule.id, title))
    }

    /** The work time is sent in seconds. */
    fun setWorkTime(day: Int, hour: Int, minute: Int) {
        val schedule = currentSchedule() ?: return
        if (!checkNetwork()) return
        // Example: 1 day, 2 h and 30 min give 86400 + 7200 + 1800 = 95400 s. The L literals make
        // the sum a Long.
        val seconds = day * 86400L + hour * 3600L + minute * 60L
        updateWorkTimeUseCase.execute(WorkTimeUpdatePackage(schedule.id, seconds))
    }

    override fun onDeleteWorkTimeClicked() {
        val schedule = currentSchedule() ?: return
        if (!checkNetwork()) return
        // A null work time in the package asks the server to clear it; the held schedule changes
        // only when the result carries non-null data.
        updateWorkTimeUseCase.execute(WorkTimeUpdatePackage(schedule.id, null))
    }

    override fun toggleEnableSchedule(on: Boolean) {
        val schedule = currentSchedule() ?: return
        // Setting the switch from the bound value calls back here; only a real change is sent.
        if (schedule.on == on) return
        if (!checkNetwork()) {
            // Re-posting the unchanged schedule lets the bound switch return to the stored state.
            mLiveSchedule.value = schedule
            return
        }
        enableScheduleUseCase.execute(OnUpdatePackage(schedule.id, on))
    }

    /** Adds a start time (milliseconds, time of day) unless the same HH:mm is already there. */
    fun addTime(time: Long) {
        val schedule = currentSchedule() ?: return
        val text = timeFormat.format(Date(time))
        // Duplicates are found by their HH:mm text, so seconds are ignored: 09:00:30 clashes with
        // 09:00. This check runs before the network check.
        if (schedule.times.any { timeFormat.format(Date(it.time)) == text }) {
            mNotifyAboutDuplicatingTime.value = Event(text)
            return
        }
        if (!checkNetwork()) return
        val times = schedule.times.toMutableList()
        // A new time goes out with id 0 and switched on. The whole list is sent, and the server's
        // reply replaces the held list.
        times.add(Time(0, true, time))
        updateTimesUseCase.execute(TimesUpdatePackage(schedule.id, times))
    }

    fun deleteStartTime(item: Time) {
        val schedule = currentSchedule() ?: return
        if (!checkNetwork()) return
        // An entry is removed only when both its id and its time match, which keeps apart entries
        // that share an id.
        val times = schedule.times.filterNot { it.id == item.id && it.time == item.time }.toMutableList()
        updateTimesUseCase.execute(TimesUpdatePackage(schedule.id, times))
    }

    fun toggleEnableStartTime(isChecked: Boolean, position: Int) {
        val schedule = currentSchedule() ?: return
        // There is no network check here. A position outside the list is ignored, and only the
        // entry at that position gets the new on flag.
        if (position !in schedule.times.indices) return
        val times = schedule.times.mapIndexed { index, time ->
            if (index == position) Time(time.id, isChecked, time.time) else time
        }.toMutableList()
        updateTimesUseCase.execute(TimesUpdatePackage(schedule.id, times))
    }

    fun addTemplate(templateId: Long) {
        val schedule = currentSchedule() ?: return
        if (schedule.templates.contains(templateId)) {
            // The message gets the id with a # in front, for example #42.
            mNotifyAboutDuplicatingTemplate.value = Event("#$templateId")
            return
        }
        if (!checkNetwork()) return
        // addTemplate fills the package's first list and removeTemplate the second; each sends
        // only the one id.
        updateTemplatesUseCase.execute(TemplatesUpdatePackage(schedule.id, mutableListOf(templateId), mutableListOf()))
    }

    fun removeTemplate(templateId: Long) {
        val schedule = currentSchedule() ?: return
        if (!checkNetwork()) return
        updateTemplatesUseCase.execute(TemplatesUpdatePackage(schedule.id, mutableListOf(), mutableListOf(templateId)))
    }

    fun onDeleteScheduleClicked() {
        val schedule = currentSchedule() ?: return
        if (!checkNetwork()) return
        deleteScheduleUseCase.execute(schedule)
    }

    /** Loads the calendar days between from and till (milliseconds). */
    fun loadMonth(from: Long, till: Long) {
        val schedule = currentSchedule() ?: return
        // The package takes till before from. The request is kept so that a calendar change can
        // reload this same page. No network check is done here.
        val request = RequestDatesPackage(schedule.id, till, from)
        lastDatesRequest = request
        loadCurrentMonthUseCase.execute(request)
    }

    /** A calendar day: a marked day is removed from the schedule, an unmarked one added. */
    override fun dateClicked(date: Long) {
        val schedule = currentSchedule() ?: return
        if (!checkNetwork()) return
        // Marked days come only from the last loaded page, so a tapped day outside that page is
        // treated as an add.
        val marked = mCalendarDates.value ?: emptyList()
        // Days are compared by local midnight, so a marked value at 10:00 and a tap at 00:00 on
        // the same day match. A match sends the stored marked value for removal; otherwise the
        // tapped value is sent for adding.
        val sameDay = marked.firstOrNull { dayStart(it) == dayStart(date) }
        val pack = if (sameDay != null) {
            CalendarUpdatePackage(schedule.id, emptyList(), listOf(sameDay))
        } else {
            CalendarUpdatePackage(schedule.id, listOf(date), emptyList())
        }
        addNewDayToCalendarUseCase.execute(pack)
    }

    /**
     * Truncates to midnight in the default zone: 14:35:20.500 on a day becomes 00:00:00.000 of
     * that same day.
     */
    private fun dayStart(millis: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /**
     * These handlers only post one-shot events for the fragments to open dialogs or screens;
     * nothing is sent to the server.
     */
    override fun onAddTimeClicked() {
        mAddTimeAction.value = Event(Unit)
    }

    override fun onCreateTemplateClicked(scheduleId: Long) {
        mCreateTemplateAction.value = Event(scheduleId)
    }

    override fun onAttachTemplateClicked(schedule: UiSchedule) {
        mAttachAllTemplatesAction.value = Event(schedule)
    }

    override fun openChangeWorkTimeDialog(workTime: Long) {
        mChangeWorkTimeAction.value = Event(workTime)
    }

    override fun openDeleteScheduleDialog() {
        mDeleteScheduleAction.value = Event(Unit)
    }

    override fun openChangeTitleDialog(scheduleTitle: String) {
        mOpenTitleChangeAction.value = Event(scheduleTitle)
    }

    override fun openAllTemplatesWindow(scheduleId: Long) {
        mOpenAllTemplatesAction.value = Event(scheduleId)
    }
}
