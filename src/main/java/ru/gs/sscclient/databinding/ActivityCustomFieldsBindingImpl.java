/*
 * Concrete binding for activity_custom_fields that keeps three views in step with
 * ChooseCustomFieldsViewModel. The progress bar gets the isLoading value, the recycler gets its
 * inverse, and the text view gets isEmpty, each through goneUnless. setViewModel and the LiveData
 * observers reached through onFieldChange record changes as bits in mDirtyFlags, under a lock on
 * this. requestRebind then leads to executeBindings, which takes and clears the flags in one step
 * and recomputes only the views whose bits are set. The constructor calls invalidateAll, so the
 * first pass binds everything.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public class ActivityCustomFieldsBindingImpl extends ActivityCustomFieldsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the add button is looked up by id, into slot 4 of the bindings array; slots 0 to 3
        // hold the views found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_custom_field_btn, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /* flag mapping
        0x1L: viewModel.isEmpty()
        0x2L: viewModel.isLoading()
        0x4L: viewModel
        0x8L: invalidate all
    */
    private long mDirtyFlags = -1L;
    public ActivityCustomFieldsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 5 slots, which the private
        // constructor then unpacks into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCustomFieldsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData fields: slot 0 for isEmpty and slot 1 for
        // isLoading, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the views are captured in fields, their tags are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recycler.setTag(null);
        // Stores this binding on the root view, so a later lookup or bind on that view finds it.
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings fills every view even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x8 lies in both the 0xd and 0xe masks, so
                // every view is recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including invalidate-all, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 81 is the id of the viewModel variable, the same id that setViewModel sends to
        // notifyPropertyChanged. Other ids return false, so callers learn that the variable is not
        // part of this layout.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks of executeBindings. A new view model therefore refreshes
            // all three views and re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. A true result asks the
        // base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Only bit 0x1 is set, which lies in
        // mask 0xd alone, so only the empty text is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Sets bit 0x2, which lies in mask 0xe alone, so the next pass updates the progress bar
        // and the recycler but not the empty text.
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
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets fresh bits and causes another rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsEmptyGet = false;
        boolean viewModelIsLoadingGetValueBoolean = false;
        ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        boolean viewModelIsLoadingGetValueBooleanInv = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelIsEmptyGetValue = null;

        // Mask 0xf covers every bit. 0xd means isEmpty, the view model or invalidate-all changed.
        // 0xe means isLoading, the view model or invalidate-all changed.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                // With a null view model, viewModelIsEmpty stays null.
                if (viewModel != null) {
                    // read viewModel.isEmpty()
                    viewModelIsEmpty = viewModel.isEmpty();
                }
                // This runs even when viewModelIsEmpty is null. Registering null removes the old
                // observer from slot 0, so a replaced view model stops driving the view.
                updateLiveDataRegistration(0, viewModelIsEmpty);

                // With no view model or no value yet, the boxed value stays null and safeUnbox
                // turns it into false.
                if (viewModelIsEmpty != null) {
                    // read viewModel.isEmpty().getValue()
                    viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty().getValue())
                viewModelIsEmptyGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Slot 1 is re-registered against the current isLoading LiveData, or cleared when
                // it is null.
                updateLiveDataRegistration(1, viewModelIsLoading);

                // A null loading value unboxes to false, so the progress bar gets false and the
                // recycler gets true.
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading().getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading().getValue())
                viewModelIsLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading().getValue())
                viewModelIsLoadingGetValueBooleanInv = !viewModelIsLoadingGetValueBoolean;
            }
        }

        // Both loading-driven views are updated together, so the progress bar and the recycler
        // always receive opposite flags.
        if ((dirtyFlags & 0xeL) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView1, viewModelIsLoadingGetValueBoolean);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.recycler, viewModelIsLoadingGetValueBooleanInv);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The empty text depends on isEmpty only and is independent of the loading state.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView2, viewModelIsEmptyGet);
        }
    }
}
