/*
 * Turns one UploadTaskWorkInfo into a row's visuals. The progress bar is visible only while the
 * item's state is RUNNING, and the state icon and subtitle both receive the raw state for the
 * uploadingQueueState adapters to render. setItem stores the value, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears both
 * bits under the lock, then reapplies the three views. The cancel button, title and guidelines are
 * captured as fields, but no expression here writes to them.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

/**
 * Binds one row of the upload queue: the state icon and caption follow the work state, and the
 * progress bar shows while the work is running. The title and the cancel button are set by the
 * adapter.
 */
public class ItemUploadingTaskQueueBindingImpl extends ItemUploadingTaskQueueBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by resource id. Each id maps to its slot in
        // the nine-element array that mapBindings fills, slots 4 to 8, which leaves 0 to 3 for the
        // root and the three bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cancel_image_button, 4);
        sViewsWithIds.put(R.id.guideline2, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.upload_queue_guideline_begin, 7);
        sViewsWithIds.put(R.id.upload_queue_guideline_end, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemUploadingTaskQueueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemUploadingTaskQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes the views in field order, not slot order. So the progress
        // bar from slot 3 is passed third, ahead of slots 1 and 2, and swapping an entry here
        // casts the wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the root and the three views the binding pass writes to.
        this.progressBar.setTag(null);
        this.stateImageView.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets only bit 0x2, which the 0x3 mask in executeBindings still
                // catches. Because the constructor calls this, the row is bound once even before
                // setItem, with a null item.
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
        // Only the item variable is accepted, and any other id returns false. An object that is
        // not an UploadTaskWorkInfo makes the cast throw ClassCastException.
        if (ru.gs.sscclient.BR.item == variableId) {
            setItem((ru.gs.sscclient.jext.multi.UploadTaskWorkInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ru.gs.sscclient.jext.multi.UploadTaskWorkInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item change. It is set under the same lock executeBindings uses to
            // read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, the empty switch always falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing in one locked block means a setItem arriving mid-pass leaves bit
            // 0x1 set for the next pass.
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.jext.multi.UploadTaskWorkInfo item = mItem;
        ru.gs.sscclient.jext.multi.UploadTaskWorkInfo.State itemState = null;
        boolean itemStateRunning = false;

        // A null item leaves itemState null. Since null == RUNNING is false, the progress bar is
        // hidden and both adapters receive null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.state
                    itemState = item.getState();
                }
                // read item.state == State.RUNNING
                itemStateRunning = (itemState) == (ru.gs.sscclient.jext.multi.UploadTaskWorkInfo.State.RUNNING);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.progressBar, itemStateRunning);
            // The same adapter is called for the icon and for the subtitle with one state value,
            // so the two are always updated together.
            ru.gs.sscclient.ui.dialogs.taskslist.UploadingTasksQueueAdapterKtKt.uploadingQueueState(this.stateImageView, itemState);
            ru.gs.sscclient.ui.dialogs.taskslist.UploadingTasksQueueAdapterKtKt.uploadingQueueState(this.subtitle, itemState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
