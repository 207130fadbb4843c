/*
 * Binds dialog_create_schedule and applies its single isBoss variable to two views. Two dirty bits
 * are tracked: 0x1 set by setIsBoss and 0x2 set by invalidateAll. executeBindings copies and
 * clears them under the lock, unboxes mIsBoss with null read as false, and if either bit was set
 * passes the result to goneUnless for mboundView1 and orgSpinner. setVariable sends the isBoss id
 * to setIsBoss, so the value can be set by id or directly.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public class DialogCreateScheduleBindingImpl extends DialogCreateScheduleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two title views are found by id, in slots 3 and 4. mapBindings fills slots 0 to
        // 2 (the root, mboundView1 and orgSpinner) from their binding tags.
        sViewsWithIds.put(R.id.set_title_layout, 3);
        sViewsWithIds.put(R.id.title_edit_text, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogCreateScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, mboundView1, orgSpinner and the two id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogCreateScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 has no public field; it is kept here only because executeBindings writes to
        // it.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // orgSpinner was also found by tag, so its tag is cleared like the others.
        this.orgSpinner.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, so the full-rebind request is kept apart from 0x1 for isBoss.
                // Either bit alone passes the 0x3 test in executeBindings.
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
        // Any other id returns false, meaning the variable is not known here. A non-Boolean value
        // for isBoss throws ClassCastException at the cast.
        if (ru.gs.sscclient.BR.isBoss == variableId) {
            setIsBoss((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters: store the value, set bit 0x1 under the lock, notify observers of isBoss, then
     * schedule the rebind that reads mIsBoss.
     */
    public void setIsBoss(@Nullable java.lang.Boolean IsBoss) {
        this.mIsBoss = IsBoss;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.isBoss);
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
            // Copies and clears the flags in one locked step, so a setIsBoss call during this pass
            // sets bit 0x1 again for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isBoss = mIsBoss;
        // Example: setIsBoss(true) leaves flags at 0x1, and 0x1 & 0x3 is nonzero, so safeUnbox
        // gives true. setIsBoss(null) gives false, the same as Boolean.FALSE.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsBoss = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isBoss)
                androidxDatabindingViewDataBindingSafeUnboxIsBoss = androidx.databinding.ViewDataBinding.safeUnbox(isBoss);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxIsBoss);
            // Both views always receive the same unboxed value, so they follow a single isBoss
            // setting together.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.orgSpinner, androidxDatabindingViewDataBindingSafeUnboxIsBoss);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isBoss
        flag 1 (0x2L): null
    flag mapping end*/
    //end flag mapping
}
