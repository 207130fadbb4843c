/*
 * Connects the contracts screen's three boolean flags (empty, error, loading) to the visibility of
 * the empty text, the error text, the contract list and a progress bar. Each setter stores its
 * value, sets one bit in mDirtyFlags and asks for a rebind; executeBindings later takes and clears
 * those bits and refreshes only the views whose inputs changed. The empty text and the list depend
 * on both isEmpty and isError, the error text only on isError, and the progress bar only on
 * isLoading. All flag reads and writes go through the instance lock.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;
import ru.gs.sscclient.utils.ViewBindingAdaptersKt;

public class FragmentContractsBindingImpl extends FragmentContractsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the appbar, toolbar and search view into slots 5, 6 and 7 of the bindings array;
        // the private constructor casts exactly these slots to those types, so the two places must
        // change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.search_view, 7);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public FragmentContractsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: mapBindings fills an array from the root view, and the private constructor
        // reads indices 0 to 7 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentContractsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable object is registered, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        this.coordinatorLayout.setTag(null);
        this.empty.setTag(null);
        this.errorHappened.setTag(null);
        // The progress bar in slot 1 has no field in the base class, so this class keeps its own
        // reference for executeBindings.
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.recyclerViewContracts.setTag(null);
        setRootTag(root);
        // Called last, so every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits instead of OR-ing them; 0x8 alone makes every guarded
                // block in executeBindings run, since it is part of the 0xb, 0xa and 0xc masks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left in mDirtyFlags counts as pending, including the all-ones starting
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids 25, 26 and 29 are the same ids the setters pass to notifyPropertyChanged; an unknown
     * id changes nothing and returns false. The (boolean) cast unboxes, so a null argument throws
     * NullPointerException and a non-Boolean argument throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setIsEmpty((boolean) variable);
        }
        else if (26 == variableId) {
            setIsError((boolean) variable);
        }
        else if (29 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEmpty(boolean IsEmpty) {
        // The field is written before the flag is set under the lock, and executeBindings reads
        // the flags under the same lock before reading the field, so a rebind that sees the bit
        // also sees the new value.
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsError(boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step; a setter that runs during the
            // rest of this method sets fresh bits and schedules another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEmpty = mIsEmpty;
        boolean isError = mIsError;
        boolean isLoading = mIsLoading;
        boolean isEmptyInverse = false;
        boolean isErrorForEmpty = false;
        boolean isEmptyForEmpty = false;
        boolean isErrorEntireEmptyInverse = false;

        // 0xb is isEmpty, isError or a full refresh, the inputs of the empty/list visibility. Bits
        // 0x10 to 0x80 record which side of each ternary applies: isEmpty true gives 0x20 and
        // 0x40, false gives 0x10 and 0x80.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {
                if (isEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                isEmptyInverse = !isEmpty;
            if ((dirtyFlags & 0xbL) != 0) {
                if (isEmptyInverse) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }


        // 0xa0 covers the two branch bits that use !isError. Either value of isEmpty sets one of
        // them, so this value is computed whenever the 0xb block ran.
        if ((dirtyFlags & 0xa0L) != 0) {

                // read !isError
                isErrorForEmpty = !isError;
        }
        // For example, isEmpty true and isError false give true for the empty text and false for
        // the list; isEmpty false gives the reverse; isError true gives false to both, whatever
        // isEmpty is.
        if ((dirtyFlags & 0xbL) != 0) {

                // read isEmpty ? !isError : false
                isEmptyForEmpty = ((isEmpty) ? (isErrorForEmpty) : (false));
                // read !isEmpty ? !isError : false
                isErrorEntireEmptyInverse = ((isEmptyInverse) ? (isErrorForEmpty) : (false));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            ViewBindingAdaptersKt.goneUnless(this.empty, isEmptyForEmpty);
            ViewBindingAdaptersKt.goneUnless(this.recyclerViewContracts, isErrorEntireEmptyInverse);
        }
        // 0xa is isError or a full refresh; the error text depends on nothing else.
        if ((dirtyFlags & 0xaL) != 0) {

            ViewBindingAdaptersKt.goneUnless(this.errorHappened, isError);
        }
        // 0xc is isLoading or a full refresh; loading never affects the other three views, so the
        // list is not hidden while loading.
        if ((dirtyFlags & 0xcL) != 0) {

            ViewBindingAdaptersKt.goneUnless(this.progressBar, isLoading);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEmpty
        flag 1 (0x2L): isError
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
        flag 4 (0x10L): isEmpty ? !isError : false
        flag 5 (0x20L): isEmpty ? !isError : false
        flag 6 (0x40L): !isEmpty ? !isError : false
        flag 7 (0x80L): !isEmpty ? !isError : false
    flag mapping end*/
}
