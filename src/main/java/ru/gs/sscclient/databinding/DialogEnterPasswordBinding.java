/*
 * Gives callers the password input field and its layout from dialog_enter_password, plus static
 * factories that inflate that layout or bind an already inflated tree. The factories end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which create
 * DialogEnterPasswordBindingImpl; that class finds both views and passes them to the protected
 * constructor. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the dialog_enter_password layout: no variables, only the views with ids.
 */
public abstract class DialogEnterPasswordBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText passwordEditText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout passwordLayout;

  /**
   * Only subclasses call this, with both views already found in the inflated tree.
   * _localFieldCount is the number of observed fields the base class tracks.
   */
  protected DialogEnterPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.textfield.TextInputEditText passwordEditText, com.google.android.material.textfield.TextInputLayout passwordLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
  }

  /**
   * root provides layout parameters; with attachToRoot true the new view is also added to root.
   */
  @NonNull
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogEnterPasswordBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.dialog_enter_password, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogEnterPasswordBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.dialog_enter_password, null, false, bindingComponent);
  }

  @NonNull
  public static DialogEnterPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated dialog_enter_password tree; the cast to this type relies
   * on it.
   */
  @NonNull
  @Deprecated
  public static DialogEnterPasswordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (DialogEnterPasswordBinding)bind(bindingComponent, view, ru.gs.sscclient.R.layout.dialog_enter_password);
  }
}
