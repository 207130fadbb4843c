/*
 * Binds a UserSortVariant and a Boolean to one CheckedTextView through a mask of pending changes:
 * setVariant sets bit 0x1, setIsChecked sets 0x2 and invalidateAll sets 0x4, and each then
 * requests a rebind. executeBindings takes and clears the mask under the object's lock, then
 * reapplies the label text and the checked state. No observable fields are watched, so only these
 * calls start an update.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;

public class ItemUserSortVariantBindingImpl extends ItemUserSortVariantBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemUserSortVariantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemUserSortVariantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckedTextView) bindings[0]
            );
        this.mapVariantLabel.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass fills the label even if neither setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.variant == variableId) {
            setVariant((ru.gs.sscclient.ui.base.map.users.UserSortVariant) variable);
        }
        else if (BR.isChecked == variableId) {
            setIsChecked((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller the id belongs to neither variable, and a value of the wrong
            // class fails at the cast with ClassCastException.
            return variableSet;
    }

    public void setVariant(@Nullable ru.gs.sscclient.ui.base.map.users.UserSortVariant Variant) {
        this.mVariant = Variant;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.variant);
        super.requestRebind();
    }

    public void setIsChecked(@Nullable java.lang.Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isChecked);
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
            // The mask is cleared inside the lock, so a setter called during this pass sets fresh
            // bits and causes another rebind.
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.users.UserSortVariant variant = mVariant;
        java.lang.Boolean isChecked = mIsChecked;
        // 0x7 covers all three bits, so a change to isChecked alone (0x2) still resets the text. A
        // null variant leaves the label's current text in place.
        if ((dirtyFlags & 0x7L) != 0) {
            if (variant != null) this.mapVariantLabel.setText(variant.getLabelResId());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turns a null isChecked into false, which unchecks the label.
            this.mapVariantLabel.setChecked(androidx.databinding.ViewDataBinding.safeUnbox(isChecked));
        }
    }
    /**
     * Java runs this initializer after the super constructor returns, and the constructor's
     * invalidateAll then replaces the value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
