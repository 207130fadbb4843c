/*
 * Shows a department's name in a row and makes the row report clicks when both a department and a
 * callback are set. Each setter stores its value, raises its dirty bit (0x1 for department, 0x2
 * for callback), notifies observers and requests a rebind, while invalidateAll raises 0x4.
 * executeBindings takes and clears the bits under the lock and, when any bit is set, rewrites the
 * name and builds a fresh click listener from the current values.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class ItemDepartmentBindingImpl extends ItemDepartmentBinding  {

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

    public ItemDepartmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound views: index 0 is the root LinearLayout that receives the click listener, and
        // index 1 is the department name text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDepartmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.departmentNameTextView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; assigning it also discards the all-ones start value.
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
        // Ids 12 and 47 route to setDepartment and setOnClickListener; a value of the wrong type
        // throws ClassCastException at the cast.
        if (12 == variableId) {
            setDepartment((ru.gs.sscclient.jext.multi.Department) variable);
        }
        else if (47 == variableId) {
            setOnClickListener((ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDepartment(@Nullable ru.gs.sscclient.jext.multi.Department Department) {
        this.mDepartment = Department;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.department);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls in a row share one pass.
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.onClickListener);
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
            // Clearing the flags under the lock means a setter that runs during the pass raises a
            // fresh bit and causes another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.jext.multi.Department department = mDepartment;
        ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback onClickListener = mOnClickListener;
        // Mask 0x7 matches any of the three bits, so a change to either variable rewrites both the
        // text and the listener. For example, setDepartment with no callback yet leaves flags at
        // 0x1, 0x1 & 0x7 = 1, so the name is set and the listener is cleared to null.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null department shows null text instead of throwing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departmentNameTextView, department != null ? department.getName() : null);
            // Copied into final locals so the listener keeps the values from this pass; later
            // setter calls take effect only when the next pass replaces the listener.
            final ru.gs.sscclient.jext.multi.Department dep = department;
            final ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback listener = onClickListener;
            // Passing null removes the listener from an earlier pass, so the row stops reporting
            // clicks once the department or callback becomes null.
            this.mboundView0.setOnClickListener(dep == null || listener == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    listener.onDepartmentClickListenerCallback(dep);
                }
            });
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
