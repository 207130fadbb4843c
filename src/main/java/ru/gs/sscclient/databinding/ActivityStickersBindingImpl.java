/*
 * Concrete binding for activity_stickers that drives four views from three inputs. The isLoading
 * LiveData of vm feeds the progress bar, isError feeds the error text, and isEmpty together with
 * isError feeds the empty text and the recycler. The setters and the LiveData observer set bits in
 * mDirtyFlags under a lock on this and then request a rebind. executeBindings takes and clears the
 * flags and updates only the views whose masks match. Besides the five input bits, it adds branch
 * bits for each side of isEmpty, which tell it when !isError has to be computed.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.stickers.StickersViewModel;

public class ActivityStickersBindingImpl extends ActivityStickersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The appbar, toolbar and search view are found by id, into slots 5 to 7. Slots 0 to 4
        // hold the tag-bound views that this binding updates.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.search_view, 7);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    /* flag mapping
        0x1L: vm.isLoading()
        0x2L: vm
        0x4L: isEmpty
        0x8L: isError
        0x10L: invalidate all
        0x20L / 0x40L: isEmpty false / true
        0x80L / 0x100L: !(isEmpty) false / true
    */
    private long mDirtyFlags = -1L;
    public ActivityStickersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are indices 0 to 7 of the bindings array handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityStickersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 is vm.isLoading().
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // Tags on the bound views are cleared once the views are captured in fields.
        this.coordinatorLayout.setTag(null);
        this.empty.setTag(null);
        this.errorHappened.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies in the 0x13, 0x1c and 0x18 masks, so a full pass updates all four
                // views.
                mDirtyFlags = 0x10L;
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
        // Variable ids: 82 is vm, 25 is isEmpty and 26 is isError. Any other id returns false.
        if (82 == variableId) {
            setVm((ru.gs.sscclient.ui.stickers.StickersViewModel) variable);
        }
        else if (25 == variableId) {
            // The cast unboxes the value, so the variable must be a non-null Boolean; the same
            // holds for isError below.
            setIsEmpty((boolean) variable);
        }
        else if (26 == variableId) {
            setIsError((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable StickersViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 lies only in mask 0x13, so a new vm touches only the loading observer and
            // the progress bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    public void setIsEmpty(boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            // Bit 0x4 lies in 0x1c, so the empty text and the recycler are recomputed but the
            // error text is not.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setIsError(boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            // Bit 0x8 lies in both 0x1c and 0x18, because isError gates the empty text and the
            // recycler as well as the error text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsLoading, int fieldId) {
        // fieldId 0 means the LiveData value changed. Bit 0x1 matches mask 0x13 alone, so only the
        // progress bar is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so changes made during the pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmIsLoadingGetValue = null;
        boolean isErrorInv = false;
        boolean isError = mIsError;
        ru.gs.sscclient.ui.stickers.StickersViewModel vm = mVm;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsLoading = null;
        boolean isEmpty = mIsEmpty;
        boolean vmIsLoadingGetValueBoolean = false;
        boolean isEmptyInv = false;
        boolean isEmptyBooleanIsErrorInv = false;
        boolean isErrorInvIsEmptyBoolean = false;

        // Mask 0x13 means isLoading changed, vm was replaced, or invalidate-all is set.
        if ((dirtyFlags & 0x13L) != 0) {

                if (vm != null) {
                    // read vm.isLoading()
                    vmIsLoading = vm.isLoading();
                }
                // Runs even with a null LiveData, which clears the old registration in slot 0.
                updateLiveDataRegistration(0, vmIsLoading);

                // A missing vm or value leaves null, which safeUnbox turns into false for the
                // progress bar.
                if (vmIsLoading != null) {
                    // read vm.isLoading().getValue()
                    vmIsLoadingGetValue = vmIsLoading.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading().getValue())
                vmIsLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadingGetValue);
        }

        // Mask 0x1c means isEmpty, isError or invalidate-all changed. The branch bits set here
        // record which side of each conditional will be evaluated.
        if ((dirtyFlags & 0x1cL) != 0) {
            if(isEmpty) {
                    // 0x40 marks isEmpty true and 0x20 marks it false; 0x100 marks !isEmpty true
                    // and 0x80 marks it false.
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }

            // read !(isEmpty)
            isEmptyInv = !isEmpty;
            if(isEmptyInv) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        // One of 0x40 and 0x100 is always set once the block above ran, so !isError is computed
        // exactly when 0x1c matched. It feeds whichever conditional takes its true branch.
        if ((dirtyFlags & 0x140L) != 0) {

                // read !(isError)
                isErrorInv = !isError;
        }
        // Example: isEmpty true and isError false give isErrorInv true, so the empty flag is true
        // and the recycler flag false. With isError true, both flags are false.
        if ((dirtyFlags & 0x1cL) != 0) {

                // read isEmpty ? !(isError) : false
                isEmptyBooleanIsErrorInv = isEmpty ? isErrorInv : false;
                // read !(isEmpty) ? !(isError) : false
                isErrorInvIsEmptyBoolean = isEmptyInv ? isErrorInv : false;
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // The empty text and the recycler get mutually exclusive flags, and both get false
            // while an error is set.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.empty, isEmptyBooleanIsErrorInv);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.recyclerview, isErrorInvIsEmptyBoolean);
        }
        // Mask 0x18 means isError changed or invalidate-all is set; the error text takes isError
        // directly.
        if ((dirtyFlags & 0x18L) != 0) {
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.errorHappened, isError);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The progress bar's flag depends only on loading, not on the empty or error state.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView2, vmIsLoadingGetValueBoolean);
        }
    }
}
