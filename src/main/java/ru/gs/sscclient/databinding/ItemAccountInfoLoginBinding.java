/*
 * Declares the binding type for the account info login item. It holds two guidelines and two text
 * views as fields, the bound login string, and static factories. Every inflate overload ends in
 * inflateInternal with R.layout.item_account_info_login, while bind wraps a view already inflated
 * from that layout. setLogin is abstract and must be implemented by a subclass.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public abstract class ItemAccountInfoLoginBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final TextView subTitleTextView;

  /**
   * Holds the last login passed to setLogin. getLogin returns it, and it is null until set.
   */
  @Bindable
  protected String mLogin;

  /**
   * Views are passed in a fixed order that a subclass must follow when it takes them from its
   * bindings array.
   */
  protected ItemAccountInfoLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineEnd, Guideline guidelineStart, TextView loginTextView,
      TextView subTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loginTextView = loginTextView;
    this.subTitleTextView = subTitleTextView;
  }

  public abstract void setLogin(@Nullable String login);

  @Nullable
  public String getLogin() {
    return mLogin;
  }

  /**
   * Inflates with the default binding component under root, attaching only when attachToRoot is
   * true.
   */
  @NonNull
  public static ItemAccountInfoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes the binding component explicitly.
   */
  @Deprecated
  @NonNull
  public static ItemAccountInfoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAccountInfoLoginBinding>inflateInternal(inflater, R.layout.item_account_info_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent layout params are applied.
   */
  @NonNull
  public static ItemAccountInfoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAccountInfoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountInfoLoginBinding>inflateInternal(inflater, R.layout.item_account_info_login, null, false, component);
  }

  /**
   * Wraps an existing view tree from this layout rather than inflating a new one.
   */
  public static ItemAccountInfoLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountInfoLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAccountInfoLoginBinding)bind(component, view, R.layout.item_account_info_login);
  }
}
