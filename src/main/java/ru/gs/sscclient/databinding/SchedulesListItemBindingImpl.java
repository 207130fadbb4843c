/*
 * Fills one schedule card from a SchedulesCard and routes three click targets to a
 * SchedulesEventActions handler. Setting either input only sets a dirty bit and requests a rebind;
 * executeBindings reads the card's Schedule, passes its fields to binding adapters, and attaches
 * the click listeners on the first full pass. The handler is read at click time in
 * _internalCallbackOnClick, so replacing it updates no views. No LiveData is watched, so the card
 * is redrawn only when setScheduleCard is called again.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SchedulesListItemBindingImpl extends SchedulesListItemBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all eight views are found by their tags alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;

    public SchedulesListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SchedulesListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (ru.gs.sscclient.widget.NoTouchRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.editScheduleTv.setTag(null);
        this.organizationName.setTag(null);
        this.scheduleCard.setTag(null);
        this.scheduleId.setTag(null);
        this.scheduleOnIv.setTag(null);
        this.scheduleStartTimeRv.setTag(null);
        this.scheduleTemplatesTv.setTag(null);
        this.scheduleTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback102 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 3);
        mCallback100 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        mCallback101 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setEventAction((ru.gs.sscclient.ui.schedules.SchedulesEventActions) variable);
        }
        else if (53 == variableId) {
            setScheduleCard((ru.gs.sscclient.mngrs.schedules.SchedulesCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is tested by no mask in executeBindings, so a new handler triggers a pass that
     * changes no view; clicks still use it because the callback reads mEventAction when it fires.
     */
    public void setEventAction(@Nullable ru.gs.sscclient.ui.schedules.SchedulesEventActions EventAction) {
        this.mEventAction = EventAction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls under mask 0x6, so every new card re-runs all six view updates below.
     */
    public void setScheduleCard(@Nullable ru.gs.sscclient.mngrs.schedules.SchedulesCard ScheduleCard) {
        this.mScheduleCard = ScheduleCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps a card set during binding for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.schedules.SchedulesEventActions eventAction = mEventAction;
        ru.gs.sscclient.mngrs.schedules.SchedulesCard scheduleCard = mScheduleCard;
        java.util.List<ru.gs.sscclient.arch.remote.schedules.Time> scheduleCardScheduleTimes = null;
        boolean scheduleOn = false;
        int scheduleCardScheduleTotalTemplateCount = 0;
        ru.gs.sscclient.arch.remote.schedules.Organization scheduleCardScheduleOrganization = null;
        ru.gs.sscclient.arch.remote.schedules.Schedule scheduleCardSchedule = null;
        java.lang.String scheduleCardScheduleTitle = null;

        // Defaults stand in when the card or its schedule is null: the adapters then get null
        // organization, times and title, false for on and 0 templates, and are still called with
        // those values.
        if ((dirtyFlags & 0x6L) != 0) {



                if (scheduleCard != null) {
                    // read scheduleCard.schedule
                    scheduleCardSchedule = scheduleCard.getSchedule();
                }


                if (scheduleCardSchedule != null) {
                    // read scheduleCard.schedule.on
                    scheduleOn = scheduleCardSchedule.getOn();
                    // read scheduleCard.schedule.organization
                    scheduleCardScheduleOrganization = scheduleCardSchedule.getOrganization();
                    // read scheduleCard.schedule.title
                    scheduleCardScheduleTitle = scheduleCardSchedule.getTitle();
                    // read scheduleCard.schedule.times
                    scheduleCardScheduleTimes = scheduleCardSchedule.getTimes();
                    // read scheduleCard.schedule.totalTemplateCount
                    scheduleCardScheduleTotalTemplateCount = scheduleCardSchedule.getTotalTemplateCount();
                }
        }
        // Listeners are attached only when bit 0x4 is set, which the constructor's invalidateAll
        // ensures.
        if ((dirtyFlags & 0x4L) != 0) {
            this.editScheduleTv.setOnClickListener(mCallback102);
            this.scheduleCard.setOnClickListener(mCallback100);
            this.scheduleStartTimeRv.setOnClickListener(mCallback101);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsBindigAdapterKt.organizationName(this.organizationName, scheduleCardScheduleOrganization);
            // scheduleDuration receives the whole card, which may be null, rather than a field of
            // its schedule.
            ru.gs.sscclient.ui.schedules.SchedulesListBindigAdapterKt.scheduleDuration(this.scheduleId, scheduleCard);
            ru.gs.sscclient.ui.schedules.SchedulesListBindigAdapterKt.onUnless(this.scheduleOnIv, scheduleOn);
            ru.gs.sscclient.ui.schedules.SchedulesListBindigAdapterKt.startTimeChipsItems(this.scheduleStartTimeRv, scheduleCardScheduleTimes);
            ru.gs.sscclient.ui.schedules.SchedulesListBindigAdapterKt.scheduleTemplatesCount(this.scheduleTemplatesTv, scheduleCardScheduleTotalTemplateCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTitle, scheduleCardScheduleTitle);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // scheduleCard.schedule
        ru.gs.sscclient.arch.remote.schedules.Schedule scheduleCardSchedule = null;
        // eventAction != null
        boolean eventActionJavaLangObjectNull = false;
        // scheduleCard != null
        boolean scheduleCardJavaLangObjectNull = false;
        // eventAction
        ru.gs.sscclient.ui.schedules.SchedulesEventActions eventAction = mEventAction;
        // scheduleCard
        ru.gs.sscclient.mngrs.schedules.SchedulesCard scheduleCard = mScheduleCard;
        // scheduleCard.schedule != null
        boolean scheduleCardScheduleJavaLangObjectNull = false;



        // The sources differ in their null checks: the edit text needs only a handler and passes
        // the card even when it is null, while the card and the start-time list need handler, card
        // and schedule, and report the schedule id.
        switch(sourceId) {
            case 3: {
                eventActionJavaLangObjectNull = (eventAction) != (null);
                if (eventActionJavaLangObjectNull) {




                    eventAction.openScheduleDetail(scheduleCard);
                }
                break;
            }
            case 1: {
                eventActionJavaLangObjectNull = (eventAction) != (null);
                scheduleCardJavaLangObjectNull = (scheduleCard) != (null);


                eventActionJavaLangObjectNull = eventActionJavaLangObjectNull & scheduleCardJavaLangObjectNull;
                if (eventActionJavaLangObjectNull) {




                    if (scheduleCard != null) {
                        // read scheduleCard.schedule
                        scheduleCardSchedule = scheduleCard.getSchedule();
                    }


                    scheduleCardScheduleJavaLangObjectNull = (scheduleCardSchedule) != (null);
                    if (scheduleCardScheduleJavaLangObjectNull) {




                        // Example: handler and card set but getSchedule() returns null; the outer
                        // check passes, this one fails, and the click is dropped.
                        eventAction.onScheduleCardClicked(scheduleCardSchedule.getId());
                    }
                }
                break;
            }
            // The start-time list repeats the card's action, so tapping the chips behaves like
            // tapping the card.
            case 2: {
                eventActionJavaLangObjectNull = (eventAction) != (null);
                scheduleCardJavaLangObjectNull = (scheduleCard) != (null);


                eventActionJavaLangObjectNull = eventActionJavaLangObjectNull & scheduleCardJavaLangObjectNull;
                if (eventActionJavaLangObjectNull) {




                    if (scheduleCard != null) {
                        // read scheduleCard.schedule
                        scheduleCardSchedule = scheduleCard.getSchedule();
                    }


                    scheduleCardScheduleJavaLangObjectNull = (scheduleCardSchedule) != (null);
                    if (scheduleCardScheduleJavaLangObjectNull) {




                        eventAction.onScheduleCardClicked(scheduleCardSchedule.getId());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventAction
        flag 1 (0x2L): scheduleCard
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
