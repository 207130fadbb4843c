/*
 * Base binding for the item_selected_user_info_avatar layout. It exposes that layout's views,
 * including an avatar image, a floating action button and a constraint root, and it holds a
 * UserInfoAvatar and a MapUsersViewModelDelegate as bindable inputs. A subclass passes the
 * resolved views to the protected constructor and implements the two abstract setters. The getters
 * only return the stored fields. Instances come from inflate, which builds the layout, or from
 * bind, which wraps a view already built from it; the overloads without a component use
 * DataBindingUtil.getDefaultComponent.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.gs.sscclient.R;

public abstract class ItemSelectedUserInfoAvatarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView batteryValueTextView;

  @NonNull
  public final android.widget.TextView farFromMeTv;

  @NonNull
  public final android.widget.TextView lastSessionTv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView selectedUserAvatarImageView;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton showTrackFab;

  @NonNull
  public final android.widget.TextView speedValueTextView;

  @NonNull
  public final android.widget.TextView textView12;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout userInfoSheetLayout;

  @NonNull
  public final android.widget.TextView userNameTv;

  @NonNull
  public final android.view.View view;

  /**
   * Null by Java default, so getUserInfoAvatar may return null before any value is stored.
   */
  @Bindable
  protected ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoAvatar mUserInfoAvatar;

  @Bindable
  protected ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate mViewModel;

  /**
   * Each view is stored exactly as passed. Several parameters share the TextView type, so
   * arguments in the wrong order compile but put data in the wrong view.
   */
  protected ItemSelectedUserInfoAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView batteryValueTextView, android.widget.TextView farFromMeTv, android.widget.TextView lastSessionTv, androidx.appcompat.widget.AppCompatImageView selectedUserAvatarImageView, com.google.android.material.floatingactionbutton.FloatingActionButton showTrackFab, android.widget.TextView speedValueTextView, android.widget.TextView textView12, androidx.constraintlayout.widget.ConstraintLayout userInfoSheetLayout, android.widget.TextView userNameTv, android.view.View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryValueTextView = batteryValueTextView;
    this.farFromMeTv = farFromMeTv;
    this.lastSessionTv = lastSessionTv;
    this.selectedUserAvatarImageView = selectedUserAvatarImageView;
    this.showTrackFab = showTrackFab;
    this.speedValueTextView = speedValueTextView;
    this.textView12 = textView12;
    this.userInfoSheetLayout = userInfoSheetLayout;
    this.userNameTv = userNameTv;
    this.view = view;
  }

  /**
   * Abstract: storing the value and refreshing the views is left to the concrete subclass.
   */
  public abstract void setUserInfoAvatar(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoAvatar userInfoAvatar);

  @Nullable
  public ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoAvatar getUserInfoAvatar() {
    return mUserInfoAvatar;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel);

  @Nullable
  public ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the inflated view to root at once. false only borrows root's layout
   * parameters, and the caller adds the view later.
   */
  @NonNull
  public static ItemSelectedUserInfoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedUserInfoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedUserInfoAvatarBinding>inflateInternal(inflater, R.layout.item_selected_user_info_avatar, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view gets no container layout parameters until it is added somewhere.
   */
  @NonNull
  public static ItemSelectedUserInfoAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedUserInfoAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedUserInfoAvatarBinding>inflateInternal(inflater, R.layout.item_selected_user_info_avatar, null, false, component);
  }

  public static ItemSelectedUserInfoAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must have been built from
   * item_selected_user_info_avatar.
   */
  @Deprecated
  public static ItemSelectedUserInfoAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSelectedUserInfoAvatarBinding)bind(component, view, R.layout.item_selected_user_info_avatar);
  }
}
