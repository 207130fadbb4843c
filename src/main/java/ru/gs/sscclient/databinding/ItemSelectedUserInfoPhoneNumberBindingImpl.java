/*
 * Concrete binding for the selected user's phone number row. It resolves six views, three of them
 * found only by id, and it shows the selected user's phone number and wires the call button to the
 * view model. The two setters set dirty bits under the object lock and request a rebind.
 * executeBindings takes the bits, reads both inputs once, and reapplies the text and the click
 * listener. If the UserInfoPhoneNumber, its selected user or the view model is null, the text is
 * set to null and the call button has no listener.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;

public class ItemSelectedUserInfoPhoneNumberBindingImpl extends ItemSelectedUserInfoPhoneNumberBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two guidelines and the phone_number view have ids but no expressions, so mapBindings
        // puts them by id into slots 3 to 5, after the tagged views in slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_end, 3);
        sViewsWithIds.put(R.id.guideline_start, 4);
        sViewsWithIds.put(R.id.phone_number, 5);
    }

    public ItemSelectedUserInfoPhoneNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor depends on this slot order: 0 is the root ConstraintLayout, 1
        // the call button, 2 the number text, 3 and 4 the guidelines, and 5 phone_number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSelectedUserInfoPhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // This clears the tags used to locate the bound views; the root then gets this binding's
        // own tag.
        this.icCallImageButton.setTag(null);
        this.phoneNumberTextView.setTag(null);
        this.userInfoSheetLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. setViewModel owns 0x1 and setUserInfoPhoneNumber
                // owns 0x2.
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
        // Ids this layout does not declare return false and set nothing.
        if (BR.viewModel == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate) variable);
        }
        else if (BR.userInfoPhoneNumber == variableId) {
            setUserInfoPhoneNumber((ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoPhoneNumber) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setUserInfoPhoneNumber(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoPhoneNumber UserInfoPhoneNumber) {
        this.mUserInfoPhoneNumber = UserInfoPhoneNumber;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userInfoPhoneNumber);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
        ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoPhoneNumber userInfoPhoneNumber = mUserInfoPhoneNumber;
        // Example: if only setUserInfoPhoneNumber ran since the last pass, the flags are 0x2, and
        // 0x2 & 0x7 = 2, so the text and the listener are rebound together.
        if ((dirtyFlags & 0x7L) != 0) {
            // The user is read once, and the click lambda captures it, so a click passes the view
            // model the same user whose number was shown.
            ru.gs.sscclient.ui.base.map.users.MapMobileUser user = userInfoPhoneNumber != null ? userInfoPhoneNumber.getSelectedUser() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberTextView, user != null ? user.getPhoneNumber() : null);
            this.icCallImageButton.setOnClickListener(user == null || viewModel == null ? null : v -> viewModel.onCallToUserBtnClicked(user));
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
