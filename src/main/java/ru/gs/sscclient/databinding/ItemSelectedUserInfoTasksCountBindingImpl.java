/*
 * Concrete binding for the task count block of the selected user sheet. It maps five tagged views
 * into the base fields. On each rebind it writes the selected user's task count as text and points
 * the three buttons at the matching view model actions. Setters set a dirty bit under the lock and
 * request a rebind; executeBindings takes the bits and clears them, then reapplies everything if
 * any bit was set.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;

public class ItemSelectedUserInfoTasksCountBindingImpl extends ItemSelectedUserInfoTasksCountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views; all five views have binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemSelectedUserInfoTasksCountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout and slot 1 the count text, followed by the show,
        // assign and create buttons in slots 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSelectedUserInfoTasksCountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.userInfoSheetLayout.setTag(null);
        this.tasksCountTextView.setTag(null);
        this.showTasksButton.setTag(null);
        this.assignTaskButton.setTag(null);
        this.createTaskButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh. setUserTasksCountInfo owns 0x1 and setViewModel owns
                // 0x2.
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
        if (BR.userTasksCountInfo == variableId) {
            setUserTasksCountInfo((ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserTasksCountInfo) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate) variable);
        }
        else {
            // Ids not declared here return false and the value is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserTasksCountInfo(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserTasksCountInfo UserTasksCountInfo) {
        this.mUserTasksCountInfo = UserTasksCountInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userTasksCountInfo);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so only the setters and invalidateAll schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserTasksCountInfo userTasksCountInfo = mUserTasksCountInfo;
        ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs only when the info is non-null. String.valueOf turns the count into text, so a
            // count of 7 is shown as "7".
            if (userTasksCountInfo != null) this.tasksCountTextView.setText(String.valueOf(userTasksCountInfo.getSelectedUser().getTasksCount()));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The inputs are copied into final locals so each lambda captures this pass's values.
            // getSelectedUser is called inside the lambda, so it is read again at click time.
            final ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserTasksCountInfo info = userTasksCountInfo; final ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate vm = viewModel; this.showTasksButton.setOnClickListener(info == null || vm == null ? null : v -> vm.onShowUserTasksBtnClicked(info.getSelectedUser()));
            // The same rule as the show button applies: unless both inputs are set, the listener
            // is removed.
            this.assignTaskButton.setOnClickListener(info == null || vm == null ? null : v -> vm.onAssignTaskBtnClicked(info.getSelectedUser()));
            this.createTaskButton.setOnClickListener(info == null || vm == null ? null : v -> vm.onCreateNewTaskBtnClicked(info.getSelectedUser()));
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first pass clears them.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
