/*
 * Keeps one CheckedTextView in step with a nullable Boolean checked state and a
 * LayerObjectsSortingValue whose name becomes the label text. Setters, or setVariable by numeric
 * id, store the value, set its dirty bit under the object lock and request a rebind.
 * executeBindings later takes and clears the bits and updates only the view properties those bits
 * cover. The constructor calls invalidateAll so that the first pass fills both the checked state
 * and the text.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue;

public class ItemLayerObjectsSortVariantBindingImpl extends ItemLayerObjectsSortVariantBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemLayerObjectsSortVariantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLayerObjectsSortVariantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckedTextView) bindings[0]
            );
        this.sortVariantLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending bits with the full-refresh bit 0x4. Both masks in
                // executeBindings, 0x5 and 0x6, contain that bit, so the next pass reapplies the
                // checked state and the text.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A known id given a value of the wrong type throws
        // ClassCastException at the cast.
        if (24 == variableId) {
            setIsChecked((Boolean) variable);
        }
        else if (80 == variableId) {
            setVariant((LayerObjectsSortingValue) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsChecked(@Nullable Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setVariant(@Nullable LayerObjectsSortingValue Variant) {
        this.mVariant = Variant;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock the setters use, so a bit set by a
        // setter after this point survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isChecked = mIsChecked;
        LayerObjectsSortingValue variant = mVariant;
        java.lang.String variantName = null;
        boolean isCheckedJavaLangObjectNull = false;
        boolean isCheckedJavaLangObjectBoolean = false;
        boolean isCheckedBoolean = false;

        // A null isChecked leaves isCheckedBoolean false, so the label shows as unchecked instead
        // of failing on unboxing.
        isCheckedJavaLangObjectNull = (isChecked) != (null);
        if (isCheckedJavaLangObjectNull) {



            isCheckedJavaLangObjectBoolean = (isChecked);
            if (isCheckedJavaLangObjectBoolean) {
                isCheckedBoolean = true;
            }
            else {
                isCheckedBoolean = false;
            }
        }
        // With a null variant, variantName stays null and the label text is set to null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (variant != null) {
                    // read variant.name
                    variantName = variant.getName();
                }
        }
        // Example: after only setIsChecked, dirtyFlags is 0x1. Since 0x1 & 0x5 is nonzero, the
        // checked state is applied; since 0x1 & 0x6 is 0, the text is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            this.sortVariantLabel.setChecked(isCheckedBoolean);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.sortVariantLabel, variantName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isChecked
        flag 1 (0x2L): variant
        flag 2 (0x4L): null
    flag mapping end*/
}
