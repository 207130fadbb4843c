/*
 * Drives the map users sheet from a MapViewModel and a loading flag. Each setter or LiveData
 * change sets a bit in mDirtyFlags and schedules a rebind; executeBindings then takes and clears
 * those bits, reads only the values whose bits are set, and pushes results to the swipe refresh
 * layout, progress bar, count text, list and title. Four LiveData values from the view model are
 * observed in slots 0 to 3, and onFieldChange maps a change in a slot to its bit. A swipe on the
 * refresh layout comes back through _internalCallbackOnRefresh, which asks the view model to
 * reload the users list.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.MapViewModel;

public class FragmentMapUsersBindingImpl extends FragmentMapUsersBinding implements ru.gs.sscclient.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of untagged views to indices 6 to 11 of the array mapBindings fills; indices 0 to 5
     * are the views located through their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guide_header_height, 6);
        sViewsWithIds.put(R.id.open_filter_area, 7);
        sViewsWithIds.put(R.id.expand_filter_arrow, 8);
        sViewsWithIds.put(R.id.sheet_header_shadow, 9);
        sViewsWithIds.put(R.id.show_filter, 10);
        sViewsWithIds.put(R.id.collapse_arrow, 11);
    }

    // views
    @NonNull
    private final ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout mboundView3;
    /**
     * Shown or hidden by the loading-or-sorting expression in executeBindings.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    // listeners
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback24;
    // status
    private long mDirtyFlags = -1L;
    /**
     * mapBindings collects 12 views, one per index 0 to 11, which the private constructor casts
     * into the typed fields.
     */
    public FragmentMapUsersBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMapUsersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the LiveData slots 0 to 3 handled in onFieldChange; bindings[0] is the
        // root sheet.
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to locate views, before setRootTag stores this binding
        // on the root view.
        this.layersSheet.setTag(null);
        this.mboundView3 = (ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.usersCount.setTag(null);
        this.usersRecyclerView.setTag(null);
        this.usersTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new ru.gs.sscclient.generated.callback.OnRefreshListener(this, 1);
        // Forces the first executeBindings to run every branch, including the one-time refresh
        // setup guarded by 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 usersCount, 0x2 isSorting, 0x4 filterVariant, 0x8
                // isUsersListRefreshing, 0x10 loading flag, 0x40 view model, 0x80 full rebind.
                // Bits 0x100 to 0x800 are only set inside executeBindings to record which branch a
                // condition took. Plain assignment is enough because 0x80 lies in every read mask.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a LiveData change, means views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are the same ones the setters pass to notifyPropertyChanged; an unknown id
        // returns false so the caller knows this binding has no such variable.
        if (35 == variableId) {
            setIsUsersFragmentLoading((Boolean) variable);
        }
        else if (25 == variableId) {
            setIsEmpty((Boolean) variable);
        }
        else if (81 == variableId) {
            setViewModel((MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsUsersFragmentLoading(@Nullable Boolean IsUsersFragmentLoading) {
        // The field is written before the bit is set under the lock, so the pass that clears 0x10
        // reads the new value.
        this.mIsUsersFragmentLoading = IsUsersFragmentLoading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setIsEmpty(@Nullable Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
    }
    @Override
    public void setViewModel(@Nullable MapViewModel ViewModel) {
        // 0x40 is in every read mask, so a new view model re-reads all four LiveData values and
        // moves each observer registration to them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true asks the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsersCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSorting((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFilterVariant((androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.FilterVariant>) object, fieldId);
            case 3 :
                return onChangeViewModelIsUsersListRefreshing((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsersCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelUsersCount, int fieldId) {
        // Only fieldId 0 (the LiveData value itself) marks the count dirty; any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSorting(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSorting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterVariant(androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.FilterVariant> ViewModelFilterVariant, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUsersListRefreshing(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsUsersListRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isUsersFragmentLoading = mIsUsersFragmentLoading;
        ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;
        int viewModelUsersCountGetValueInt0 = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelUsersCount = null;
        androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.FilterVariant> viewModelFilterVariant = null;
        ru.gs.sscclient.ui.base.map.users.FilterVariant viewModelFilterVariantGetValue = null;
        boolean isUsersFragmentLoadingBoolean = false;
        java.lang.Boolean viewModelIsSortingGetValue = null;
        java.lang.Boolean viewModelIsUsersListRefreshingGetValue = null;
        boolean viewModelIsSortingBoolean = false;
        boolean notViewModelIsUsersListRefreshingGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSorting = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsUsersListRefreshing = null;
        boolean viewModelIsSortingViewModelIsUsersListRefreshingAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSortingGetValueBoolean = false;
        boolean isUsersFragmentLoadingViewModelIsSortingBoolean = false;
        boolean viewModelIsUsersListRefreshingGetValueBoolean = false;

        // 0xd2 is full rebind, view model, loading flag or isSorting: the inputs of the progress
        // bar expression.
        if ((dirtyFlags & 0xd2L) != 0) {

                    // read isUsersFragmentLoading
                    isUsersFragmentLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isUsersFragmentLoading);
            if((dirtyFlags & 0xd2L) != 0) {
                // 0x800 records loading true and 0x400 records false; only 0x400 lets the
                // isSorting read below run.
                if(isUsersFragmentLoadingBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // 0xcf covers all four LiveData bits plus view model and full rebind.
        if ((dirtyFlags & 0xcfL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.usersCount
                    if (viewModel != null) {
                            viewModelUsersCount = viewModel.getUsersCount();
                    }
                    // Observing slot 0 routes later count changes to onChangeViewModelUsersCount.
                    updateLiveDataRegistration(0, viewModelUsersCount);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.usersCount.getValue())
                    viewModelUsersCountGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUsersCount != null ? viewModelUsersCount.getValue() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.filterVariant
                    if (viewModel != null) {
                            viewModelFilterVariant = viewModel.getFilterVariant();
                    }
                    updateLiveDataRegistration(2, viewModelFilterVariant);

                    // read viewModel.filterVariant.getValue()
                    viewModelFilterVariantGetValue = viewModelFilterVariant != null ? viewModelFilterVariant.getValue() : null;
            }
            if ((dirtyFlags & 0xcaL) != 0) {

                    // read viewModel.isUsersListRefreshing
                    if (viewModel != null) {
                            // The refreshing value is a MediatorLiveData, observed in slot 3.
                            viewModelIsUsersListRefreshing = viewModel.isUsersListRefreshing();
                    }
                    updateLiveDataRegistration(3, viewModelIsUsersListRefreshing);

                    // read viewModel.isUsersListRefreshing.getValue()
                    viewModelIsUsersListRefreshingGetValue = viewModelIsUsersListRefreshing != null ? viewModelIsUsersListRefreshing.getValue() : null;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUsersListRefreshing.getValue())
                    viewModelIsUsersListRefreshingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUsersListRefreshingGetValue);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUsersListRefreshing.getValue())
                    notViewModelIsUsersListRefreshingGetValueBoolean = !viewModelIsUsersListRefreshingGetValueBoolean;
            // 0x200 records not refreshing and 0x100 records refreshing; only 0x200 enables the
            // isSorting read.
            if((dirtyFlags & 0xcaL) != 0) {
                if(notViewModelIsUsersListRefreshingGetValueBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            }
        }
        // isSorting is read and observed only when loading is false or refreshing is false,
        // because each expression short-circuits otherwise. Example: loading true and refreshing
        // true set 0x800 and 0x100, so this block is skipped.
        if ((dirtyFlags & 0x600L) != 0) {


                    // read viewModel.isSorting
                    if (viewModel != null) {
                            viewModelIsSorting = viewModel.isSorting();
                    }
                    updateLiveDataRegistration(1, viewModelIsSorting);

                    // read viewModel.isSorting.getValue()
                    viewModelIsSortingGetValue = viewModelIsSorting != null ? viewModelIsSorting.getValue() : null;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSorting.getValue())
                    viewModelIsSortingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSortingGetValue);
        }
        // The list is visible only when not refreshing and not sorting; for example, refreshing
        // false with sorting true gives false, hiding the list.
        if ((dirtyFlags & 0xcaL) != 0) {

                    // read !viewModel.isUsersListRefreshing ? !viewModel.isSorting : false
                    viewModelIsSortingViewModelIsUsersListRefreshingAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSortingGetValueBoolean = notViewModelIsUsersListRefreshingGetValueBoolean ? !viewModelIsSortingBoolean : false;
        }
        // The progress bar shows while loading, or else while sorting.
        if ((dirtyFlags & 0xd2L) != 0) {

                    // read isUsersFragmentLoading ? true : viewModel.isSorting
                    isUsersFragmentLoadingViewModelIsSortingBoolean = isUsersFragmentLoadingBoolean ? true : viewModelIsSortingBoolean;
        }
        // Colors and the refresh listener are applied only on a full rebind, not on each value
        // change.
        if ((dirtyFlags & 0x80L) != 0) {

                ru.gs.sscclient.utils.ViewBindingAdaptersKt.setSwipeRefreshColors(this.mboundView3, mboundView3.getResources().getIntArray(R.array.swipe_refresh));
            this.mboundView3.setOnRefreshListener(mCallback24);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // 0xc8 limits this to refreshing, view model or full rebind changes.
            this.mboundView3.setRefreshing(viewModelIsUsersListRefreshingGetValueBoolean);
        }
        if ((dirtyFlags & 0xd2L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView5, isUsersFragmentLoadingViewModelIsSortingBoolean);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // A null count reaches the adapter as 0.
            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.indicatorItemsCount(this.usersCount, viewModelUsersCountGetValueInt0);
        }
        if ((dirtyFlags & 0xcaL) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.usersRecyclerView, viewModelIsSortingViewModelIsUsersListRefreshingAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSortingGetValueBoolean);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The title is drawn from the filter variant, which may be null.
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.filterVariant(this.usersTitle, viewModelFilterVariantGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.refreshUsersListData();
        }
    }
}
