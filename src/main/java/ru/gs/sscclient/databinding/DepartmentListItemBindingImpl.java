/*
 * Binds one department row. The row shows the department's name, and a tap is forwarded to the
 * view model along with that department. Setting the department sets bit 0x1 and setting the view
 * model sets 0x2; invalidateAll sets 0x4, the full-rebind bit. executeBindings updates the name
 * text when 0x1 or 0x4 is set, and attaches the click callback only when 0x4 is set. The click
 * handler reads both fields at click time, so it always uses the latest values.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DepartmentListItemBindingImpl extends DepartmentListItemBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is mapped by id; the two slots hold the root LinearLayout (0) and the name
        // TextView (1).
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback77;

    public DepartmentListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 2 slots, matching indices 0 and 1 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DepartmentListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.departmentName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback77 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 instead of ORing, which drops any stale bits; the masks 0x5 and 0x4
                // both include it, so a full pass updates the text and the listener.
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
        // Id 12 is the department and id 81 is the view model; any other id returns false.
        if (12 == variableId) {
            setDepartment((ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment.Department) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDepartment(@Nullable ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment.Department Department) {
        this.mDepartment = Department;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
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
            mDirtyFlags = 0;
        }
        java.lang.String departmentName = null;
        ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment.Department department = mDepartment;
        ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListViewModel viewModel = mViewModel;

        // Mask 0x5 means the department changed or a full rebind is due; with a null department,
        // departmentName stays null and the text is set to null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (department != null) {
                    // read department.name
                    departmentName = department.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departmentName, departmentName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener does not depend on either variable, so it is attached only on a full
            // pass.
            this.mboundView0.setOnClickListener(mCallback77);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The department is read at click time and may be null; it is passed to the view model
        // unchanged.
        ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment.Department department = mDepartment;
        ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap with no view model set does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.onDepartmentRowClicked(department);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
