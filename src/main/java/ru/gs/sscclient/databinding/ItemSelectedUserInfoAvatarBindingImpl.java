/*
 * Binds a selected-user info card: the name comes from a UserInfoAvatar, while battery, distance,
 * last location date, avatar image, speed and type text come from the view model's selectedUser
 * LiveData. A track button is shown or hidden by whether that user's id is non-zero. Setters and
 * the LiveData observer only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and refreshes only the views each bit covers. Clicks
 * on the track button go through mCallback75 to _internalCallbackOnClick, which hands the current
 * selected user to the view model.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;
import ru.gs.sscclient.utils.ViewBindingAdaptersKt;

public class ItemSelectedUserInfoAvatarBindingImpl extends ItemSelectedUserInfoAvatarBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The plain view is found by id into slot 9 of the bindings array; slots 0 to 8 are views
        // located through their binding tags.
        sViewsWithIds.put(R.id.view, 9);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback75;

    public ItemSelectedUserInfoAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array, one slot per view the superclass constructor receives
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSelectedUserInfoAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the selectedUser LiveData, watched as
        // local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            );
        this.batteryValueTextView.setTag(null);
        this.farFromMeTv.setTag(null);
        this.lastSessionTv.setTag(null);
        this.selectedUserAvatarImageView.setTag(null);
        this.showTrackFab.setTag(null);
        this.speedValueTextView.setTag(null);
        this.textView12.setTag(null);
        this.userInfoSheetLayout.setTag(null);
        this.userNameTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback75 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view and the listener exist, so the first executeBindings sees
        // flag 0x8 and both fills all views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, since 0x8 alone already selects every block
                // of executeBindings: each mask there (0xa, 0xd, 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by a setter, the LiveData or invalidateAll has not yet been
            // consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 71 is the id setUserInfoAvatar reports through notifyPropertyChanged and 81 the one
        // setViewModel reports; any other id returns false and changes nothing.
        if (71 == variableId) {
            setUserInfoAvatar((ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoAvatar) variable);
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
    public void setUserInfoAvatar(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoAvatar UserInfoAvatar) {
        this.mUserInfoAvatar = UserInfoAvatar;
        synchronized(this) {
            // Flag 0x2 reaches only the 0xa blocks, so a new UserInfoAvatar refreshes the name
            // text and nothing else.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 reaches only the 0xd blocks: the selectedUser LiveData is read again from
            // the new view model, its registration is updated, and the seven selected-user views
            // are refreshed, but not the name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings through
                // updateLiveDataRegistration(0, ...).
                return onChangeViewModelSelectedUser((androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.SelectedUser>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedUser(androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.SelectedUser> ViewModelSelectedUser, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other field id returns false and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under one lock means a setter running during binding
            // leaves fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.users.MapMobileUser viewModelSelectedUserMapMobileUser = null;
        ru.gs.sscclient.ui.base.map.users.MapMobileUser userInfoAvatarSelectedUser = null;
        ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoAvatar userInfoAvatar = mUserInfoAvatar;
        ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
        java.lang.String userInfoAvatarSelectedUserName = null;
        boolean userSessionIsShown = false;
        ru.gs.sscclient.ui.base.map.users.SelectedUser viewModelSelectedUserValue = null;
        androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.SelectedUser> viewModelSelectedUser = null;

        // 0xa is flag 1 (userInfoAvatar) or flag 3 (invalidate). With flags 0x2 after
        // setUserInfoAvatar, 0x2 & 0xa is 2, so the name is read, while 0x2 & 0xd is 0, so the
        // LiveData block is skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null avatar or null selected user leaves the name null, and that null is what
                // userNameTv receives.
                if (userInfoAvatar != null) {
                    // read userInfoAvatar.selectedUser
                    userInfoAvatarSelectedUser = userInfoAvatar.getSelectedUser();
                }


                if (userInfoAvatarSelectedUser != null) {
                    // read userInfoAvatar.selectedUser.name
                    userInfoAvatarSelectedUserName = userInfoAvatarSelectedUser.getName();
                }
        }
        // 0xd is flag 0 (LiveData value changed), flag 2 (viewModel) or flag 3 (invalidate).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectedUser
                    viewModelSelectedUser = viewModel.getSelectedUser();
                }
                // Runs even when the LiveData is null, so the registration follows the current
                // view model, including when it has none.
                updateLiveDataRegistration(0, viewModelSelectedUser);


                if (viewModelSelectedUser != null) {
                    // read viewModel.selectedUser.getValue()
                    viewModelSelectedUserValue = viewModelSelectedUser.getValue();
                }


                if (viewModelSelectedUserValue != null) {
                    // read viewModel.selectedUser.getValue().component1()
                    viewModelSelectedUserMapMobileUser = viewModelSelectedUserValue.component1();
                }


                if (viewModelSelectedUserMapMobileUser != null) {
                    // read viewModel.selectedUser.getValue().component1().getId() != 0
                    userSessionIsShown = (viewModelSelectedUserMapMobileUser.getId()) != (0);
                }
        }

        if ((dirtyFlags & 0xdL) != 0) {

                // Each adapter gets the whole SelectedUser value, which is null when the view
                // model, its LiveData or the current value is null.
                ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt.selectedUserBatteryValue(this.batteryValueTextView, viewModelSelectedUserValue);
                ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt.selectedUserDistanceToMeText(this.farFromMeTv, viewModelSelectedUserValue);
                ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt.selectedUserLastKnowLocationDate(this.lastSessionTv, viewModelSelectedUserValue);
                ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt.selectedUserAvatar(this.selectedUserAvatarImageView, viewModelSelectedUserValue);
                ViewBindingAdaptersKt.goneUnless(this.showTrackFab, userSessionIsShown);
                ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt.selectedUserSpeedValue(this.speedValueTextView, viewModelSelectedUserValue);
                ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt.selectedUserType(this.textView12, viewModelSelectedUserValue);
        }
        // Only flag 3 attaches the listener, so it is set once per invalidateAll rather than on
        // each data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.showTrackFab.setOnClickListener(mCallback75);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTv, userInfoAvatarSelectedUserName);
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



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelSelectedUser = viewModel.getSelectedUser();

            viewModelSelectedUserJavaLangObjectNull = (viewModelSelectedUser) != (null);
            if (viewModelSelectedUserJavaLangObjectNull) {



                // Only a null view model or null LiveData stops the call; a null current value is
                // still passed to onShowUserTrackButtonClicked.
                viewModel.onShowUserTrackButtonClicked(viewModelSelectedUser.getValue());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedUser
        flag 1 (0x2L): userInfoAvatar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
