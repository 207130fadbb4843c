/*
 * Declares the views and the two inputs of one schedule card, a SchedulesCard and a
 * SchedulesEventActions handler, plus static factories that inflate or bind the
 * schedules_list_item layout. The constructor only stores view references; the setters are
 * abstract, so a subclass decides how a new card or handler reaches the views, while the getters
 * return the last stored value.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public abstract class SchedulesListItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView editScheduleTv;
    @NonNull
    public final android.widget.TextView organizationName;
    @NonNull
    public final com.google.android.material.card.MaterialCardView scheduleCard;
    @NonNull
    public final android.widget.TextView scheduleId;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView scheduleOnIv;
    @NonNull
    public final ru.gs.sscclient.widget.NoTouchRecyclerView scheduleStartTimeRv;
    @NonNull
    public final android.widget.TextView scheduleTemplatesTv;
    @NonNull
    public final android.widget.TextView scheduleTitle;
    @Bindable
    protected ru.gs.sscclient.mngrs.schedules.SchedulesCard mScheduleCard;
    @Bindable
    protected ru.gs.sscclient.ui.schedules.SchedulesEventActions mEventAction;
    /**
     * The parameter order must match the order in which a subclass passes views out of its
     * bindings array; _localFieldCount tells the base class how many observable fields it tracks.
     */
    protected SchedulesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView editScheduleTv
        , android.widget.TextView organizationName
        , com.google.android.material.card.MaterialCardView scheduleCard
        , android.widget.TextView scheduleId
        , androidx.appcompat.widget.AppCompatImageView scheduleOnIv
        , ru.gs.sscclient.widget.NoTouchRecyclerView scheduleStartTimeRv
        , android.widget.TextView scheduleTemplatesTv
        , android.widget.TextView scheduleTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editScheduleTv = editScheduleTv;
        this.organizationName = organizationName;
        this.scheduleCard = scheduleCard;
        this.scheduleId = scheduleId;
        this.scheduleOnIv = scheduleOnIv;
        this.scheduleStartTimeRv = scheduleStartTimeRv;
        this.scheduleTemplatesTv = scheduleTemplatesTv;
        this.scheduleTitle = scheduleTitle;
    }
    public abstract void setScheduleCard(@Nullable ru.gs.sscclient.mngrs.schedules.SchedulesCard ScheduleCard);
    @Nullable
    public ru.gs.sscclient.mngrs.schedules.SchedulesCard getScheduleCard() {
        return mScheduleCard;
    }
    public abstract void setEventAction(@Nullable ru.gs.sscclient.ui.schedules.SchedulesEventActions EventAction);
    @Nullable
    public ru.gs.sscclient.ui.schedules.SchedulesEventActions getEventAction() {
        return mEventAction;
    }

    /**
     * Delegates to the component overload with the default component, keeping root and
     * attachToRoot as given.
     */
    @NonNull
    public static SchedulesListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SchedulesListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SchedulesListItemBinding>inflateInternal(inflater, R.layout.schedules_list_item, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root is not attached to any
     * view group.
     */
    @NonNull
    public static SchedulesListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SchedulesListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SchedulesListItemBinding>inflateInternal(inflater, R.layout.schedules_list_item, null, false, component);
    }
    /**
     * bind wraps an already inflated schedules_list_item view instead of inflating a new one.
     */
    public static SchedulesListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SchedulesListItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (SchedulesListItemBinding)bind(component, view, R.layout.schedules_list_item);
    }
}
