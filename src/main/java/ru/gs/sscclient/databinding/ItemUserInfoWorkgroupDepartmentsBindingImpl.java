/*
 * Pushes a department list and its click callback into the work group RecyclerView through the
 * setWorkGroupList adapter. setDepartmentClickListenerCallback sets dirty bit 0x1 and
 * setDepartments sets bit 0x2, and each stores its value and requests a rebind. invalidateAll
 * replaces the flags with 0x4. executeBindings snapshots and clears the flags under the lock, then
 * calls the adapter only when some bit was set and a callback is present. The two variables can be
 * set in either order, but nothing reaches the list view until the callback is non-null.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class ItemUserInfoWorkgroupDepartmentsBindingImpl extends ItemUserInfoWorkgroupDepartmentsBinding  {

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

    public ItemUserInfoWorkgroupDepartmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are filled: the LinearLayout root at 0 and the RecyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUserInfoWorkgroupDepartmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.workGroupRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone means a full refresh, and it lies inside the 0x7 mask
                // executeBindings tests. The constructor calls this, so a first pass always runs.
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
        // Id 13 goes to the callback setter and id 14 to the departments setter, and any other id
        // returns false. The raw List cast is unchecked, so elements of the wrong type are not
        // caught here.
        if (13 == variableId) {
            setDepartmentClickListenerCallback((ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback) variable);
        }
        else if (14 == variableId) {
            setDepartments((java.util.List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDepartmentClickListenerCallback(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback DepartmentClickListenerCallback) {
        this.mDepartmentClickListenerCallback = DepartmentClickListenerCallback;
        synchronized(this) {
            // Bit 0x1 marks a callback change, under the same lock the binding pass uses.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.departmentClickListenerCallback);
        super.requestRebind();
    }
    public void setDepartments(@Nullable java.util.List<ru.gs.sscclient.jext.multi.Department> Departments) {
        this.mDepartments = Departments;
        synchronized(this) {
            // Bit 0x2 marks a departments change. Setting both variables before a pass gives
            // dirtyFlags 0x3, and they are applied together in one adapter call.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.departments);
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
            // Copying and zeroing in one locked block keeps a setter that runs mid-pass from being
            // lost, because its bit survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback departmentClickListenerCallback = mDepartmentClickListenerCallback;
        java.util.List<ru.gs.sscclient.jext.multi.Department> departments = mDepartments;
        // A set bit is not enough on its own. For example, with departments set but no callback,
        // dirtyFlags is 0x6 and 0x6 & 0x7 = 6, yet the null check skips the call and the flags are
        // already cleared. So the list view receives nothing until a callback is set, which marks
        // bit 0x1 and brings a new pass.
        if ((dirtyFlags & 0x7L) != 0 && departmentClickListenerCallback != null) {
            // The list and callback are always passed together, so any change to either one
            // re-sends both to the adapter.
            ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt.setWorkGroupList(this.workGroupRecyclerView, departments, departmentClickListenerCallback);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
