/*
 * Shows a TimeHeader's time string in the layout's single TextView. setTimeHeader sets bit 0x1 and
 * invalidateAll sets bit 0x2 in mDirtyFlags, each under the instance lock and followed by a rebind
 * request. executeBindings takes and clears the bits and rewrites the text when either bit is set.
 * setVariable accepts only id 62.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTimeHeaderBindingImpl extends ItemTimeHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemTimeHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout's one bound view is collected into the array given to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTimeHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // Clears the tag used to locate the view, before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 lies inside the 0x3 mask, so the first pass sets the text even if no header was
            // ever given.
            mDirtyFlags = 0x2L;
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
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (62 == variableId) {
            setTimeHeader((ru.gs.sscclient.ui.trackmap.TimeHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimeHeader(@Nullable ru.gs.sscclient.ui.trackmap.TimeHeader TimeHeader) {
        this.mTimeHeader = TimeHeader;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock keeps the bits from a setter that runs during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.trackmap.TimeHeader timeHeader = mTimeHeader;
        java.lang.String timeHeaderTime1 = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null header leaves timeHeaderTime1 null, and that null is what is passed to
                // setText.
                if (timeHeader != null) {
                    // read timeHeader.getTime()
                    timeHeaderTime1 = timeHeader.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, timeHeaderTime1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
