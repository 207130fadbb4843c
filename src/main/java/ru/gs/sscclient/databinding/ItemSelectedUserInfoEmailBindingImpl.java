/*
 * Implements the email row: it shows the selected user's email address from UserInfoEmail in the
 * email text view and sends clicks on the icon button to the view model's write-mail handler.
 * Setters record bits in mDirtyFlags and request a rebind; executeBindings clears those bits and
 * updates only what they cover. The click handler reads the view model and its selectedUser
 * LiveData at click time, not at bind time.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class ItemSelectedUserInfoEmailBindingImpl extends ItemSelectedUserInfoEmailBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Guidelines and the static label are found by id into slots 3, 4 and 5; slots 0 to 2 come
        // from binding tags.
        sViewsWithIds.put(R.id.guideline_start, 3);
        sViewsWithIds.put(R.id.guideline_end, 4);
        sViewsWithIds.put(R.id.email_text_view, 5);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public ItemSelectedUserInfoEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSelectedUserInfoEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.email.setTag(null);
        this.emailUserIcon.setTag(null);
        this.userInfoSheetLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x4, so the first pass fills the email text and attaches the click listener.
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
        // 72 matches the id setUserInfoEmail passes to notifyPropertyChanged and 81 the one
        // setViewModel passes; other ids return false.
        if (72 == variableId) {
            setUserInfoEmail((ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoEmail) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfoEmail(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoEmail UserInfoEmail) {
        this.mUserInfoEmail = UserInfoEmail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No executeBindings block tests 0x2, so a new view model only marks the binding
            // pending; clicks still reach it because the handler reads mViewModel on each click.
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
            // Taking and clearing the flags together under the lock keeps bits set during binding
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String userInfoEmailSelectedUserEmail = null;
        ru.gs.sscclient.ui.base.map.users.MapMobileUser userInfoEmailSelectedUser = null;
        ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoEmail userInfoEmail = mUserInfoEmail;

        // 0x5 is flag 0 (userInfoEmail) or flag 2 (invalidate). With flags 0x2 from setViewModel,
        // 0x2 & 0x5 is 0, so the email is not read again.
        if ((dirtyFlags & 0x5L) != 0) {



                if (userInfoEmail != null) {
                    // read userInfoEmail.selectedUser
                    userInfoEmailSelectedUser = userInfoEmail.getSelectedUser();
                }


                if (userInfoEmailSelectedUser != null) {
                    // read userInfoEmail.selectedUser.email
                    userInfoEmailSelectedUserEmail = userInfoEmailSelectedUser.getEmail();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null UserInfoEmail or null selected user puts null text on the email view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, userInfoEmailSelectedUserEmail);
        }
        // Only a full invalidate attaches the listener, not each data change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.emailUserIcon.setOnClickListener(mCallback33);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.selectedUser
        androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.SelectedUser> viewModelSelectedUser = null;
        // viewModel.selectedUser != null
        boolean viewModelSelectedUserJavaLangObjectNull = false;
        // viewModel.selectedUser.getValue()
        ru.gs.sscclient.ui.base.map.users.SelectedUser viewModelSelectedUserValue = null;
        // viewModel.selectedUser.getValue() != null
        boolean viewModelSelectedUserValueJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelSelectedUser = viewModel.getSelectedUser();

            viewModelSelectedUserJavaLangObjectNull = (viewModelSelectedUser) != (null);
            if (viewModelSelectedUserJavaLangObjectNull) {




                viewModelSelectedUserValue = viewModelSelectedUser.getValue();

                viewModelSelectedUserValueJavaLangObjectNull = (viewModelSelectedUserValue) != (null);
                // Unlike the avatar row, nothing is sent when the current SelectedUser is null;
                // the view model, its LiveData and the value must all be non-null.
                if (viewModelSelectedUserValueJavaLangObjectNull) {



                    viewModel.onWriteMailToUserBtnClicked(viewModelSelectedUserValue.getMapMobileUser());
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfoEmail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
