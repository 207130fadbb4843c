/*
 * Keeps the schedule detail screen in step with ScheduleDetailViewModel. Two LiveData sources, the
 * schedule and the swipe-refresh flag, are observed, and each change sets a bit in mDirtyFlags.
 * executeBindings later copies the current values onto the views. Clicks, pull-to-refresh and the
 * enable switch go through callback objects built once in the constructor; each carries a numeric
 * source id and calls back into one of the three _internalCallback methods, which read mViewModel
 * at event time and forward to it. Dirty bits are changed under synchronized(this), so a setter on
 * another thread and a running binding pass do not lose each other's updates.
 */
package ru.gs.sscclient.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.gs.sscclient.R;

/**
 * Implements all three callback Listener interfaces, so this one instance is the target of every
 * callback object created in the constructor.
 */
public class DetailScheduleFragmentBindingImpl extends DetailScheduleFragmentBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener, ru.gs.sscclient.generated.callback.OnRefreshListener.Listener, ru.gs.sscclient.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * No included layouts take part, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go to fixed slots 16 to 21 of the
        // bindings array; slots 0 to 15 hold the root and the expression-bound views that the
        // constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.detail_schedule_scroll, 17);
        sViewsWithIds.put(R.id.textView6, 18);
        sViewsWithIds.put(R.id.start_time_list, 19);
        sViewsWithIds.put(R.id.enabled_schedule_layout, 20);
        sViewsWithIds.put(R.id.schedule_on_tv, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback6;
    /**
     * The number in each callback field name does not match the source id it is created with. For
     * example, mCallback6 carries source id 4, so trace a click through the constructor, not
     * through the field name.
     */
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback5;
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback3;
    private final CompoundButton.OnCheckedChangeListener mCallback12;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback11;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Resolves all views first through mapBindings and then hands the resulting array to the
     * private constructor.
     */
    public DetailScheduleFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, covering slots 0 to 21 as read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DetailScheduleFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots observed: slot 0 for the schedule and slot 1 for
        // swipeRefreshing, matching the cases in onFieldChange.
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
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.cardview.widget.CardView) null
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            );
        // Each view found through its tag gets its tag reset to null afterwards; mboundView0, the
        // root LinearLayout, is kept only in this class because the base class has no field for
        // it.
        this.addStartTimeButton.setTag(null);
        this.addTemplatesButton.setTag(null);
        this.authorOfSchedule.setTag(null);
        this.createTemplatesButton.setTag(null);
        this.deadlineField.setTag(null);
        this.deadlineTv.setTag(null);
        this.deleteDeadline.setTag(null);
        this.deleteScheduleField.setTag(null);
        this.enabledScheduleSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orgOfSchedule.setTag(null);
        this.refreshSchedule.setTag(null);
        this.scheduledNameTv.setTag(null);
        this.scheduledTitle.setTag(null);
        this.templatesField.setTag(null);
        this.templatesTv.setTag(null);
        // Records this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback6 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 4);
        // Each callback keeps this binding plus a source id, and the id selects the branch in
        // _internalCallbackOnClick; for example, mCallback10 with id 8 on addStartTimeButton leads
        // to onAddTimeClicked.
        mCallback9 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 7);
        mCallback5 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 5);
        mCallback1 = new ru.gs.sscclient.generated.callback.OnRefreshListener(this, 1);
        mCallback10 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 8);
        mCallback7 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 6);
        mCallback3 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        mCallback12 = new ru.gs.sscclient.generated.callback.OnCheckedChangeListener(this, 9);
        mCallback4 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 3);
        mCallback11 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 10);
        // Comes after the callbacks exist because the first full pass of executeBindings attaches
        // them to the views; it also replaces the all-ones start value of mDirtyFlags.
        invalidateAll();
    }

    /**
     * mDirtyFlags bits: 0x1 means the schedule LiveData changed, 0x2 means swipeRefreshing
     * changed, 0x8 means the view model was replaced, and 0x10 means a full rebind. Assigning 0x10
     * instead of OR-ing drops other pending bits safely, because 0x10 is part of every mask tested
     * in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Only schedules the view updates; the work itself happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings clears them all at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than the account and view model ids return false, so a caller can tell that
        // the variable does not belong to this layout.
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

    @Override
    public void setAppAccount(@Nullable ru.gs.sscclient.mymodels.AppAccount AppAccount) {
        // Only stores the account; unlike setViewModel, it sets no dirty bit and requests no
        // rebind.
        this.mAppAccount = AppAccount;
    }

    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls under both masks 0x19 and 0x1a, so the next pass reads both LiveData
            // sources from the new model and moves the observers onto them.
            mDirtyFlags |= 0x8L;
        }
        // Notifies property listeners with the same id that setVariable routes to this setter.
        notifyPropertyChanged(81);
        super.requestRebind();
    }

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
    private boolean onChangeViewModelLiveSchedule(androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> ViewModelLiveSchedule, int fieldId) {
        // Only fieldId 0 sets the schedule bit 0x1; any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwipeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSwipeRefreshing, int fieldId) {
        // Same rule for the refresh flag, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them under the lock, so a change that arrives while
        // views are being updated sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at defaults, so a null model, a null LiveData or a null schedule value
        // binds a null title, a count of 0, an unchecked switch and false for the deadline flag.
        androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule = null;
        ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelLiveScheduleValueTitle = null;
        boolean viewModelSwipeRefreshingValue = false;
        ru.gs.sscclient.arch.remote.schedules.User viewModelLiveScheduleValueUser = null;
        long viewModelLiveScheduleValueWorkTimeLong = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSwipeRefreshing = null;
        ru.gs.sscclient.arch.remote.schedules.Organization viewModelLiveScheduleValueOrganization = null;
        ru.gs.sscclient.arch.remote.schedules.UiSchedule viewModelLiveScheduleValue = null;
        java.lang.Long viewModelLiveScheduleValueWorkTime = null;
        boolean viewModelLiveScheduleValue2WorkTime = false;
        int viewModelLiveScheduleValueTotalTemplateCount = 0;
        boolean viewModelLiveScheduleValueOn = false;

        // 0x19 is 0x10 | 0x8 | 0x1. Example: setViewModel leaves 0x8, and 0x8 & 0x19 = 0x8, so the
        // schedule is read again; a refresh change leaves 0x2, and 0x2 & 0x19 = 0, so the schedule
        // views are left alone.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveSchedule
                    viewModelLiveSchedule = viewModel.getLiveSchedule();
                }
                // Registers slot 0 on whatever LiveData the current model returns, so later
                // emissions reach onFieldChange with localFieldId 0; this runs even when the
                // LiveData is null.
                updateLiveDataRegistration(0, viewModelLiveSchedule);


                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelLiveSchedule != null) {
                        // read viewModel.liveSchedule.getValue()
                        viewModelLiveScheduleValue = viewModelLiveSchedule.getValue();
                    }


                    if (viewModelLiveScheduleValue != null) {
                        // read viewModel.liveSchedule.getValue().user
                        viewModelLiveScheduleValueUser = viewModelLiveScheduleValue.getUser();
                        // read viewModel.liveSchedule.getValue().organization
                        viewModelLiveScheduleValueOrganization = viewModelLiveScheduleValue.getOrganization();
                        // read viewModel.liveSchedule.getValue().title
                        viewModelLiveScheduleValueTitle = viewModelLiveScheduleValue.getTitle();
                        // read viewModel.liveSchedule.getValue().totalTemplateCount
                        viewModelLiveScheduleValueTotalTemplateCount = viewModelLiveScheduleValue.getTotalTemplateCount();
                        // read viewModel.liveSchedule.getValue().getOn
                        viewModelLiveScheduleValueOn = viewModelLiveScheduleValue.getOn();
                        // read viewModel.liveSchedule.getValue().workTime
                        viewModelLiveScheduleValueWorkTime = viewModelLiveScheduleValue.getWorkTime();
                    }


                    // The deadline flag is true only for a workTime that is non-null and non-zero:
                    // null and 0 both give false, while workTime 1500 gives true.
                    if (viewModelLiveScheduleValueWorkTime != null) {
                        // read viewModel.liveSchedule.getValue().workTime.longValue()
                        viewModelLiveScheduleValueWorkTimeLong = viewModelLiveScheduleValueWorkTime.longValue();
                    }


                    // read viewModel.liveSchedule.getValue().workTime != null ? viewModel.liveSchedule.getValue().workTime.longValue() : 0l
                    viewModelLiveScheduleValue2WorkTime = (viewModelLiveScheduleValueWorkTime != null ? viewModelLiveScheduleValueWorkTimeLong : 0) != 0L;
                }

        }
        // 0x1a is 0x10 | 0x8 | 0x2, so the refresh state is read again on a full rebind, on a
        // model change or on its own change, but not on a schedule change.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.swipeRefreshing
                    viewModelSwipeRefreshing = viewModel.getSwipeRefreshing();
                }
                // Slot 1 follows the current swipeRefreshing LiveData in the same way slot 0
                // follows the schedule.
                updateLiveDataRegistration(1, viewModelSwipeRefreshing);


                // safeUnbox turns a null Boolean into false, so a LiveData with no value turns the
                // refresh indicator off instead of throwing.
                if (viewModelSwipeRefreshing != null) {
                    // read viewModel.swipeRefreshing.getValue()
                    viewModelSwipeRefreshingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwipeRefreshing.getValue());
                }
        }
        // Listeners and colours are set only on a full rebind, from the constructor or
        // invalidateAll; a model change leaves them in place because each callback reads
        // mViewModel when the event fires.
        if ((dirtyFlags & 0x10L) != 0) {

            this.addStartTimeButton.setOnClickListener(mCallback10);
            this.addTemplatesButton.setOnClickListener(mCallback5);
            this.createTemplatesButton.setOnClickListener(mCallback6);
            this.deadlineField.setOnClickListener(mCallback7);
            this.deleteDeadline.setOnClickListener(mCallback9);
            this.deleteScheduleField.setOnClickListener(mCallback11);
            // Passing a null InverseBindingListener attaches only the checked-change callback and
            // sets up no two-way binding; the cast needs the view to be a SwitchCompat.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners((SwitchCompat) this.enabledScheduleSwitch, mCallback12, (androidx.databinding.InverseBindingListener)null);
            this.refreshSchedule.setOnRefreshListener(mCallback1);
            // The colours come from the swipe_refresh integer array resource of the same view.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.setSwipeRefreshColors(this.refreshSchedule, refreshSchedule.getResources().getIntArray(R.array.swipe_refresh));
            this.scheduledTitle.setOnClickListener(mCallback3);
            this.templatesField.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Whenever the model or the schedule value is null, these adapters receive null user,
            // workTime and organization values.
            ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsBindigAdapterKt.setAuthorName(this.authorOfSchedule, viewModelLiveScheduleValueUser);
            ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsBindigAdapterKt.setWorkTime(this.deadlineTv, viewModelLiveScheduleValueWorkTime);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.deleteDeadline, viewModelLiveScheduleValue2WorkTime);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked((SwitchCompat) this.enabledScheduleSwitch, viewModelLiveScheduleValueOn);
            ru.gs.sscclient.ui.scheduledetails.ScheduleDetailsBindigAdapterKt.setOrganizationName(this.orgOfSchedule, viewModelLiveScheduleValueOrganization);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduledNameTv, viewModelLiveScheduleValueTitle);
            // The template count is 0 when no schedule is loaded.
            ru.gs.sscclient.ui.schedules.SchedulesListBindigAdapterKt.scheduleTemplatesCount(this.templatesTv, viewModelLiveScheduleValueTotalTemplateCount);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.refreshSchedule.setRefreshing(viewModelSwipeRefreshingValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.liveSchedule
        androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel.liveSchedule != null
        boolean viewModelLiveScheduleJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel.liveSchedule.value
        ru.gs.sscclient.arch.remote.schedules.UiSchedule viewModelLiveScheduleValue = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel.liveSchedule.value != null
        boolean viewModelLiveScheduleValueJavaLangObjectNull3 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull4 = false;
        // viewModel.liveSchedule != null
        boolean viewModelLiveScheduleJavaLangObjectNull4 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull5 = false;
        // viewModel.liveSchedule
        androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule5 = null;
        // viewModel.liveSchedule
        androidx.lifecycle.LiveData<ru.gs.sscclient.arch.remote.schedules.UiSchedule> viewModelLiveSchedule6 = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull6 = false;
        // viewModel.liveSchedule != null
        boolean viewModelLiveScheduleJavaLangObjectNull6 = false;
        // viewModel.liveSchedule.value
        ru.gs.sscclient.arch.remote.schedules.UiSchedule viewModelLiveScheduleValue6 = null;
        // viewModel.liveSchedule.value != null
        boolean viewModelLiveScheduleValueJavaLangObjectNull7 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull7 = false;


        // mViewModel was copied into a local once, so a concurrent setViewModel cannot null it
        // between the check and the call; every branch does nothing when the model is null.
        switch(sourceId) {
            // Id 8 comes from mCallback10 on addStartTimeButton.
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull7 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull7) {



        viewModel.onAddTimeClicked();
                }
                break;
            }
            // Id 5 comes from mCallback5 on addTemplatesButton; only the LiveData is null-checked,
            // so onAttachTemplateClicked may receive a null schedule.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull6 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull6) {


                    // viewModel.liveSchedule
                    viewModelLiveSchedule6 = viewModel.getLiveSchedule();

                    // viewModel.liveSchedule != null
                    viewModelLiveScheduleJavaLangObjectNull6 = (viewModelLiveSchedule6) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull6) {


        viewModel.onAttachTemplateClicked(viewModelLiveSchedule6.getValue());
                    }
                }
                break;
            }
            // Id 2 comes from mCallback3 on scheduledTitle; the call is made only when a schedule
            // value exists, and it passes the current title.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull5 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull5) {


                    // viewModel.liveSchedule
                    viewModelLiveSchedule5 = viewModel.getLiveSchedule();

                    // viewModel.liveSchedule != null
                    viewModelLiveScheduleJavaLangObjectNull6 = (viewModelLiveSchedule5) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull6) {


                        // viewModel.liveSchedule.value
                        viewModelLiveScheduleValue6 = viewModelLiveSchedule5.getValue();

                        // viewModel.liveSchedule.value != null
                        viewModelLiveScheduleValueJavaLangObjectNull7 = (viewModelLiveScheduleValue6) != (null);
                        if (viewModelLiveScheduleValueJavaLangObjectNull7) {


        viewModel.openChangeTitleDialog(viewModelLiveScheduleValue6.getTitle());
                        }
                    }
                }
                break;
            }
            // Id 6 comes from mCallback7 on deadlineField; it needs a loaded schedule, and the
            // workTime it passes can itself be null.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {


                    // viewModel.liveSchedule
                    viewModelLiveSchedule = viewModel.getLiveSchedule();

                    // viewModel.liveSchedule != null
                    viewModelLiveScheduleJavaLangObjectNull1 = (viewModelLiveSchedule) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull1) {


                        // viewModel.liveSchedule.value
                        viewModelLiveScheduleValue = viewModelLiveSchedule.getValue();

                        // viewModel.liveSchedule.value != null
                        viewModelLiveScheduleValueJavaLangObjectNull3 = (viewModelLiveScheduleValue) != (null);
                        if (viewModelLiveScheduleValueJavaLangObjectNull3) {


        viewModel.openChangeWorkTimeDialog(viewModelLiveScheduleValue.getWorkTime());
                        }
                    }
                }
                break;
            }
            // Id 4 comes from mCallback6 on createTemplatesButton and passes the schedule id.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {


                    // viewModel.liveSchedule
                    viewModelLiveSchedule = viewModel.getLiveSchedule();

                    // viewModel.liveSchedule != null
                    viewModelLiveScheduleJavaLangObjectNull4 = (viewModelLiveSchedule) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull4) {


                        // viewModel.liveSchedule.value
                        viewModelLiveScheduleValue = viewModelLiveSchedule.getValue();

                        // viewModel.liveSchedule.value != null
                        viewModelLiveScheduleValueJavaLangObjectNull7 = (viewModelLiveScheduleValue) != (null);
                        if (viewModelLiveScheduleValueJavaLangObjectNull7) {


        viewModel.onCreateTemplateClicked(viewModelLiveScheduleValue.getId());
                        }
                    }
                }
                break;
            }
            // Id 10 comes from mCallback11 on deleteScheduleField.
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {



        viewModel.openDeleteScheduleDialog();
                }
                break;
            }
            // Id 7 comes from mCallback9 on deleteDeadline.
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



        viewModel.onDeleteWorkTimeClicked();
                }
                break;
            }
            // Id 3 comes from mCallback4 on templatesField and passes the schedule id.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {


                    // viewModel.liveSchedule
                    viewModelLiveSchedule = viewModel.getLiveSchedule();

                    // viewModel.liveSchedule != null
                    viewModelLiveScheduleJavaLangObjectNull4 = (viewModelLiveSchedule) != (null);
                    if (viewModelLiveScheduleJavaLangObjectNull4) {


                        // viewModel.liveSchedule.value
                        viewModelLiveScheduleValue = viewModelLiveSchedule.getValue();

                        // viewModel.liveSchedule.value != null
                        viewModelLiveScheduleValueJavaLangObjectNull7 = (viewModelLiveScheduleValue) != (null);
                        if (viewModelLiveScheduleValueJavaLangObjectNull7) {


        viewModel.openAllTemplatesWindow(viewModelLiveScheduleValue.getId());
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked because mCallback1 on refreshSchedule, with id 1, is the only
     * refresh source.
     */
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;


        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



        viewModel.onSwipeRefresh();
        }
    }
    /**
     * Only the enable switch (mCallback12, id 9) uses this path; the new checked state in
     * callbackArg_1 is forwarded, while sourceId and callbackArg_0 are not used.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.gs.sscclient.ui.scheduledetails.ScheduleDetailViewModel viewModel = mViewModel;


        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.toggleEnableSchedule(callbackArg_1);
        }
    }
}
