/*
 * Declares the binding type for the account info avatar item. It holds the layout's views as
 * fields, the AppAccount and AccountInfoActions bound to them, and static ways to get an instance.
 * Every inflate overload ends in inflateInternal with R.layout.item_account_info_avatar, while
 * bind wraps a view that was already inflated. The abstract setters are implemented by
 * ItemAccountInfoAvatarBindingImpl, which pushes the values into the views.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.accountinfo.AccountInfoActions;

public abstract class ItemAccountInfoAvatarBinding extends ViewDataBinding {
  /**
   * Its click reaches onMovementHistoryButtonClicked through callback source 2 in the
   * implementation.
   */
  @NonNull
  public final ExtendedFloatingActionButton extendedFloatingActionButton;

  /**
   * Its click reaches onCheckMyLocationButtonClicked through callback source 1 in the
   * implementation.
   */
  @NonNull
  public final ExtendedFloatingActionButton extendedFloatingActionButton2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final AppCompatImageView selectedUserAvatarImageView;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final ConstraintLayout userInfoSheetLayout;

  @NonNull
  public final TextView userNameTv;

  /**
   * Holds the last account passed to setAccount. getAccount returns it, and the binding pass reads
   * it.
   */
  @Bindable
  protected AppAccount mAccount;

  /**
   * Holds the last value passed to setViewModel. Click handling reads it at click time, so it may
   * be null.
   */
  @Bindable
  protected AccountInfoActions mViewModel;

  /**
   * The views must be passed in this order, because the implementation casts them by slot out of
   * its bindings array. _localFieldCount is the number of observed fields, which is 0 in the
   * implementation.
   */
  protected ItemAccountInfoAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton extendedFloatingActionButton,
      ExtendedFloatingActionButton extendedFloatingActionButton2, Guideline guideline3,
      AppCompatImageView selectedUserAvatarImageView, TextView textView12,
      ConstraintLayout userInfoSheetLayout, TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extendedFloatingActionButton = extendedFloatingActionButton;
    this.extendedFloatingActionButton2 = extendedFloatingActionButton2;
    this.guideline3 = guideline3;
    this.selectedUserAvatarImageView = selectedUserAvatarImageView;
    this.textView12 = textView12;
    this.userInfoSheetLayout = userInfoSheetLayout;
    this.userNameTv = userNameTv;
  }

  /**
   * Abstract so that the implementation can set its dirty bit and schedule a rebind along with
   * storing the value.
   */
  public abstract void setAccount(@Nullable AppAccount account);

  public abstract void setViewModel(@Nullable AccountInfoActions viewModel);

  @Nullable
  public AccountInfoActions getViewModel() {
    return mViewModel;
  }

  @Nullable
  public AppAccount getAccount() {
    return mAccount;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the new views are
   * added to root.
   */
  @NonNull
  public static ItemAccountInfoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes the binding component explicitly.
   */
  @Deprecated
  @NonNull
  public static ItemAccountInfoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountInfoAvatarBinding>inflateInternal(inflater, R.layout.item_account_info_avatar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent layout params are applied.
   */
  @NonNull
  public static ItemAccountInfoAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountInfoAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountInfoAvatarBinding>inflateInternal(inflater, R.layout.item_account_info_avatar, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from item_account_info_avatar instead of inflating a new
   * one.
   */
  public static ItemAccountInfoAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountInfoAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAccountInfoAvatarBinding)bind(component, view, R.layout.item_account_info_avatar);
  }
}
