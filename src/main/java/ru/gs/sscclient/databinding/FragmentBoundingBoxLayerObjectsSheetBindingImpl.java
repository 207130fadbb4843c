/*
 * Binds the layer-objects bottom sheet layout to one MapViewModel through its
 * isLayerObjectsLoading LiveData, which is observed in slot 0. setViewModel and LiveData changes
 * set bits in mDirtyFlags. executeBindings clears the bits and switches between two states: while
 * loading, only the progress bar is visible; otherwise the arrow, list and text are visible and
 * the progress bar is gone.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

/**
 * Has no click callbacks; its only input is the view model variable.
 */
public class FragmentBoundingBoxLayerObjectsSheetBindingImpl extends FragmentBoundingBoxLayerObjectsSheetBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The guideline has an id but no binding expression, so it takes slot 5, which is the last
        // index of the 6-entry bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_header_height, 5);
    }

    public FragmentBoundingBoxLayerObjectsSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 must cover every index read in the private constructor, 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBoundingBoxLayerObjectsSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, 0, which holds isLayerObjectsLoading.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ExpandableListView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags used to locate these views. The guideline had none to clear.
        this.expandArrow.setTag(null);
        this.layersObjectsSheet.setTag(null);
        this.list.setTag(null);
        this.progressBar3.setTag(null);
        this.textView8.setTag(null);
        setRootTag(root);
        // Queues the first full bind after all views are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x4, which no setter sets, so the first pass runs with every view updated.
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
        // Accepts only variable 81; any other id returns false and changes nothing.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls within the 0x7 mask, so a new view model rereads and re-registers its
            // loading LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLayerObjectsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the whole value, sets bit 0x1. Other ids are ignored.
     */
    private boolean onChangeViewModelIsLayerObjectsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLayerObjectsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets changes during the pass set new bits for a
            // later pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelIsLayerObjectsLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLayerObjectsLoadingGetValue = false;
        boolean viewModelIsLayerObjectsLoadingGetValueBooleanNotGoneUnlessViewModelIsLayerObjectsLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLayerObjectsLoading = null;
        ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;
        boolean viewModelIsLayerObjectsLoadingGetValueBooleanNotGoneUnlessViewModelIsLayerObjectsLoadingGetValue1 = false;

        // Every flag falls within 0x7, so any change recomputes all four visibilities together.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.isLayerObjectsLoading
                    viewModelIsLayerObjectsLoading = viewModel.isLayerObjectsLoading();
                }
                // Registering null when there is no view model releases slot 0 from any earlier
                // LiveData.
                updateLiveDataRegistration(0, viewModelIsLayerObjectsLoading);


                if (viewModelIsLayerObjectsLoading != null) {
                    // read ViewModel.isLayerObjectsLoading.getValue()
                    viewModelIsLayerObjectsLoadingGetValue = viewModelIsLayerObjectsLoading.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isLayerObjectsLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLayerObjectsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLayerObjectsLoadingGetValue);
                // read !viewModel.isLayerObjectsLoading.getValue()
                viewModelIsLayerObjectsLoadingGetValueBooleanNotGoneUnlessViewModelIsLayerObjectsLoadingGetValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsLayerObjectsLoadingGetValue;
            // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isLayerObjectsLoading.getValue()))
            viewModelIsLayerObjectsLoadingGetValueBooleanNotGoneUnlessViewModelIsLayerObjectsLoadingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLayerObjectsLoadingGetValueBooleanNotGoneUnlessViewModelIsLayerObjectsLoadingGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.expandArrow, viewModelIsLayerObjectsLoadingGetValueBooleanNotGoneUnlessViewModelIsLayerObjectsLoadingGetValue1);
            // For example, a loading value of true hides the arrow, list and text and shows the
            // progress bar. A null value is unboxed as false, which gives the opposite state.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.list, viewModelIsLayerObjectsLoadingGetValueBooleanNotGoneUnlessViewModelIsLayerObjectsLoadingGetValue1);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.progressBar3, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLayerObjectsLoadingGetValue);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.textView8, viewModelIsLayerObjectsLoadingGetValueBooleanNotGoneUnlessViewModelIsLayerObjectsLoadingGetValue1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLayerObjectsLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
