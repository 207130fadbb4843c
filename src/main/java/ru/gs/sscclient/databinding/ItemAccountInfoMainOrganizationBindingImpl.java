/*
 * Shows an organization name in a LinearLayout whose root view is itself the exposed
 * userInfoOrganizationLayout. Setting the name stores it, sets dirty bit 0x1 and requests a
 * rebind. executeBindings writes the stored name into the text view when bit 0x1 or the
 * invalidate-all bit 0x2 is pending.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class ItemAccountInfoMainOrganizationBindingImpl extends ItemAccountInfoMainOrganizationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemAccountInfoMainOrganizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped, slot 0 for the root layout and slot 1 for the name TextView, with
        // no lookups by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAccountInfoMainOrganizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayout in slot 0 is passed as userInfoOrganizationLayout, so unlike the
        // other items no separate root field is kept.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tags that mapping used to locate both views.
        this.organizationNameTextView.setTag(null);
        this.userInfoOrganizationLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything dirty; with the 0x3 check in executeBindings, it rewrites
                // the text even if no name has been set, in which case it writes null.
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
        // Only this id sets the name; any other id returns false and changes nothing.
        if (48 == variableId) {
            setOrganizationName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before raising the dirty bit, so executeBindings reads the new name when it
     * runs.
     */
    public void setOrganizationName(@Nullable java.lang.String OrganizationName) {
        this.mOrganizationName = OrganizationName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.organizationName);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String organizationName = mOrganizationName;
        // Runs when either bit is set: 0x1 after setOrganizationName, 0x2 after invalidateAll, for
        // example 0x3 & 0x3 = 3 when both are pending.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.organizationNameTextView, organizationName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
