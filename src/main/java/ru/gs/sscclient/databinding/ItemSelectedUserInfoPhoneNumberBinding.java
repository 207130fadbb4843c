/*
 * Declares the views and bindable fields of a phone-number row for the selected user, plus static
 * methods that inflate item_selected_user_info_phone_number or bind an existing view into this
 * type. A subclass implements the two setters, and the getters return the protected fields those
 * setters fill.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate;
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoPhoneNumber;

/**
 * Each public view field is non-null and fixed at construction, so callers can use the views
 * directly without looking them up.
 */
public abstract class ItemSelectedUserInfoPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageButton icCallImageButton;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneNumberTextView;

  @NonNull
  public final ConstraintLayout userInfoSheetLayout;

  /**
   * Both start null and hold only what the implementing subclass last stored through its setters.
   */
  @Bindable
  protected MapUsersViewModelDelegate mViewModel;

  @Bindable
  protected UserInfoPhoneNumber mUserInfoPhoneNumber;

  protected ItemSelectedUserInfoPhoneNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineEnd, Guideline guidelineStart,
      AppCompatImageButton icCallImageButton, TextView phoneNumber, TextView phoneNumberTextView,
      ConstraintLayout userInfoSheetLayout) {
    // The base constructor receives the observed-field count chosen by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.icCallImageButton = icCallImageButton;
    this.phoneNumber = phoneNumber;
    this.phoneNumberTextView = phoneNumberTextView;
    this.userInfoSheetLayout = userInfoSheetLayout;
  }

  public abstract void setViewModel(@Nullable MapUsersViewModelDelegate viewModel);

  @Nullable
  public MapUsersViewModelDelegate getViewModel() {
    return mViewModel;
  }

  public abstract void setUserInfoPhoneNumber(@Nullable UserInfoPhoneNumber userInfoPhoneNumber);

  @Nullable
  public UserInfoPhoneNumber getUserInfoPhoneNumber() {
    return mUserInfoPhoneNumber;
  }

  @NonNull
  public static ItemSelectedUserInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and attaching is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedUserInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads accept an explicit binding component in place of the default one.
    return ViewDataBinding.<ItemSelectedUserInfoPhoneNumberBinding>inflateInternal(inflater, R.layout.item_selected_user_info_phone_number, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedUserInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is not attached anywhere and must be added by
    // the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedUserInfoPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedUserInfoPhoneNumberBinding>inflateInternal(inflater, R.layout.item_selected_user_info_phone_number, null, false, component);
  }

  public static ItemSelectedUserInfoPhoneNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedUserInfoPhoneNumberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_selected_user_info_phone_number.
    return (ItemSelectedUserInfoPhoneNumberBinding)bind(component, view, R.layout.item_selected_user_info_phone_number);
  }
}
