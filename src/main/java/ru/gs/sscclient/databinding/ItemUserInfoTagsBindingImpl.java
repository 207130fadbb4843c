/*
 * Feeds a list of user tags into the tags RecyclerView through the setTagList adapter. setUserTags
 * stores the list, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock. Whenever either bit was set, it
 * passes the current list, null included, to the adapter.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class ItemUserInfoTagsBindingImpl extends ItemUserInfoTagsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemUserInfoTagsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are filled: the LinearLayout root at 0 and the RecyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUserInfoTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagsRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the refresh bit. Because the constructor calls this, the
                // list view is bound once even if setUserTags is never called, and it receives
                // null.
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
        // Only variable id 76 is routed to setUserTags, and any other id returns false. The raw
        // List cast is unchecked, so elements of the wrong type are not caught here.
        if (76 == variableId) {
            setUserTags((java.util.List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserTags(@Nullable java.util.List<ru.gs.sscclient.jext.multi.Tag> UserTags) {
        this.mUserTags = UserTags;
        synchronized(this) {
            // Bit 0x1 marks the list change, under the lock shared with executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.userTags);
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
        // Reading and zeroing together means a setUserTags call during this pass leaves bit 0x1
        // set and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<ru.gs.sscclient.jext.multi.Tag> userTags = mUserTags;
        if ((dirtyFlags & 0x3L) != 0) {
            // The list reference is passed as is. Changing its contents without calling
            // setUserTags sets no flag, so nothing rebinds.
            ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt.setTagList(this.tagsRecyclerView, userTags);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
