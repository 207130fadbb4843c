/*
 * Shows a PopUpVariant's label resource in the single TextView that is also the layout's root.
 * setVariant stores the variant, sets dirty bit 0x1 and requests a rebind, while invalidateAll
 * sets 0x2. executeBindings clears the bits under the lock and, for either bit, sets the text from
 * the variant's label resource id.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLayerMoreMenuVariantBindingImpl extends ItemLayerMoreMenuVariantBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLayerMoreMenuVariantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One view slot only, because the root view is itself the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLayerMoreMenuVariantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.mapVariantLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, so whatever bits were pending are replaced; mask 0x3 in
                // executeBindings still covers it.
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
        // Only id 80 is handled; every other id returns false.
        if (80 == variableId) {
            setVariant((ru.gs.sscclient.ui.base.map.layers.PopUpVariant) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVariant(@Nullable ru.gs.sscclient.ui.base.map.layers.PopUpVariant Variant) {
        this.mVariant = Variant;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps a bit set by a concurrent
            // setVariant for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.layers.PopUpVariant variant = mVariant;
        int variantLabelResId = 0;

        // Mask 0x3 covers the variant bit 0x1 and the invalidate bit 0x2, so either one refreshes
        // the label.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null variant the resource id stays 0.
                if (variant != null) {
                    // read variant.labelResId
                    variantLabelResId = variant.getLabelResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int overload of setText reads the value as a string resource id, not as text to
            // show.
            this.mapVariantLabel.setText(variantLabelResId);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
