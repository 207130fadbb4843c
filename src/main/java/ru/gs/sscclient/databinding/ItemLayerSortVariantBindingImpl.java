/*
 * Binds a nullable Boolean to the checked state of one CheckedTextView, and a LayersSortVariant's
 * label resource id to its text. Each setter stores its value, sets a dirty bit under the object
 * lock and requests a rebind; setVariable routes the numeric ids 24 and 80 to these setters.
 * executeBindings takes and clears the bits and updates only what they cover. Bit 0x1 covers
 * isChecked, 0x2 covers the variant and 0x4 is a full refresh, which the constructor triggers
 * through invalidateAll.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.ui.base.map.layers.LayersSortVariant;

public class ItemLayerSortVariantBindingImpl extends ItemLayerSortVariantBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemLayerSortVariantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[0] is the only view mapBindings returned, and the cast assumes the layout's bound
     * view is a CheckedTextView.
     */
    private ItemLayerSortVariantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckedTextView) bindings[0]
            );
        this.mapVariantLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a full refresh: 0x4 falls inside both masks, 0x5 and 0x6, so the next
                // pass sets both the checked state and the text.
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
        // Returns false for ids this layout does not declare, which lets callers detect a variable
        // that was not applied.
        if (24 == variableId) {
            setIsChecked((Boolean) variable);
        }
        else if (80 == variableId) {
            setVariant((LayersSortVariant) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsChecked(@Nullable Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        // Setting the bit under the lock pairs with the locked read-and-clear in executeBindings,
        // so a change made during a pass is not dropped.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public void setVariant(@Nullable LayersSortVariant Variant) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isChecked = mIsChecked;
        LayersSortVariant variant = mVariant;
        int variantLabelResId = 0;
        boolean isCheckedJavaLangObjectNull = false;
        boolean isCheckedJavaLangObjectBoolean = false;
        boolean isCheckedBoolean = false;

        // The checked value is derived only when bit 0x1 or 0x4 is set, and a null isChecked gives
        // false. Example: flags of 0x2 from setVariant alone skip this block and leave the checked
        // state untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read isChecked
                    isCheckedJavaLangObjectNull = (isChecked) != (null);
                if(isCheckedJavaLangObjectNull) {



                    isCheckedJavaLangObjectBoolean = (isChecked);
                if (isCheckedJavaLangObjectBoolean) {
                            isCheckedBoolean = true;
                    }
                    else {
                            isCheckedBoolean = false;
                    }
                }
        }
        // Bit 0x2 or 0x4 reads the variant's label resource id. The text is then set through the
        // int overload of setText, so the id is resolved from resources rather than shown as a
        // number.
        if ((dirtyFlags & 0x6L) != 0) {
                if (variant != null) {
                    // read variant.labelResId
                    variantLabelResId = variant.getLabelResId();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mapVariantLabel.setChecked(isCheckedBoolean);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mapVariantLabel.setText(variantLabelResId);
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
