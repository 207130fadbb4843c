/*
 * Keeps the schedules-list screen's views in step with a ScheduleListViewModel and two boolean
 * inputs, isEmpty and isError. Setters and LiveData change callbacks only OR bits into mDirtyFlags
 * and ask for a rebind; executeBindings later takes and clears those bits and recomputes just the
 * views whose inputs changed. Three LiveData slots (0 and 1 both read isLoading, 2 reads
 * swipeRefreshing) are re-registered whenever the view model changes or a full invalidate is seen,
 * so later value changes reach onFieldChange. Clicks on the create button and pull-to-refresh come
 * back through the two Listener interfaces and are forwarded to whichever view model is current at
 * that moment.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class SchedulesListFragmentBindingImpl extends SchedulesListFragmentBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener, ru.gs.sscclient.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar has no binding expression of its own, so it is found by its id and stored at
        // slot 7, the last of the 8 slots mapBindings is asked to fill.
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback28;

    public SchedulesListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 8-element array; the private
        // constructor then casts each slot to the widget type expected at that position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SchedulesListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching registration slots 0 to 2 in
        // executeBindings and the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        this.createScheduleFloatingBt.setTag(null);
        this.empty.setTag(null);
        this.errorTv.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshSchedulesList.setTag(null);
        this.schedulerRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        mCallback28 = new ru.gs.sscclient.generated.callback.OnRefreshListener(this, 1);
        // Sets bit 0x40, which every mask in executeBindings includes, so the first pass binds all
        // views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending bits can be dropped because 0x40
                // already forces every branch in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed; executeBindings resets the field to 0 when
            // it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ids 25, 81 and 26 are accepted; for any other id nothing is stored and false is
        // returned.
        boolean variableSet = true;
        if (25 == variableId) {
            setIsEmpty((boolean) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.schedules.ScheduleListViewModel) variable);
        }
        else if (26 == variableId) {
            setIsError((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter keeps the same order: store the value, set its dirty bit under the lock, notify
     * the property change, then request a rebind; isEmpty uses bit 0x8.
     */
    public void setIsEmpty(boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is inside every view-model mask (0x51, 0x52, 0x54), so a new view model makes
     * executeBindings re-read and re-register all three LiveData fields.
     */
    public void setViewModel(@Nullable ru.gs.sscclient.ui.schedules.ScheduleListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    /**
     * Bit 0x20 reaches the error text through mask 0x72 and the list visibility through mask 0x60.
     */
    public void setIsError(boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: slot 0 feeds the
        // refresh-enabled state, slot 1 the loading indicator and the empty and error texts, slot
        // 2 the refreshing spinner. An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading1((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSwipeRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks the slot dirty; returning
        // true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading1(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwipeRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSwipeRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change arriving while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEmpty = mIsEmpty;
        ru.gs.sscclient.ui.schedules.ScheduleListViewModel viewModel = mViewModel;
        boolean isError = mIsError;
        java.lang.Boolean viewModelSwipeRefreshingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        boolean viewModelIsLoadingGetValue1 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSwipeRefreshing = null;
        java.lang.Boolean viewModelIsLoading1GetValue = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        boolean viewModelSwipeRefreshingGetValue1 = false;
        boolean viewModelIsLoading1GetValue1 = false;

        // Mask 0x5a covers full invalidate, view model, isEmpty and slot 1; the extra bit 0x400
        // (isEmpty true) or 0x200 (false) goes only into the local copy and decides below whether
        // the loading value is needed.
        if ((dirtyFlags & 0x5aL) != 0) {
                // read isEmpty ? 1024L : 512L
                dirtyFlags |= isEmpty ? 1024L : 512L;
        }
        // Mask 0x57 is the union of the three LiveData masks; when none is dirty these reads are
        // skipped and the locals keep their null or false defaults.
        if ((dirtyFlags & 0x57L) != 0) {

                // Each LiveData field is read and registered only when its own slot or the view
                // model changed; a null view model registers null in that slot.
                if ((dirtyFlags & 0x51L) != 0) {
                    // read viewModel != null ? viewModel.isLoading : null
                    viewModelIsLoading = ((viewModel != null) ? viewModel.isLoading() : null);
                    updateLiveDataRegistration(0, viewModelIsLoading);
                }
                if ((dirtyFlags & 0x52L) != 0) {
                    // read viewModel != null ? viewModel.isLoading : null
                    viewModelIsLoading1 = ((viewModel != null) ? viewModel.isLoading() : null);
                    updateLiveDataRegistration(1, viewModelIsLoading1);
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    // read viewModel != null ? viewModel.swipeRefreshing : null
                    viewModelSwipeRefreshing = ((viewModel != null) ? viewModel.getSwipeRefreshing() : null);
                    updateLiveDataRegistration(2, viewModelSwipeRefreshing);
                }

                if ((dirtyFlags & 0x51L) != 0) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoadingGetValue = ((viewModelIsLoading != null) ? viewModelIsLoading.getValue() : null);
                }
                if ((dirtyFlags & 0x52L) != 0) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoading1GetValue = ((viewModelIsLoading1 != null) ? viewModelIsLoading1.getValue() : null);
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    // read viewModel.swipeRefreshing.getValue()
                    viewModelSwipeRefreshingGetValue = ((viewModelSwipeRefreshing != null) ? viewModelSwipeRefreshing.getValue() : null);
                }


                // safeUnbox turns a null value into false, so before any loading value is posted
                // the refresh layout is enabled: a null isLoading gives !false = true.
                if ((dirtyFlags & 0x51L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                    viewModelIsLoadingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                    viewModelIsLoadingGetValue1 = !viewModelIsLoadingGetValue1;
                }
                if ((dirtyFlags & 0x52L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                    viewModelIsLoading1GetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading1GetValue);
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.swipeRefreshing.getValue())
                    viewModelSwipeRefreshingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwipeRefreshingGetValue);
                }
        }
        boolean isErrorAndIsLoadingGetValue = false;
        boolean androidDatabindingViewDataBindingSafeUnboxIsLoadingGetValue = false;
        boolean isError_viewScheduleList = false;
        boolean isEmpty_emptyandIsLoadingGetValue = false;

        // Mask 0x72 adds 0x100 when isError is true or 0x80 when false; together with the isEmpty
        // bits, mask 0x500 then tests whether either flag is true.
        if ((dirtyFlags & 0x72L) != 0) {
            // read isError ? 256L : 128L
            dirtyFlags |= isError ? 256L : 128L;

            // The list is shown exactly when isError is false; loading plays no part, and only a
            // full invalidate or an isError change re-evaluates it.
            if ((dirtyFlags & 0x60L) != 0) {
                        // read !isError
                        isError_viewScheduleList = !isError;
            }
        }
        // the loading state is only needed when isEmpty or isError is true
        if ((dirtyFlags & 0x500L) != 0) {
            // This is the only place the negated loading value is computed; when neither flag is
            // true it stays false, which is also the result both ternaries below need in that
            // case.
            if (viewModel != null) {
                // read viewModel.isLoading
                viewModelIsLoading1 = viewModel.isLoading();
            }
            updateLiveDataRegistration(1, viewModelIsLoading1);

            if (viewModelIsLoading1 != null) {
                // read viewModel.isLoading.getValue()
                viewModelIsLoading1GetValue = viewModelIsLoading1.getValue();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
            viewModelIsLoading1GetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading1GetValue);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
            androidDatabindingViewDataBindingSafeUnboxIsLoadingGetValue = !viewModelIsLoading1GetValue1;
        }
        // Example: isError true with isLoading holding true gives false, hiding the error text
        // during a load; with isError false the result is always false.
        if ((dirtyFlags & 0x72L) != 0) {
                // read isError ? !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue()) : false
                isErrorAndIsLoadingGetValue = isError ? androidDatabindingViewDataBindingSafeUnboxIsLoadingGetValue : false;
        }
        // Same rule for the empty text: isEmpty true and isLoading null give safeUnbox false,
        // negated to true, so the empty text is shown.
        if ((dirtyFlags & 0x5aL) != 0) {
                // read isEmpty ? !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue()) : false
                isEmpty_emptyandIsLoadingGetValue = isEmpty ? androidDatabindingViewDataBindingSafeUnboxIsLoadingGetValue : false;
        }
        // Listeners are attached only on a full invalidate, which the constructor guarantees, so
        // partial rebinds leave them as they are.
        if ((dirtyFlags & 0x40L) != 0) {
            this.createScheduleFloatingBt.setOnClickListener(mCallback29);
            this.refreshSchedulesList.setOnRefreshListener(mCallback28);
        }
        if ((dirtyFlags & 0x5aL) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.empty, isEmpty_emptyandIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.errorTv, isErrorAndIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.loading, viewModelIsLoading1GetValue1);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // enabled receives the negated slot-0 loading value, so pull-to-refresh is disabled
            // while isLoading is true.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.refreshSchedulesList, viewModelIsLoadingGetValue1);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // setRefreshing takes the unboxed swipeRefreshing value, so a null value stops the
            // spinner.
            this.refreshSchedulesList.setRefreshing(viewModelSwipeRefreshingGetValue1);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.schedulerRecyclerView, isError_viewScheduleList);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ru.gs.sscclient.ui.schedules.ScheduleListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set the click does nothing; sourceId is not checked because the
        // create button is the only click source here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCreateNewSchedule();
        }
    }
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel
        ru.gs.sscclient.ui.schedules.ScheduleListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Likewise a refresh with no view model does nothing; the spinner state is driven only by
        // the swipeRefreshing LiveData.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.refreshData();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): viewModel.swipeRefreshing
        flag 3 (0x8L): isEmpty
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): isError
        flag 6 (0x40L): null
        flag 7 (0x80L): isError is false
        flag 8 (0x100L): isError is true
        flag 9 (0x200L): isEmpty is false
        flag 10 (0x400L): isEmpty is true
    flag mapping end*/
    //end
}
