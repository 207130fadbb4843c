/*
 * Fills the account info avatar item from an AppAccount and routes its two buttons to an
 * AccountInfoActions. setAccount and setViewModel store their value, set bit 0x1 or 0x2 in
 * mDirtyFlags, and schedule a rebind. executeBindings then derives the name text, the two button
 * visibilities and the avatar, and attaches the click listeners only on a full rebind. Clicks come
 * back through _internalCallbackOnClick, which reads the current view model at click time, so the
 * listeners do not need resetting when the view model changes.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;
import ru.gs.sscclient.generated.callback.OnClickListener;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.accountinfo.AccountInfoActions;
import ru.gs.sscclient.utils.ViewBindingAdaptersKt;

public class ItemAccountInfoAvatarBindingImpl extends ItemAccountInfoAvatarBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The guideline is the only view here without a binding expression, so it needs an explicit
    // slot, 6.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.guideline3, 6);
  }

  @NonNull
  private final android.view.View.OnClickListener mCallback96;

  @NonNull
  private final android.view.View.OnClickListener mCallback97;

  /**
   * Uses seven slots: 0 is the root ConstraintLayout, 1 to 5 are the bound views, and 6 is the
   * guideline.
   */
  public ItemAccountInfoAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemAccountInfoAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[3]
        , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[4]
        );
    this.extendedFloatingActionButton.setTag(null);
    this.extendedFloatingActionButton2.setTag(null);
    this.selectedUserAvatarImageView.setTag(null);
    this.textView12.setTag(null);
    this.userInfoSheetLayout.setTag(null);
    this.userNameTv.setTag(null);
    setRootTag(root);
    // listeners
    mCallback96 = new OnClickListener(this, 1);
    mCallback97 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 is the full rebind, and it is the only case in which click listeners are attached.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 1 is the account and id 81 is the view model; any other id returns false.
    if (1 == variableId) {
      setAccount((ru.gs.sscclient.mymodels.AppAccount) variable);
    }
    else if (81 == variableId) {
      setViewModel((ru.gs.sscclient.ui.accountinfo.AccountInfoActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAccount(@Nullable AppAccount Account) {
    this.mAccount = Account;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable AccountInfoActions ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(81);
    super.requestRebind();
  }

  /**
   * No observable fields are registered, so field change events never cause a rebind here.
   */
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
    boolean accountHasUserId = false;
    java.lang.String accountFio = null;
    boolean accountIsTrackingEnabled = false;
    ru.gs.sscclient.mymodels.AppAccount account = mAccount;
    boolean fabHistoryVisible = false;
    ru.gs.sscclient.ui.accountinfo.AccountInfoActions viewModel = mViewModel;
    boolean fabLocationVisible = false;
    int accountUserId = 0;

    if ((dirtyFlags & 0x7L) != 0) {


      // Account data is read only when bit 0x1 or the full-rebind bit is set; a view model change
      // on its own skips this.
      if ((dirtyFlags & 0x5L) != 0) {

        if (account != null) {
          // read account.fio
          accountFio = account.getFio();
          // read account.isTrackingEnabled
          accountIsTrackingEnabled = account.isTrackingEnabled();
        }
        // Bits 0x10 and 0x8 live only inside this pass. They record which branch of
        // isTrackingEnabled was taken, so the user id is read only when tracking is on.
        if((dirtyFlags & 0x5L) != 0) {
          if(accountIsTrackingEnabled) {
            dirtyFlags |= 0x10L;
          } else {
            dirtyFlags |= 0x8L;
          }
        }


        // read account.isTrackingEnabled ? true : false
        fabLocationVisible = accountIsTrackingEnabled ? true : false;
      }
      // For example, tracking on with user id 0 gives fabLocationVisible true and
      // fabHistoryVisible false. User id 7 makes both true. Tracking off makes both false without
      // reading the user id.
      if ((dirtyFlags & 0x10L) != 0) {

        if (account != null) {
          // read account.userId
          accountUserId = account.getUserId();
        }


        // read account.userId != 0
        accountHasUserId = (accountUserId) != (0);
      }
      if ((dirtyFlags & 0x5L) != 0) {

        // read account.isTrackingEnabled ? account.userId != 0 : false
        fabHistoryVisible = ((accountIsTrackingEnabled) ? (accountHasUserId) : false);
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      ViewBindingAdaptersKt.goneUnless(this.extendedFloatingActionButton, fabHistoryVisible);
      ViewBindingAdaptersKt.goneUnless(this.extendedFloatingActionButton2, fabLocationVisible);
      // setupUserType receives the account itself, which may be null.
      ru.gs.sscclient.ui.accountinfo.AccountInfoBindingAdaptersKt.setupUserType(this.textView12, account);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTv, accountFio);
    }
    // Listeners are set only on a full rebind because the callback objects never change.
    if ((dirtyFlags & 0x4L) != 0) {

      this.extendedFloatingActionButton.setOnClickListener(mCallback97);
      // The second button gets source 1 (location check) and the first gets source 2 (movement
      // history).
      this.extendedFloatingActionButton2.setOnClickListener(mCallback96);
    }
    // The avatar depends on both the account and the view model, so it is redone when either one
    // changes.
    if ((dirtyFlags & 0x7L) != 0) {

      ru.gs.sscclient.ui.accountinfo.AccountInfoBindingAdaptersKt.setAccountAvatar(this.selectedUserAvatarImageView, account, viewModel);
    }
  }
  /**
   * If no view model is set when a click arrives, the click does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    ru.gs.sscclient.ui.accountinfo.AccountInfoActions viewModel = mViewModel;



    switch(sourceId) {
      case 1: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {



          viewModel.onCheckMyLocationButtonClicked();
        }
        break;
      }
      case 2: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {



          viewModel.onMovementHistoryButtonClicked();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
