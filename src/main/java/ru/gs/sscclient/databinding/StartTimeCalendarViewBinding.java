/*
 * Declares the calendar view and two inputs, a ScheduleDetailViewModel and a boxed TimesListEmpty
 * flag, for the start_time_calendar_view layout, with static factories to inflate or bind it.
 * Setters are abstract and getters return the last stored value, so how the inputs reach the
 * calendar is left to a subclass.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public abstract class StartTimeCalendarViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ru.gs.calendarlibrary.CalendarView calendarView;
    @Bindable
    protected ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel mViewModel;
    /**
     * A boxed Boolean, so it is null until a value is set, and callers unboxing getTimesListEmpty
     * must allow for that.
     */
    @Bindable
    protected Boolean mTimesListEmpty;
    protected StartTimeCalendarViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ru.gs.calendarlibrary.CalendarView calendarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
    }
    public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel ViewModel);
    @Nullable
    public ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setTimesListEmpty(@Nullable Boolean TimesListEmpty);
    @Nullable
    public Boolean getTimesListEmpty() {
        return mTimesListEmpty;
    }

    /**
     * The default-component overloads delegate to the overloads taking a component, which call
     * inflateInternal with this layout's id.
     */
    @NonNull
    public static StartTimeCalendarViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StartTimeCalendarViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StartTimeCalendarViewBinding>inflateInternal(inflater, R.layout.start_time_calendar_view, root, attachToRoot, component);
    }
    @NonNull
    public static StartTimeCalendarViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StartTimeCalendarViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StartTimeCalendarViewBinding>inflateInternal(inflater, R.layout.start_time_calendar_view, null, false, component);
    }
    /**
     * Wraps an already inflated start_time_calendar_view root instead of inflating a new one.
     */
    public static StartTimeCalendarViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StartTimeCalendarViewBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (StartTimeCalendarViewBinding)bind(component, view, R.layout.start_time_calendar_view);
    }
}
