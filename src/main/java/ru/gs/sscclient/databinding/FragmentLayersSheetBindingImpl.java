/*
 * Connects the layers bottom sheet's views to a LayersViewModelDelegate and to plain values set
 * from outside, such as counts and visibility flags. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. LiveData changes reported through onFieldChange set bits 0 to
 * 3 the same way. executeBindings later takes and clears the bits under a lock, reads only the
 * inputs behind the set bits and pushes the results to views through binding adapters. Toggling
 * the service-objects switch goes the other way, through the checked-change callback into the view
 * model.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate;

public class FragmentLayersSheetBindingImpl extends FragmentLayersSheetBinding implements ru.gs.sscclient.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but no binding expressions to their slot in the bindings array.
     * Slots 8 to 14 follow the tagged views 0 to 7, which gives the 15 slots passed to
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guide_header_height, 8);
        sViewsWithIds.put(R.id.sheet_header_shadow, 9);
        sViewsWithIds.put(R.id.textInputLayout, 10);
        sViewsWithIds.put(R.id.searchView, 11);
        sViewsWithIds.put(R.id.buttons_layout, 12);
        sViewsWithIds.put(R.id.show_more, 13);
        sViewsWithIds.put(R.id.collapse_arrow, 14);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    /**
     * The TextView in slot 5, whose text is set by groupItemsCount from both counts.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Listener set on the service-objects switch on a full rebind. It routes each check change to
     * _internalCallbackOnCheckedChanged with source id 1.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback10;

    /**
     * Finds all 15 views in the inflated root, then hands the array to the private constructor.
     */
    public FragmentLayersSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentLayersSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observation slots, matching ids 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange. Each bindings index cast here must be the
        // slot that the layout tag or sViewsWithIds gave that view.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageButton) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers the layout put on bound views so that mapBindings
        // could find them.
        this.expandableLayerRecyclerView.setTag(null);
        this.layersSheet.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.onlyServiceObjectsSwitch.setTag(null);
        this.showActiveLayersButton.setTag(null);
        this.sortButton.setTag(null);
        this.textView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new ru.gs.sscclient.generated.callback.OnCheckedChangeListener(this, 1);
        // Sets only the full-rebind bit, replacing the all-ones initial value of mDirtyFlags. The
        // first pass therefore runs every block keyed on 0x800, including the one that installs
        // the switch listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x800, so this bit alone makes
                // every view update run on the next pass.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set, that is, between a setter call or LiveData
        // change and the next executeBindings.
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
        // Maps a variable id to its typed setter and returns false for ids this layout does not
        // declare. A cast throws if the value has the wrong type, and a null passed for either int
        // variable fails on unboxing.
        if (39 == variableId) {
            setLayerGroupsCount((int) variable);
        }
        else if (31 == variableId) {
            setIsResetButtonVisible((Boolean) variable);
        }
        else if (25 == variableId) {
            setIsEmpty((Boolean) variable);
        }
        else if (34 == variableId) {
            setIsShowSelectedButtonVisible((Boolean) variable);
        }
        else if (32 == variableId) {
            setIsServiceLayersSwitchVisible((Boolean) variable);
        }
        else if (81 == variableId) {
            setViewModel((LayersViewModelDelegate) variable);
        }
        else if (41 == variableId) {
            setLayersCount((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayerGroupsCount(int LayerGroupsCount) {
        // The setters share one shape: store the field, OR in the variable's dirty bit under the
        // lock, notify the binding's observers with the variable id, then request a rebind. Here
        // bit 0x10 updates the count text through mask 0xc10.
        this.mLayerGroupsCount = LayerGroupsCount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setIsResetButtonVisible(@Nullable Boolean IsResetButtonVisible) {
        // Stores the value without setting a dirty bit or requesting a rebind, and no view update
        // in executeBindings reads it.
        this.mIsResetButtonVisible = IsResetButtonVisible;
    }
    @Override
    public void setIsEmpty(@Nullable Boolean IsEmpty) {
        // Bit 0x40 falls in mask 0xa41, which drives the empty-state text.
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsShowSelectedButtonVisible(@Nullable Boolean IsShowSelectedButtonVisible) {
        // Bit 0x80 reaches only the show-selected button's visibility, through mask 0x880.
        this.mIsShowSelectedButtonVisible = IsShowSelectedButtonVisible;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setIsServiceLayersSwitchVisible(@Nullable Boolean IsServiceLayersSwitchVisible) {
        // Bit 0x100 reaches only the switch's visibility, through mask 0x900.
        this.mIsServiceLayersSwitchVisible = IsServiceLayersSwitchVisible;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LayersViewModelDelegate ViewModel) {
        // Bit 0x200 is in every view-model mask (0xa41, 0xa0f and its parts). A new view model
        // therefore rereads all four LiveData values and moves the observers onto them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setLayersCount(int LayersCount) {
        // Bit 0x400 joins 0x10 in mask 0xc10, so a change to either count refreshes the same text.
        this.mLayersCount = LayersCount;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a LiveData change by the slot it was registered under with
        // updateLiveDataRegistration. A true return makes the base class schedule a rebind;
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLayersGroupListLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowSelectedLayersGroup((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelOnlyServiceLayers((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLayersSortVariant((androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.layers.LayersSortVariant>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLayersGroupListLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLayersGroupListLoading, int fieldId) {
        // Only fieldId 0 sets the loading bit 0x1; other field ids return false, so no rebind
        // follows. The next three handlers do the same for bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSelectedLayersGroup(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowSelectedLayersGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnlyServiceLayers(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelOnlyServiceLayers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLayersSortVariant(androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.layers.LayersSortVariant> ViewModelLayersSortVariant, int fieldId) {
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
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step. A setter that runs while views update
        // then sets bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every field into a local once, so the whole pass works from one consistent set of
        // values.
        int layerGroupsCount = mLayerGroupsCount;
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isShowSelectedButtonVisible = mIsShowSelectedButtonVisible;
        java.lang.Boolean isServiceLayersSwitchVisible = mIsServiceLayersSwitchVisible;
        ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate viewModel = mViewModel;
        int layersCount = mLayersCount;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEmpty = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsServiceLayersSwitchVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLayersGroupListLoading = null;
        boolean viewModelIsLayersGroupListLoadingUnboxed = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowSelectedButtonVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLayersGroupListLoading1 = null;
        java.lang.Boolean viewModelIsLayersGroupListLoading1GetValue = null;
        boolean expandableLayerRecyclerViewVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowSelectedLayersGroup = null;
        java.lang.Boolean viewModelIsLayersGroupListLoadingGetValueMutable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelOnlyServiceLayers = null;
        java.lang.Boolean viewModelShowSelectedLayersGroupGetValueMutable = null;
        androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.layers.LayersSortVariant> viewModelLayersSortVariant = null;
        java.lang.Boolean viewModelOnlyServiceLayersGetValueMutable = null;
        ru.gs.sscclient.ui.base.map.layers.LayersSortVariant viewModelLayersSortVariantGetValueMutable = null;
        boolean viewModelIsLayersGroupListLoadingNot = false;
        boolean viewModelShowSelectedLayersGroupUnboxed = false;
        boolean progressBarVisible = false;
        boolean viewModelOnlyServiceLayersUnboxed = false;

        // Mask 0xa41 covers a full rebind, a new view model, isEmpty or the loading state. Any of
        // these means the empty text must be recomputed, and that first needs the isEmpty branch
        // chosen.
        if ((dirtyFlags & 0xa41L) != 0) {



            // A null isEmpty keeps the default false, which selects bit 0x1000 and so hides the
            // empty text.
            if (isEmpty != null) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isEmpty)
                androidxDatabindingViewDataBindingSafeUnboxIsEmpty = androidx.databinding.ViewDataBinding.safeUnbox(isEmpty);
            }
            // Records which branch isEmpty took, as bit 0x2000 for true or 0x1000 for false, so
            // later steps know whether the loading state is needed.
            if((dirtyFlags & 0xa41L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Unboxed only when this flag or a full rebind is pending. safeUnbox turns null into
        // false, which hides the button.
        if ((dirtyFlags & 0x880L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isShowSelectedButtonVisible)
                androidxDatabindingViewDataBindingSafeUnboxIsShowSelectedButtonVisible = androidx.databinding.ViewDataBinding.safeUnbox(isShowSelectedButtonVisible);
        }
        if ((dirtyFlags & 0x900L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isServiceLayersSwitchVisible)
                androidxDatabindingViewDataBindingSafeUnboxIsServiceLayersSwitchVisible = androidx.databinding.ViewDataBinding.safeUnbox(isServiceLayersSwitchVisible);
        }
        // Mask 0xa0f groups every change that requires reading the view model: a full rebind, a
        // new view model, or any of the four LiveData bits.
        if ((dirtyFlags & 0xa0fL) != 0) {


            // The loading state drives three views: the list shows when not loading, the progress
            // bar shows while loading, and the result also feeds the empty-text check.
            if ((dirtyFlags & 0xa01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLayersGroupListLoading
                        viewModelIsLayersGroupListLoading = viewModel.isLayersGroupListLoading();
                    }
                    // Re-registering slot 0 moves the observer to the current LiveData, or drops
                    // it when the view model or its LiveData is null. Later changes come back
                    // through onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelIsLayersGroupListLoading);


                    if (viewModelIsLayersGroupListLoading != null) {
                        // read viewModel.isLayersGroupListLoading.getValue()
                        viewModelIsLayersGroupListLoadingGetValueMutable = viewModelIsLayersGroupListLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLayersGroupListLoading.getValue())
                    viewModelIsLayersGroupListLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLayersGroupListLoadingGetValueMutable);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLayersGroupListLoading.getValue())
                    viewModelIsLayersGroupListLoadingNot = !viewModelIsLayersGroupListLoadingUnboxed;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLayersGroupListLoading.getValue()))
                    expandableLayerRecyclerViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLayersGroupListLoadingNot);
                    // the progress bar shows while the list is loading
                    progressBarVisible = !expandableLayerRecyclerViewVisible;
            }
            // Follows the same read, register and unbox pattern for the show-selected state in
            // slot 1, which picks the button's icon. Null unboxes to false.
            if ((dirtyFlags & 0xa02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSelectedLayersGroup
                        viewModelShowSelectedLayersGroup = viewModel.getShowSelectedLayersGroup();
                    }
                    updateLiveDataRegistration(1, viewModelShowSelectedLayersGroup);


                    if (viewModelShowSelectedLayersGroup != null) {
                        // read viewModel.showSelectedLayersGroup.getValue()
                        viewModelShowSelectedLayersGroupGetValueMutable = viewModelShowSelectedLayersGroup.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSelectedLayersGroup.getValue())
                    viewModelShowSelectedLayersGroupUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSelectedLayersGroupGetValueMutable);
            }
            // Slot 2 holds the only-service-layers state, which sets the switch's checked state.
            if ((dirtyFlags & 0xa04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onlyServiceLayers
                        viewModelOnlyServiceLayers = viewModel.getOnlyServiceLayers();
                    }
                    updateLiveDataRegistration(2, viewModelOnlyServiceLayers);


                    if (viewModelOnlyServiceLayers != null) {
                        // read viewModel.onlyServiceLayers.getValue()
                        viewModelOnlyServiceLayersGetValueMutable = viewModelOnlyServiceLayers.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onlyServiceLayers.getValue())
                    viewModelOnlyServiceLayersUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnlyServiceLayersGetValueMutable);
            }
            // Slot 3 holds the sort variant, passed as is, possibly null, to the sort button's
            // icon adapter.
            if ((dirtyFlags & 0xa08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.layersSortVariant
                        viewModelLayersSortVariant = viewModel.getLayersSortVariant();
                    }
                    updateLiveDataRegistration(3, viewModelLayersSortVariant);


                    if (viewModelLayersSortVariant != null) {
                        // read viewModel.layersSortVariant.getValue()
                        viewModelLayersSortVariantGetValueMutable = viewModelLayersSortVariant.getValue();
                    }
            }
        }

        // Needed when isEmpty is true but the loading block above did not run. Example: only
        // setIsEmpty(true) was called, so dirtyFlags is 0x40. Mask 0xa41 matches and adds 0x2000,
        // but 0x40 & 0xa01 is 0, so this block reads the loading LiveData itself. With loading
        // false, viewModelIsLayersGroupListLoadingNot becomes true and the empty text shows.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLayersGroupListLoading
                    viewModelIsLayersGroupListLoading1 = viewModel.isLayersGroupListLoading();
                }
                // Registers slot 0 again, so the observer stays on the same LiveData the first
                // block would use.
                updateLiveDataRegistration(0, viewModelIsLayersGroupListLoading1);


                if (viewModelIsLayersGroupListLoading1 != null) {
                    // read viewModel.isLayersGroupListLoading.getValue()
                    viewModelIsLayersGroupListLoading1GetValue = viewModelIsLayersGroupListLoading1.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLayersGroupListLoading.getValue())
                viewModelIsLayersGroupListLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLayersGroupListLoading1GetValue);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLayersGroupListLoading.getValue())
                viewModelIsLayersGroupListLoadingNot = !viewModelIsLayersGroupListLoadingUnboxed;
        }
        boolean emptyTextVisible = false;

        // Example: with isEmpty true and loading true the result is false, so the empty text stays
        // hidden until loading ends. With isEmpty false the result is always false.
        if ((dirtyFlags & 0xa41L) != 0) {

            // emptyTextVisible = isEmpty ? !isLayersGroupListLoading : false
            emptyTextVisible = androidxDatabindingViewDataBindingSafeUnboxIsEmpty
                    ? viewModelIsLayersGroupListLoadingNot
                    : false;
        }

        // The list and the progress bar always receive opposite values here, because
        // progressBarVisible is computed as the negation of the list's value.
        if ((dirtyFlags & 0xa01L) != 0) {

                ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.expandableLayerRecyclerView, expandableLayerRecyclerViewVisible);
                ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView2, progressBarVisible);
        }
        // groupItemsCount takes both counts together, so a change to either reruns it with both
        // current values.
        if ((dirtyFlags & 0xc10L) != 0) {

                ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.groupItemsCount(this.mboundView5, layerGroupsCount, layersCount);
        }
        if ((dirtyFlags & 0x900L) != 0) {

                ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.onlyServiceObjectsSwitch, androidxDatabindingViewDataBindingSafeUnboxIsServiceLayersSwitchVisible);
        }
        if ((dirtyFlags & 0xa04L) != 0) {

                // CompoundButtonBindingAdapter.setChecked applies the value only when it differs
                // from the switch's current state.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.onlyServiceObjectsSwitch, viewModelOnlyServiceLayersUnboxed);
        }
        // Runs only on a full rebind, because mCallback10 never changes. The null
        // InverseBindingListener means the checked state has no two-way binding.
        if ((dirtyFlags & 0x800L) != 0) {

                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.onlyServiceObjectsSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback10, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

                ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.selectedLayersButtonIcon(this.showActiveLayersButton, viewModelShowSelectedLayersGroupUnboxed);
        }
        if ((dirtyFlags & 0x880L) != 0) {

                ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.showActiveLayersButton, androidxDatabindingViewDataBindingSafeUnboxIsShowSelectedButtonVisible);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

                ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.setSortVariantIcon(this.sortButton, viewModelLayersSortVariantGetValueMutable);
        }
        // Uses the same mask as the computation above, so emptyTextVisible is never applied
        // without being computed first.
        if ((dirtyFlags & 0xa41L) != 0) {

                ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.textView7, emptyTextVisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate viewModel = mViewModel;



        // sourceId is not checked, since this binding has one callback. The new checked state goes
        // to toggleOnlyServiceLayers only when a view model is set; otherwise the toggle is
        // dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.toggleOnlyServiceLayers(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLayersGroupListLoading
        flag 1 (0x2L): viewModel.showSelectedLayersGroup
        flag 2 (0x4L): viewModel.onlyServiceLayers
        flag 3 (0x8L): viewModel.layersSortVariant
        flag 4 (0x10L): layerGroupsCount
        flag 6 (0x40L): isEmpty
        flag 7 (0x80L): isShowSelectedButtonVisible
        flag 8 (0x100L): isServiceLayersSwitchVisible
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): layersCount
        flag 11 (0x800L): full rebind
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) is false
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) is true
    flag mapping end*/
}
