/*
 * Declares the binding type for the account info email item. It holds the views as fields, the
 * bound email string, and static ways to get an instance. Every inflate overload reaches
 * inflateInternal with R.layout.item_account_info_email, while bind wraps a view already inflated
 * from that layout. setUserInfoEmail is left to ItemAccountInfoEmailBindingImpl, which writes the
 * string into the email view.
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

import ru.gs.sscclient.R;

public abstract class ItemAccountInfoEmailBinding extends ViewDataBinding {
  /**
   * Shows the bound email string. emailTextView has no binding in the implementation.
   */
  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final AppCompatImageView emailUserIcon;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout userInfoSheetLayout;

  /**
   * Holds the last value given to setUserInfoEmail; it is null until then.
   */
  @Bindable
  protected String mUserInfoEmail;

  /**
   * The argument order matches the slots the implementation casts from its bindings array;
   * _localFieldCount is 0 there.
   */
  protected ItemAccountInfoEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView email, TextView emailTextView, AppCompatImageView emailUserIcon,
      Guideline guidelineEnd, Guideline guidelineStart, ConstraintLayout userInfoSheetLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.emailTextView = emailTextView;
    this.emailUserIcon = emailUserIcon;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.userInfoSheetLayout = userInfoSheetLayout;
  }

  public abstract void setUserInfoEmail(@Nullable String userInfoEmail);

  @Nullable
  public String getUserInfoEmail() {
    return mUserInfoEmail;
  }

  /**
   * Inflates with the default binding component; attachToRoot decides whether the views join root.
   */
  @NonNull
  public static ItemAccountInfoEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes the binding component explicitly.
   */
  @Deprecated
  @NonNull
  public static ItemAccountInfoEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountInfoEmailBinding>inflateInternal(inflater, R.layout.item_account_info_email, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  @NonNull
  public static ItemAccountInfoEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountInfoEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountInfoEmailBinding>inflateInternal(inflater, R.layout.item_account_info_email, null, false, component);
  }

  /**
   * Wraps an existing view tree from this layout rather than inflating a new one.
   */
  public static ItemAccountInfoEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountInfoEmailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAccountInfoEmailBinding)bind(component, view, R.layout.item_account_info_email);
  }
}
