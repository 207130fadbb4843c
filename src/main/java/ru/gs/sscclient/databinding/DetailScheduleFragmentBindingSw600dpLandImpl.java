/*
 * Binds the wide landscape layout of the schedule-detail screen to a ScheduleDetailViewModel.
 * Views are located once in the constructor, and executeBindings copies the values of the view
 * model's liveSchedule and swipeRefreshing LiveData into them. The bit set mDirtyFlags, guarded by
 * synchronized(this), records what changed: invalidateAll, setViewModel and the LiveData callbacks
 * routed through onFieldChange set bits and request a rebind, and executeBindings consumes and
 * clears them. User actions flow the other way: ten listener objects, each tagged with a source
 * id, route clicks, pull-to-refresh and the enable switch into the three _internalCallback
 * methods. Those methods call the view model only when one is set.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

/**
 * Implements the three listener interfaces so that each callback object created in the constructor
 * forwards its event here with its own source id, and each event type is dispatched by a single
 * switch to the view model.
 */
public class DetailScheduleFragmentBindingSw600dpLandImpl extends DetailScheduleFragmentBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener, ru.gs.sscclient.generated.callback.OnRefreshListener.Listener, ru.gs.sscclient.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to binding-array slots 16 to 22 for views that are reached only by id and
     * carry no binding tag; mapBindings uses it to fill those slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must agree with the indices cast in the private constructor; for
        // example, the toolbar's slot 16 becomes its last view argument.
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.detail_schedule_scroll, 17);
        sViewsWithIds.put(R.id.start_time, 18);
        sViewsWithIds.put(R.id.start_time_tv, 19);
        sViewsWithIds.put(R.id.start_time_list, 20);
        sViewsWithIds.put(R.id.enabled_schedule_layout, 21);
        sViewsWithIds.put(R.id.schedule_on_tv, 22);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback87;
    /**
     * The numeric suffixes of these fields do not match the source ids: mCallback87 carries id 4,
     * mCallback86 id 3, and so on, as assigned in the constructor, and only the id is seen by the
     * dispatch switches.
     */
    private final android.view.View.OnClickListener mCallback86;
    private final android.view.View.OnClickListener mCallback90;
    private final android.view.View.OnClickListener mCallback88;
    private final android.view.View.OnClickListener mCallback91;
    private final android.view.View.OnClickListener mCallback89;
    /**
     * Source id 1, the only refresh listener, so _internalCallbackOnRefresh does not need to check
     * its sourceId.
     */
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback84;
    /**
     * Source id 9, attached to the enable switch; its events go to
     * _internalCallbackOnCheckedChanged.
     */
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback92;
    private final android.view.View.OnClickListener mCallback85;
    private final android.view.View.OnClickListener mCallback93;

    /**
     * mapBindings walks the root view once and returns a 23-element array, slots 0 to 22, filled
     * from the views' binding tags and from sViewsWithIds.
     */
    public DetailScheduleFragmentBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the view type the base class expects; a wrong slot index here would
     * surface as a ClassCastException at inflation.
     */
    private DetailScheduleFragmentBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, liveSchedule as id 0 and swipeRefreshing
        // as id 1 in onFieldChange; one view argument is null, so that base-class field has no
        // view in this layout.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , null
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            );
        // Clears the tags that mapBindings used to locate these views, so they no longer hold
        // binding markers; views found by id through sViewsWithIds are not touched.
        this.addStartTimeButton.setTag(null);
        this.addTemplatesButton.setTag(null);
        this.authorOfSchedule.setTag(null);
        this.createTemplatesButton.setTag(null);
        this.deadlineField.setTag(null);
        this.deadlineTv.setTag(null);
        this.deleteDeadline.setTag(null);
        this.deleteScheduleField.setTag(null);
        this.enabledScheduleSwitch.setTag(null);
        // Slot 0 is the root LinearLayout; it gets no base-class field and is kept here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orgOfSchedule.setTag(null);
        this.refreshSchedule.setTag(null);
        this.scheduledNameTv.setTag(null);
        this.scheduledTitle.setTag(null);
        this.templatesField.setTag(null);
        this.templatesTv.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback87 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 4);
        // Each callback keeps a reference to this binding and a source id from 1 to 10, unique
        // within its event type; the matching _internalCallback switch uses that id to pick the
        // action.
        mCallback86 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 3);
        mCallback90 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 7);
        mCallback88 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 5);
        mCallback91 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 8);
        mCallback89 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 6);
        mCallback84 = new ru.gs.sscclient.generated.callback.OnRefreshListener(this, 1);
        mCallback92 = new ru.gs.sscclient.generated.callback.OnCheckedChangeListener(this, 9);
        mCallback85 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        mCallback93 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 10);
        // Runs last, after every callback field is assigned, so the first binding pass attaches
        // real listeners.
        invalidateAll();
    }

    /**
     * Marks everything dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone is enough: both masks 0x19 and 0x1a contain it, so every block in
                // executeBindings runs, including the listener block that only 0x10 opens; it also
                // replaces the all-ones initial value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting to be consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that writers use, so a bit set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id: 2 routes to setAppAccount and 81 to setViewModel; any
     * other id returns false to tell the caller this binding has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAppAccount((ru.gs.sscclient.mymodels.AppAccount) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only assigns the field; unlike setViewModel, it sets no dirty bit and requests no rebind.
     */
    @Override
    public void setAppAccount(@Nullable ru.gs.sscclient.mymodels.AppAccount AppAccount) {
        this.mAppAccount = AppAccount;
    }

    /**
     * Setting or replacing the view model sets flag 3 (0x8), which lies in both 0x19 and 0x1a, so
     * the next pass re-reads liveSchedule and swipeRefreshing and re-registers their observers on
     * the new instances.
     */
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that property 81, the view model, has changed, before
        // the rebind is requested.
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits; localFieldId is the slot passed to
     * updateLiveDataRegistration, and a true result makes the caller schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveSchedule((androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule>) object, fieldId);
            case 1 :
                return onChangeViewModelSwipeRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId 0, meaning the whole value changed, so flag 0 (0x1) is
     * set and only the schedule block of executeBindings will run.
     */
    private boolean onChangeViewModelLiveSchedule(androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> ViewModelLiveSchedule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the refreshing flag: fieldId 0 sets flag 1 (0x2), which only the 0x1a mask
     * picks up.
     */
    private boolean onChangeViewModelSwipeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSwipeRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Consumes the dirty bits and pushes view-model data into the views, reading each source only
     * when its bit or a parent bit is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags in one locked step, so a change arriving during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model, its LiveData or the
        // current value is null.
        java.lang.String viewModelLiveScheduleTitle = null;
        int viewModelLiveScheduleTotalTemplateCount = 0;
        boolean viewModelLiveScheduleOn = false;
        ru.gs.sscclient.arch.remote.schedules.UiSchedule viewModelLiveScheduleGetValue = null;
        ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;
        boolean viewModelSwipeRefreshingGetValue = false;
        ru.gs.sscclient.arch.remote.schedules.User viewModelLiveScheduleUser = null;
        java.lang.Long viewModelLiveScheduleWorkTime = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSwipeRefreshing = null;
        androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule = null;
        ru.gs.sscclient.arch.remote.schedules.Organization viewModelLiveScheduleOrganization = null;
        boolean viewModelLiveScheduleWorkTimeLongZero = false;

        // Mask 0x19 covers liveSchedule (0x1), viewModel (0x8) and invalidateAll (0x10); for
        // example, a swipeRefreshing change alone sets 0x2, and 0x2 & 0x19 is 0, so this block is
        // skipped.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getLiveSchedule()
                    viewModelLiveSchedule = viewModel.getLiveSchedule();
                }
                // Moves observer slot 0 onto the LiveData the current view model returns, dropping
                // any earlier one; with a null view model, the slot ends up observing nothing.
                updateLiveDataRegistration(0, viewModelLiveSchedule);


                if (viewModelLiveSchedule != null) {
                    // read viewModel.liveSchedule.getValue()
                    viewModelLiveScheduleGetValue = viewModelLiveSchedule.getValue();
                }


                // With a null schedule value, every field keeps its default: null title, user,
                // organization and workTime, 0 templates and off.
                if (viewModelLiveScheduleGetValue != null) {
                    // read viewModel.liveSchedule.getValue().user
                    viewModelLiveScheduleUser = viewModelLiveScheduleGetValue.getUser();
                    // read viewModel.liveSchedule.getValue().organization
                    viewModelLiveScheduleOrganization = viewModelLiveScheduleGetValue.getOrganization();
                    // read viewModel.liveSchedule.getValue().title
                    viewModelLiveScheduleTitle = viewModelLiveScheduleGetValue.getTitle();
                    // read viewModel.liveSchedule.getValue().getTotalTemplateCount()
                    viewModelLiveScheduleTotalTemplateCount = viewModelLiveScheduleGetValue.getTotalTemplateCount();
                    // read viewModel.liveSchedule.getValue().on
                    viewModelLiveScheduleOn = viewModelLiveScheduleGetValue.getOn();
                    // read viewModel.liveSchedule.getValue().workTime
                    viewModelLiveScheduleWorkTime = viewModelLiveScheduleGetValue.getWorkTime();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveSchedule.getValue().workTime)
                    viewModelLiveScheduleWorkTimeLongZero = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveScheduleWorkTime) != 0;
        }
        // Mask 0x1a covers swipeRefreshing (0x2), viewModel (0x8) and invalidateAll (0x10), so a
        // schedule change alone (0x1) leaves this block out.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.swipeRefreshing
                    viewModelSwipeRefreshing = viewModel.getSwipeRefreshing();
                }
                // Same as slot 0 but for the refreshing LiveData, which onFieldChange handles as
                // local id 1.
                updateLiveDataRegistration(1, viewModelSwipeRefreshing);


                // safeUnbox turns a null Boolean into false, so an unset value leaves the refresh
                // indicator hidden.
                if (viewModelSwipeRefreshing != null) {
                    // read viewModel.swipeRefreshing.getValue()
                    viewModelSwipeRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwipeRefreshing.getValue());
                }
        }
        // Only bit 0x10 opens this block, and only invalidateAll sets it, so the listeners are
        // attached on the first pass and then stay, since the callback objects never change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.addStartTimeButton.setOnClickListener(mCallback91);
            this.addTemplatesButton.setOnClickListener(mCallback88);
            this.createTemplatesButton.setOnClickListener(mCallback87);
            this.deadlineField.setOnClickListener(mCallback89);
            this.deleteDeadline.setOnClickListener(mCallback90);
            this.deleteScheduleField.setOnClickListener(mCallback93);
            // Passing null as the inverse listener means the switch state is not written back into
            // any binding variable; user toggles reach the view model only through mCallback92.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners((com.google.android.material.switchmaterial.SwitchMaterial) this.enabledScheduleSwitch, mCallback92, (androidx.databinding.InverseBindingListener)null);
            this.refreshSchedule.setOnRefreshListener(mCallback84);
            // The colour list comes from the swipe_refresh array resource of the view's own
            // resources and is set once, together with the listeners.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.setSwipeRefreshColors(this.refreshSchedule, this.refreshSchedule.getResources().getIntArray(R.array.swipe_refresh));
            this.scheduledTitle.setOnClickListener(mCallback85);
            this.templatesField.setOnClickListener(mCallback86);
        }
        // Pushes the values read under the 0x19 mask; these run even when the schedule is null, in
        // which case the defaults above are applied.
        if ((dirtyFlags & 0x19L) != 0) {

            ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsBindigAdapterKt.setAuthorName(this.authorOfSchedule, viewModelLiveScheduleUser);
            ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsBindigAdapterKt.setWorkTime(this.deadlineTv, viewModelLiveScheduleWorkTime);
            // The flag is false when workTime is null or 0; safeUnbox maps null to 0. For example,
            // null gives false, while a workTime of 90 gives true.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.deleteDeadline, viewModelLiveScheduleWorkTimeLongZero);
            // Because the checked-change listener was attached in the earlier block, a state
            // change made here while it differs from the switch's current state also reaches
            // toggleEnableSchedule.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked((com.google.android.material.switchmaterial.SwitchMaterial) this.enabledScheduleSwitch, viewModelLiveScheduleOn);
            ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsBindigAdapterKt.setOrganizationName(this.orgOfSchedule, viewModelLiveScheduleOrganization);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduledNameTv, viewModelLiveScheduleTitle);
            ru.gs.sscclient.ui.schedules.SchedulesListBindigAdapterKt.scheduleTemplatesCount(this.templatesTv, viewModelLiveScheduleTotalTemplateCount);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Uses the value unboxed in the 0x1a block, false when the LiveData or its value is
            // null.
            this.refreshSchedule.setRefreshing(viewModelSwipeRefreshingGetValue);
        }
    }
    /**
     * Dispatches clicks by source id; each case copies mViewModel into a local first, so one click
     * works on a single view-model instance even if setViewModel runs meanwhile, and does nothing
     * when a needed link in the chain is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Create-templates button: passes the schedule id, and only when the view model, the
            // LiveData and its current value are all non-null.
            case 4: {
                // localize variables for thread safety
                // viewModel.liveSchedule.getValue().id
                long viewModelLiveScheduleId = 0;
                // viewModel.liveSchedule.getValue()
                ru.gs.sscclient.arch.remote.schedules.UiSchedule viewModelLiveScheduleGetValue = null;
                // viewModel.liveSchedule
                androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModelLiveSchedule != null
                boolean viewModelLiveScheduleJavaLangObjectNull = false;
                // viewModelLiveScheduleGetValue != null
                boolean viewModelLiveScheduleGetValueJavaLangObjectNull = false;
                // viewModel
                ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelLiveSchedule = viewModel.getLiveSchedule();

                    viewModelLiveScheduleJavaLangObjectNull = (viewModelLiveSchedule) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull) {


                        viewModelLiveScheduleGetValue = viewModelLiveSchedule.getValue();

                        viewModelLiveScheduleGetValueJavaLangObjectNull = (viewModelLiveScheduleGetValue) != (null);
                        if (viewModelLiveScheduleGetValueJavaLangObjectNull) {


                            viewModelLiveScheduleId = viewModelLiveScheduleGetValue.getId();

                            viewModel.onCreateTemplateClicked(viewModelLiveScheduleId);
                        }
                    }
                }
                break;
            }
            // Templates field: same null chain as id 4, then opens the list of all templates for
            // this schedule id.
            case 3: {
                // localize variables for thread safety
                // viewModel.liveSchedule.getValue().id
                long viewModelLiveScheduleId = 0;
                // viewModel.liveSchedule.getValue()
                ru.gs.sscclient.arch.remote.schedules.UiSchedule viewModelLiveScheduleGetValue = null;
                // viewModel.liveSchedule
                androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModelLiveSchedule != null
                boolean viewModelLiveScheduleJavaLangObjectNull = false;
                // viewModelLiveScheduleGetValue != null
                boolean viewModelLiveScheduleGetValueJavaLangObjectNull = false;
                // viewModel
                ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelLiveSchedule = viewModel.getLiveSchedule();

                    viewModelLiveScheduleJavaLangObjectNull = (viewModelLiveSchedule) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull) {


                        viewModelLiveScheduleGetValue = viewModelLiveSchedule.getValue();

                        viewModelLiveScheduleGetValueJavaLangObjectNull = (viewModelLiveScheduleGetValue) != (null);
                        if (viewModelLiveScheduleGetValueJavaLangObjectNull) {


                            viewModelLiveScheduleId = viewModelLiveScheduleGetValue.getId();

                            viewModel.openAllTemplatesWindow(viewModelLiveScheduleId);
                        }
                    }
                }
                break;
            }
            // Delete-deadline button: needs only a non-null view model and passes no schedule
            // data.
            case 7: {
                // localize variables for thread safety
                // viewModel
                ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDeleteWorkTimeClicked();
                }
                break;
            }
            // Add-templates button: unlike ids 3 and 4, the current schedule value is not
            // null-checked, so onAttachTemplateClicked can receive null before any schedule has
            // loaded.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;
                // viewModel.liveSchedule
                androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule = null;
                // viewModelLiveSchedule != null
                boolean viewModelLiveScheduleJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelLiveSchedule = viewModel.getLiveSchedule();

                    viewModelLiveScheduleJavaLangObjectNull = (viewModelLiveSchedule) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull) {


                        viewModel.onAttachTemplateClicked(viewModelLiveSchedule.getValue());
                    }
                }
                break;
            }
            // Add-start-time button: needs only a non-null view model.
            case 8: {
                // localize variables for thread safety
                // viewModel
                ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onAddTimeClicked();
                }
                break;
            }
            // Deadline field: the schedule value is null-checked but its workTime is passed as is,
            // so openChangeWorkTimeDialog can receive a null Long.
            case 6: {
                // localize variables for thread safety
                // viewModel.liveSchedule.getValue().workTime
                java.lang.Long viewModelLiveScheduleWorkTime = null;
                // viewModel.liveSchedule
                androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModelLiveSchedule != null
                boolean viewModelLiveScheduleJavaLangObjectNull = false;
                // viewModelLiveScheduleGetValue
                ru.gs.sscclient.arch.remote.schedules.UiSchedule viewModelLiveScheduleGetValue = null;
                // viewModelLiveScheduleGetValue != null
                boolean viewModelLiveScheduleGetValueJavaLangObjectNull = false;
                // viewModel
                ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelLiveSchedule = viewModel.getLiveSchedule();

                    viewModelLiveScheduleJavaLangObjectNull = (viewModelLiveSchedule) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull) {


                        viewModelLiveScheduleGetValue = viewModelLiveSchedule.getValue();

                        viewModelLiveScheduleGetValueJavaLangObjectNull = (viewModelLiveScheduleGetValue) != (null);
                        if (viewModelLiveScheduleGetValueJavaLangObjectNull) {


                            viewModelLiveScheduleWorkTime = viewModelLiveScheduleGetValue.getWorkTime();

                            viewModel.openChangeWorkTimeDialog(viewModelLiveScheduleWorkTime);
                        }
                    }
                }
                break;
            }
            // Schedule title: passes the current title, which may itself be null, to the rename
            // dialog, and only when the schedule value is present.
            case 2: {
                // localize variables for thread safety
                // viewModel.liveSchedule.getValue().title
                java.lang.String viewModelLiveScheduleTitle = null;
                // viewModel.liveSchedule.getValue()
                ru.gs.sscclient.arch.remote.schedules.UiSchedule viewModelLiveScheduleGetValue = null;
                // viewModel.liveSchedule
                androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModelLiveSchedule != null
                boolean viewModelLiveScheduleJavaLangObjectNull = false;
                // viewModelLiveScheduleGetValue != null
                boolean viewModelLiveScheduleGetValueJavaLangObjectNull = false;
                // viewModel
                ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelLiveSchedule = viewModel.getLiveSchedule();

                    viewModelLiveScheduleJavaLangObjectNull = (viewModelLiveSchedule) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull) {


                        viewModelLiveScheduleGetValue = viewModelLiveSchedule.getValue();

                        viewModelLiveScheduleGetValueJavaLangObjectNull = (viewModelLiveScheduleGetValue) != (null);
                        if (viewModelLiveScheduleGetValueJavaLangObjectNull) {


                            viewModelLiveScheduleTitle = viewModelLiveScheduleGetValue.getTitle();

                            viewModel.openChangeTitleDialog(viewModelLiveScheduleTitle);
                        }
                    }
                }
                break;
            }
            // Delete-schedule field: needs only a non-null view model.
            case 10: {
                // localize variables for thread safety
                // viewModel
                ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openDeleteScheduleDialog();
                }
                break;
            }
        }
    }
    /**
     * The sourceId is not checked because id 1 is the only refresh source; a null view model makes
     * the swipe a no-op.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSwipeRefresh();
        }
    }
    /**
     * The button and the sourceId are not used; only the new checked state is forwarded, and only
     * when a view model is set.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.toggleEnableSchedule(callbackArg_1);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x10. Bit
     * 2 (0x4) appears in no mask here, so setting it would trigger nothing.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.liveSchedule
        flag 1 (0x2L): viewModel.swipeRefreshing
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
