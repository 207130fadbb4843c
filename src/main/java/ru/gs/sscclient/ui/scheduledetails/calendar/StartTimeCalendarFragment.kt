/*
 * Wires the calendar widget to the shared view model in both directions. A month change calls
 * loadMonth, whose result arrives in calendarDates and is drawn as marked days, and a day tap goes
 * to dateClicked. The first page is requested once the view exists, using the widget's current
 * month bounds.
 */
package ru.gs.sscclient.ui.scheduledetails.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import ru.gs.calendarlibrary.CalendarView
import ru.gs.sscclient.databinding.StartTimeCalendarViewBinding
import ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel

/**
 * Month calendar of the schedule's days, placed in the detail screen's layout. It shares
 * ScheduleDetailViewModel with that screen (its parent fragment); a tap on a day adds it to the
 * schedule or removes it. The calendar is disabled while the schedule has no start times.
 */
class StartTimeCalendarFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ScheduleDetailViewModel
    private lateinit var binding: StartTimeCalendarViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the parent fragment, so this calendar and the detail screen share one
        // instance; requireParentFragment throws if this fragment is not nested.
        viewModel = ViewModelProviders.of(requireParentFragment(), viewModelFactory)
            .get(ScheduleDetailViewModel::class.java)
        binding = StartTimeCalendarViewBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendar = binding.calendarView
        calendar.setOnDayClickListener(CalendarView.OnDayClickListener { day -> viewModel.dateClicked(day) })
        calendar.setOnMonthChangeListener(CalendarView.OnMonthChangeListener { from, till -> viewModel.loadMonth(from, till) })

        viewModel.liveSchedule.observe(viewLifecycleOwner) { schedule ->
            binding.timesListEmpty = schedule.times.isEmpty()
        }
        viewModel.calendarDates.observe(viewLifecycleOwner) { dates ->
            calendar.setMarkedDays(dates)
        }
        // If no schedule is held yet, loadMonth returns at once, and no page loads until the month
        // changes.
        viewModel.loadMonth(calendar.monthStart, calendar.monthEnd)
    }
}
