/*
 * Maps a LinearLayout root and five child views into a binding for FooterLoadStateBinding: two
 * Buttons, a LinearLayoutCompat, a ProgressBar and a TextView. The static table assigns those ids
 * slots 1 to 5 in alphabetical order, and mapBindings fills a six-slot array from the root. The
 * private constructor passes slots 1 to 5 to the superclass, keeps slot 0 as the root and clears
 * its tag, then calls invalidateAll. executeBindings has no expressions to apply and only clears
 * the dirty bit, which hasPendingBindings reads under the instance lock.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;

public class FooterLoadStateBindingImpl extends FooterLoadStateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the casts in the private constructor, for example button_retry
        // at 2 as a Button and error_layout at 3 as a LinearLayoutCompat.
        sViewsWithIds.put(R.id.button_more, 1);
        sViewsWithIds.put(R.id.button_retry, 2);
        sViewsWithIds.put(R.id.error_layout, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.text_view_error, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FooterLoadStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FooterLoadStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must follow the superclass constructor's parameters; a mismatch
        // compiles only if the types happen to line up.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 only, then requestRebind schedules the pass that leads to
                // executeBindings.
                mDirtyFlags = 0x1L;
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
        // The value ends as false, so this binding accepts no variable id.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under one lock means an invalidateAll from another
            // thread is either handled here or left pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
