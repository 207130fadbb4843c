/*
 * Binds a Sticker's title into the layout's single TextView, and routes generic variable ids to
 * typed setters. Each setter records a bit in mDirtyFlags under the instance lock and then asks
 * for a rebind. executeBindings later takes and clears those bits and writes the text only when
 * the bits call for it. The constructor ends with invalidateAll so that the first pass fills the
 * view. The view model reference is stored but never read in the bind pass.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemStickerBindingImpl extends ItemStickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemStickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's one bound view into the array handed to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemStickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // Clears the tag that mapBindings used to locate the view, before setRootTag stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit, and executeBindings tests the mask 0x5, which includes
            // it, so the title is written even if setSticker was never called.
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
        // An id that matches neither branch returns false, telling the caller that this layout has
        // no such variable.
        if (59 == variableId) {
            setSticker((ru.gs.sscclient.jext.multi.Sticker) variable);
        }
        else if (82 == variableId) {
            setVm((ru.gs.sscclient.ui.stickers.StickersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSticker(@Nullable ru.gs.sscclient.jext.multi.Sticker Sticker) {
        this.mSticker = Sticker;
        synchronized(this) {
            // Bit 0x1 marks the sticker as changed, and the OR keeps any bits already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable ru.gs.sscclient.ui.stickers.StickersViewModel Vm) {
        // Only stores the view model: it sets no dirty bit and requests no rebind, so this call
        // alone never refreshes the view.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter running during this pass
            // sets fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sticker1Title = null;
        ru.gs.sscclient.jext.multi.Sticker sticker = mSticker;

        // Example: after only setSticker the flags are 0x1, and 0x1 & 0x5 is non-zero, so the
        // title is read; a null sticker leaves sticker1Title null, and that null is passed to
        // setText.
        if ((dirtyFlags & 0x5L) != 0) {



                if (sticker != null) {
                    // read sticker.title
                    sticker1Title = sticker.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, sticker1Title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
