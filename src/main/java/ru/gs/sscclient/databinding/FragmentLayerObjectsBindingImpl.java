/*
 * Binds the layer-objects screen layout to seven boolean variables and a LayerObjectsViewModel,
 * decides which views are shown, and wires five buttons to view-model actions. Setters and
 * LiveData change handlers only record bits in mDirtyFlags and ask for a rebind. executeBindings
 * later snapshots and clears those bits, reads only the inputs that its masks show have changed,
 * and pushes the results to views through the goneUnless, filterActive and currentSorting
 * adapters. Clicks come back through _internalCallbackOnClick, keyed by the source ids given to
 * the five click listeners in the constructor. The constructor ends with invalidateAll so that the
 * first pass sets every view and attaches every listener.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class FragmentLayerObjectsBindingImpl extends FragmentLayerObjectsBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are used, so null is passed through to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no binding expression to slots 10 to 14 of the bindings
        // array, so mapBindings can place them by id. Slots 0 to 9 are located through the view
        // tags that the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.filter_layout, 12);
        sViewsWithIds.put(R.id.cache_layout, 13);
        sViewsWithIds.put(R.id.swipe_refresh, 14);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar progressBar;
    // listeners
    private final android.view.View.OnClickListener mCallback104;
    /**
     * The five callbacks differ only in the source id they carry, which _internalCallbackOnClick
     * switches on.
     */
    private final android.view.View.OnClickListener mCallback105;
    private final android.view.View.OnClickListener mCallback106;
    private final android.view.View.OnClickListener mCallback107;
    private final android.view.View.OnClickListener mCallback103;

    /**
     * 15 is the number of view slots mapBindings fills, matching indices 0 to 14 used in the cast
     * list below.
     */
    public FragmentLayerObjectsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentLayerObjectsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the local field count, meaning LiveData slots 0 to 4, as used by onFieldChange and
        // updateLiveDataRegistration. Each cast takes a view from its slot. Slot 4, the progress
        // bar, is not passed up and is kept in this class instead.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Button) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (android.widget.Button) bindings[8]
            );
        // The tags were only needed to locate views during mapBindings, and they are cleared once
        // the views are held in fields.
        this.coordinatorLayout.setTag(null);
        this.createServiceObjectFloatingBtn.setTag(null);
        this.empty.setTag(null);
        this.errorHappened.setTag(null);
        this.filterBy.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.recyclerviewServiceObjects.setTag(null);
        this.serviceObjectsButton.setTag(null);
        this.sortBy.setTag(null);
        this.updateLayers.setTag(null);
        // Associates this binding with the root view so that it can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback104 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        // Source ids map as follows: 1 is serviceObjectsButton, 2 is sortBy, 3 is filterBy, 4 is
        // updateLayers and 5 is the floating create button. This matches the setOnClickListener
        // calls in executeBindings.
        mCallback105 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 3);
        mCallback106 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 4);
        mCallback107 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 5);
        mCallback103 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass. Without it, no listener would be attached and no
        // visibility set until some setter ran.
        invalidateAll();
    }

    /**
     * This assigns the 0x2000 bit rather than OR-ing it in. Every view-updating mask in
     * executeBindings contains 0x2000, so this bit alone forces a full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * True from any setter or LiveData change until the next executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the integer variable id to the matching setter and returns false for unknown
     * ids. The boolean setters unbox their argument, so passing null or a non-Boolean for ids 29,
     * 26, 25, 22, 8, 23 or 27 throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setIsLoading((boolean) variable);
        }
        else if (26 == variableId) {
            setIsError((boolean) variable);
        }
        else if (25 == variableId) {
            setIsEmpty((boolean) variable);
        }
        else if (22 == variableId) {
            setIsCerebellumSupportCreating((boolean) variable);
        }
        else if (8 == variableId) {
            setCreateButtonVisible((boolean) variable);
        }
        else if (23 == variableId) {
            setIsCerebellumSupportMultiServiceObject((boolean) variable);
        }
        else if (27 == variableId) {
            setIsErrorLayerNotFound((boolean) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same pattern: store the value, set its own dirty bit under the lock
     * (0x20 here, rising to 0x1000 for the view model), notify the property id, and request a
     * rebind so executeBindings runs later.
     */
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setIsError(boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setIsEmpty(boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsCerebellumSupportCreating(boolean IsCerebellumSupportCreating) {
        this.mIsCerebellumSupportCreating = IsCerebellumSupportCreating;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setCreateButtonVisible(boolean CreateButtonVisible) {
        this.mCreateButtonVisible = CreateButtonVisible;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsCerebellumSupportMultiServiceObject(boolean IsCerebellumSupportMultiServiceObject) {
        this.mIsCerebellumSupportMultiServiceObject = IsCerebellumSupportMultiServiceObject;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setIsErrorLayerNotFound(boolean IsErrorLayerNotFound) {
        this.mIsErrorLayerNotFound = IsErrorLayerNotFound;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * The 0x1000 bit is in every mask that reads view-model LiveData, so the next pass re-reads
     * the new model's LiveData and re-points each registration it reaches.
     */
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    /**
     * Called when a LiveData observed in slots 0 to 4 changes; the slot order matches the
     * updateLiveDataRegistration calls in executeBindings. It returns true only when a dirty bit
     * was set, and a rebind follows only in that case.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUploadingTaskOnWork((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLayerObjectsDownloading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedSorting((androidx.lifecycle.LiveData<ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue>) object, fieldId);
            case 3 :
                return onChangeViewModelHasFilter((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSelectedLayer((androidx.lifecycle.LiveData<ru.gs.layerobjectslib.models.LayerInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed, and this handler then sets bit 0x1. The
     * four handlers below do the same with bits 0x2, 0x4, 0x8 and 0x10. Any other fieldId is
     * ignored.
     */
    private boolean onChangeViewModelUploadingTaskOnWork(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUploadingTaskOnWork, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLayerObjectsDownloading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLayerObjectsDownloading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedSorting(androidx.lifecycle.LiveData<ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue> ViewModelSelectedSorting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasFilter(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedLayer(androidx.lifecycle.LiveData<ru.gs.layerobjectslib.models.LayerInfo> ViewModelSelectedLayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * First snapshots and clears the dirty bits under the lock and copies fields into locals. Each
     * derived value is then computed only when its mask shows an input changed. Bits above 0x2000
     * are set during the pass to record which branch a value took, so later steps can skip reads
     * they do not need.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the bits are cleared inside the lock, a setter running during this pass sets a
        // fresh bit that survives to the next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoading = mIsLoading;
        boolean isError = mIsError;
        boolean isEmpty = mIsEmpty;
        boolean isCerebellumSupportCreating = mIsCerebellumSupportCreating;
        boolean createButtonVisible = mCreateButtonVisible;
        boolean isCerebellumSupportMultiServiceObject = mIsCerebellumSupportMultiServiceObject;
        boolean isErrorLayerNotFound = mIsErrorLayerNotFound;
        ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel viewModel = mViewModel;

        boolean isErrorFalse;
        // 0x3370 covers every input to the create button's visibility. !isError is the first
        // condition in that chain, and bit 0x800000 records that it held, which gates the
        // !isLoading read later.
        if ((dirtyFlags & 0x3370L) != 0) {
            // read !isError
            isErrorFalse = !isError;
            if (isErrorFalse) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }
        else {
            isErrorFalse = false;
        }
        boolean isEmptyFalse;
        // 0x20c0 covers isEmpty, isError and the full pass. One bit is recorded for isEmpty and
        // one for !isEmpty, so one of 0x20000 or 0x8000000 is always set, and the later !isError
        // recomputation runs whenever this block does.
        if ((dirtyFlags & 0x20c0L) != 0) {
            dirtyFlags |= isEmpty ? 0x20000L : 0x10000L;
            // read !isEmpty
            isEmptyFalse = !isEmpty;
            dirtyFlags |= isEmptyFalse ? 0x8000000L : 0x4000000L;
        }
        else {
            isEmptyFalse = false;
        }
        ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue viewModelSelectedSortingGetValue;
        boolean viewModelUploadingTaskOnWorkGetValue;
        boolean viewModelHasFilterGetValue;
        // 0x300f gathers LiveData fields 0 to 3 plus the view model and the full pass. Each inner
        // block re-registers its LiveData so future changes reach onFieldChange. A null view model
        // gives null LiveData, and safeUnbox turns the missing value into false.
        if ((dirtyFlags & 0x300fL) != 0) {
            if ((dirtyFlags & 0x3003L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUploadingTaskOnWork = null;
                if (viewModel != null) {
                    // read viewModel.uploadingTaskOnWork
                    viewModelUploadingTaskOnWork = viewModel.getUploadingTaskOnWork();
                }
                updateLiveDataRegistration(0, viewModelUploadingTaskOnWork);
                // read safeUnbox(viewModel.uploadingTaskOnWork.getValue())
                viewModelUploadingTaskOnWorkGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingTaskOnWork != null ? viewModelUploadingTaskOnWork.getValue() : null);
                // Recording which way the upload flag went lets the downloading LiveData be read
                // only when no upload is running.
                if (viewModelUploadingTaskOnWorkGetValue) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            else {
                viewModelUploadingTaskOnWorkGetValue = false;
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                androidx.lifecycle.LiveData<ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue> viewModelSelectedSorting = null;
                if (viewModel != null) {
                    // read viewModel.selectedSorting
                    viewModelSelectedSorting = viewModel.getSelectedSorting();
                }
                updateLiveDataRegistration(2, viewModelSelectedSorting);
                // read viewModel.selectedSorting.getValue()
                viewModelSelectedSortingGetValue = viewModelSelectedSorting != null ? viewModelSelectedSorting.getValue() : null;
            }
            else {
                viewModelSelectedSortingGetValue = null;
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasFilter = null;
                if (viewModel != null) {
                    // read viewModel.hasFilter
                    viewModelHasFilter = viewModel.getHasFilter();
                }
                updateLiveDataRegistration(3, viewModelHasFilter);
                // read safeUnbox(viewModel.hasFilter.getValue())
                viewModelHasFilterGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasFilter != null ? viewModelHasFilter.getValue() : null);
            }
            else {
                viewModelHasFilterGetValue = false;
            }
        }
        else {
            viewModelSelectedSortingGetValue = null;
            viewModelHasFilterGetValue = false;
            viewModelUploadingTaskOnWorkGetValue = false;
        }
        // Recomputes !isError whenever the empty/list block ran. Example: only setIsEmpty(true)
        // was called while isError is false. Mask 0x3370 was clear, so isErrorFalse was left
        // false; here it becomes true, and emptyVisible comes out true.
        if ((dirtyFlags & 0x8020000L) != 0) {
            // read !isError
            isErrorFalse = !isError;
            if ((dirtyFlags & 0x3370L) != 0) {
                if (isErrorFalse) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }
        boolean progressVisible;
        // Bit 0x1000000 means uploading is false, so the downloading flag decides the progress
        // bar. While an upload runs, the downloading LiveData is neither read nor re-registered in
        // this pass.
        if ((dirtyFlags & 0x1000000L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLayerObjectsDownloading = null;
            if (viewModel != null) {
                // read viewModel.isLayerObjectsDownloading
                viewModelIsLayerObjectsDownloading = viewModel.isLayerObjectsDownloading();
            }
            updateLiveDataRegistration(1, viewModelIsLayerObjectsDownloading);
            // read safeUnbox(viewModel.isLayerObjectsDownloading.getValue())
            progressVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLayerObjectsDownloading != null ? viewModelIsLayerObjectsDownloading.getValue() : null);
        }
        else {
            progressVisible = false;
        }
        boolean emptyVisible;
        boolean listVisible;
        // Example: isEmpty true with isError false gives emptyVisible true and listVisible false.
        // isError true hides both, leaving only the error view shown.
        if ((dirtyFlags & 0x20c0L) != 0) {
            // read isEmpty ? !isError : false
            emptyVisible = isEmpty ? isErrorFalse : false;
            // read !isEmpty ? !isError : false
            listVisible = isEmptyFalse ? isErrorFalse : false;
        }
        else {
            emptyVisible = false;
            listVisible = false;
        }
        // The progress bar is on while uploading and otherwise follows downloading. When this mask
        // is clear the value is unused, because the progress bar update below is skipped by the
        // same mask.
        if ((dirtyFlags & 0x3003L) != 0) {
            // uploading forces the progress bar on
            if (viewModelUploadingTaskOnWorkGetValue) {
                progressVisible = true;
            }
        }
        else {
            progressVisible = false;
        }
        boolean isLoadingFalseIsErrorFalse;
        // !isLoading is read only after !isError has held (bit 0x800000); otherwise the next block
        // forces the combined value to false.
        if ((dirtyFlags & 0x800000L) != 0) {
            // read !isLoading
            isLoadingFalseIsErrorFalse = !isLoading;
        }
        else {
            isLoadingFalseIsErrorFalse = false;
        }
        if ((dirtyFlags & 0x3370L) != 0) {
            // read !isError && !isLoading
            if (!isErrorFalse) {
                isLoadingFalseIsErrorFalse = false;
            }
            dirtyFlags |= isLoadingFalseIsErrorFalse ? 0x80000L : 0x40000L;
        }
        else {
            isLoadingFalseIsErrorFalse = false;
        }
        // Narrows isCerebellumSupportCreating, reusing that local, to creating && !isError &&
        // !isLoading. Bit 0x200000 records that the whole chain held.
        if ((dirtyFlags & 0x3370L) != 0) {
            // read isCerebellumSupportCreating && !isError && !isLoading
            if (!isLoadingFalseIsErrorFalse) {
                isCerebellumSupportCreating = false;
            }
            if (isCerebellumSupportCreating) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }
        else {
            isCerebellumSupportCreating = false;
        }
        boolean selectedLayerLayerAccessWrite;
        // The selected layer is read, and its LiveData registered, only when the earlier
        // conditions all hold. A null view model, LiveData, value or access at any step gives
        // write false.
        if ((dirtyFlags & 0x200000L) != 0) {
            androidx.lifecycle.LiveData<ru.gs.layerobjectslib.models.LayerInfo> viewModelSelectedLayer = null;
            if (viewModel != null) {
                // read viewModel.selectedLayer
                viewModelSelectedLayer = viewModel.getSelectedLayer();
            }
            updateLiveDataRegistration(4, viewModelSelectedLayer);
            ru.gs.layerobjectslib.models.LayerInfo viewModelSelectedLayerGetValue = null;
            if (viewModelSelectedLayer != null) {
                // read viewModel.selectedLayer.getValue()
                viewModelSelectedLayerGetValue = viewModelSelectedLayer.getValue();
            }
            ru.gs.layerobjectslib.models.Access selectedLayerLayerAccess = null;
            if (viewModelSelectedLayerGetValue != null) {
                // read viewModel.selectedLayer.getValue().access
                selectedLayerLayerAccess = viewModelSelectedLayerGetValue.getAccess();
            }
            if (selectedLayerLayerAccess != null) {
                // read viewModel.selectedLayer.getValue().access.write
                selectedLayerLayerAccessWrite = selectedLayerLayerAccess.getWrite();
            }
            else {
                selectedLayerLayerAccessWrite = false;
            }
        }
        else {
            selectedLayerLayerAccessWrite = false;
        }
        // Folds the earlier chain into the write flag. It ends up true only when creating is
        // supported, there is no error, loading is off and the layer grants write.
        if ((dirtyFlags & 0x3370L) != 0) {
            if (!isCerebellumSupportCreating) {
                selectedLayerLayerAccessWrite = false;
            }
            dirtyFlags |= selectedLayerLayerAccessWrite ? 0x8000L : 0x4000L;
        }
        else {
            selectedLayerLayerAccessWrite = false;
        }
        // read write ? createButtonVisible : false
        boolean createButtonShown = (dirtyFlags & 0x3370L) != 0 ? (selectedLayerLayerAccessWrite ? createButtonVisible : false) : false;
        // Listeners are attached only on the full pass. Each reads mViewModel at click time, so
        // changing the view model needs no reattachment.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.createServiceObjectFloatingBtn.setOnClickListener(mCallback107);
            this.filterBy.setOnClickListener(mCallback105);
            this.serviceObjectsButton.setOnClickListener(mCallback103);
            this.sortBy.setOnClickListener(mCallback104);
            this.updateLayers.setOnClickListener(mCallback106);
        }
        if ((dirtyFlags & 0x3370L) != 0) {
            // The create button is shown only when the chain above holds and createButtonVisible
            // is also true. Example: all conditions are true but the layer's access is null, so
            // write is false and the button stays hidden.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.createServiceObjectFloatingBtn, createButtonShown);
        }
        if ((dirtyFlags & 0x20c0L) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.empty, emptyVisible);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.recyclerviewServiceObjects, listVisible);
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            // The error view tracks isError directly, independent of the loading and empty states.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.errorHappened, isError);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // Receives false when the view model, hasFilter or its value is null, since safeUnbox
            // maps null to false.
            ru.gs.sscclient.ui.base.layerobjects.LayerObjectsBindingAdaptersKt.filterActive(this.filterBy, viewModelHasFilterGetValue);
        }
        if ((dirtyFlags & 0x3003L) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.progressBar, progressVisible);
        }
        if ((dirtyFlags & 0x2400L) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.serviceObjectsButton, isCerebellumSupportMultiServiceObject);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // The sorting value passed here is null when the view model, its LiveData or the
            // current value is null.
            ru.gs.sscclient.ui.base.layerobjects.LayerObjectsBindingAdaptersKt.currentSorting(this.sortBy, viewModelSelectedSortingGetValue);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.updateLayers, isErrorLayerNotFound);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel viewModel = mViewModel;



        // mViewModel is copied into a local once, so the null check and the call always see the
        // same instance. Each source id triggers one view-model action. A click while no view
        // model is set does nothing, and unknown ids are ignored.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openLayersSheet();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openSortingDialog();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.openFilterSheet();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.refreshLayersGroups();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.createNewObject();
                }
                break;
            }
        }
    }
    // dirty flag
    // bits 0-4: view model LiveData fields, bits 5-12: variables, bit 13: initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
