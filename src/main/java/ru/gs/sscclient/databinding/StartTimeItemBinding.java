/*
 * Declares the binding type for the start-time list item. It holds final references to four views
 * of R.layout.start_time_item and two bindable values: a Time and a view model. The static inflate
 * and bind methods are the entry points. They pass the layout id to the data-binding runtime,
 * which returns a concrete subclass that implements the abstract setters.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.gs.sscclient.R;
import ru.gs.sscclient.arch.remote.schedules.Time;
import ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel;

public abstract class StartTimeItemBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final ImageButton startTimeDeleteButton;
    @NonNull
    public final SwitchMaterial startTimeSwitch;
    @NonNull
    public final TextView startTimeTv;
    /**
     * Bindable backing fields. The getters return them directly, and only subclass setters assign
     * them.
     */
    @Bindable
    protected Time mTime;
    @Bindable
    protected ScheduleDetailViewModel mViewModel;

    /**
     * Receives the views that the subclass has already located. _localFieldCount tells the base
     * class how many observable fields it tracks.
     */
    protected StartTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guidelineStart
        , ImageButton startTimeDeleteButton
        , SwitchMaterial startTimeSwitch
        , TextView startTimeTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.startTimeDeleteButton = startTimeDeleteButton;
        this.startTimeSwitch = startTimeSwitch;
        this.startTimeTv = startTimeTv;
    }

    /**
     * Implementations store the value and decide whether a rebind follows.
     */
    public abstract void setTime(@Nullable Time Time);

    @Nullable
    public Time getTime() {
        return mTime;
    }

    public abstract void setViewModel(@Nullable ScheduleDetailViewModel ViewModel);

    @Nullable
    public ScheduleDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static StartTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. When attachToRoot is true, the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StartTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding class the runtime builds for the inflated view.
        return ViewDataBinding.<StartTimeItemBinding>inflateInternal(inflater, R.layout.start_time_item, root, attachToRoot, component);
    }
    @NonNull
    public static StartTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StartTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<StartTimeItemBinding>inflateInternal(inflater, R.layout.start_time_item, null, false, component);
    }
    @NonNull
    public static StartTimeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StartTimeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from start_time_item, since that layout id is
        // passed to the runtime.
        return (StartTimeItemBinding)bind(component, view, R.layout.start_time_item);
    }
}
