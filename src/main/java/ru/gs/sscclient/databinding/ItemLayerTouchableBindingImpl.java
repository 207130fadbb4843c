/*
 * Reflects a UiLayer's checked flag onto one CheckedTextView; this binding does not set the view's
 * text. setLayer, or setVariable with id 37, stores the layer, sets bit 0x1 under the lock and
 * requests a rebind. executeBindings then reads getChecked and applies it. Bit 0x2 is the full
 * refresh that invalidateAll sets from the constructor.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.gs.layerobjectslib.models.UiLayer;

public class ItemLayerTouchableBindingImpl extends ItemLayerTouchableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemLayerTouchableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLayerTouchableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckedTextView) bindings[0]
            );
        this.layerName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the next pass reapplies the checked state.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves mLayer unchanged.
        if (37 == variableId) {
            setLayer((UiLayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLayer(@Nullable UiLayer Layer) {
        this.mLayer = Layer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen together under the lock the setter also takes, so
            // bits set by a later setter call are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UiLayer layer = mLayer;
        boolean layerChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null layer leaves layerChecked false, so the label is shown unchecked.
                if (layer != null) {
                    // read layer.checked
                    layerChecked = layer.getChecked();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.layerName.setChecked(layerChecked);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layer
        flag 1 (0x2L): null
    flag mapping end*/
}
