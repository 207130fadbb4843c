/*
 * Declares the views and bindable fields of an email row for the selected user, with static entry
 * points to inflate the item_selected_user_info_email layout or bind an already inflated view. The
 * two setters are abstract and left to a subclass; the getters return the protected fields that
 * subclass assigns.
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
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.UserInfoEmail;

/**
 * Each public view field is final and non-null, set once by the constructor from the mapped views,
 * so callers reach views directly.
 */
public abstract class ItemSelectedUserInfoEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final AppCompatImageButton emailUserIcon;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout userInfoSheetLayout;

  /**
   * Protected so the implementing subclass can store and read them while binding; both start null
   * until a setter runs.
   */
  @Bindable
  protected MapUsersViewModelDelegate mViewModel;

  @Bindable
  protected UserInfoEmail mUserInfoEmail;

  protected ItemSelectedUserInfoEmailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView email, TextView emailTextView,
      AppCompatImageButton emailUserIcon, Guideline guidelineEnd, Guideline guidelineStart,
      ConstraintLayout userInfoSheetLayout) {
    // _localFieldCount tells the base class how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.emailTextView = emailTextView;
    this.emailUserIcon = emailUserIcon;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.userInfoSheetLayout = userInfoSheetLayout;
  }

  public abstract void setViewModel(@Nullable MapUsersViewModelDelegate viewModel);

  @Nullable
  public MapUsersViewModelDelegate getViewModel() {
    return mViewModel;
  }

  public abstract void setUserInfoEmail(@Nullable UserInfoEmail userInfoEmail);

  @Nullable
  public UserInfoEmail getUserInfoEmail() {
    return mUserInfoEmail;
  }

  @NonNull
  public static ItemSelectedUserInfoEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedUserInfoEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit binding component in place of the default one.
    return ViewDataBinding.<ItemSelectedUserInfoEmailBinding>inflateInternal(inflater, R.layout.item_selected_user_info_email, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedUserInfoEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedUserInfoEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedUserInfoEmailBinding>inflateInternal(inflater, R.layout.item_selected_user_info_email, null, false, component);
  }

  public static ItemSelectedUserInfoEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedUserInfoEmailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view is expected to come from
    // item_selected_user_info_email.
    return (ItemSelectedUserInfoEmailBinding)bind(component, view, R.layout.item_selected_user_info_email);
  }
}
