/*
 * Gives callers the two text-input views of the dialog_ask_for_root_access layout as public
 * fields, plus static factories that either inflate the layout or attach to a view tree that is
 * already inflated. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * Those calls build the concrete DialogAskForRootAccessBindingImpl, which finds the views and
 * passes them to the protected constructor. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), so callers normally use those.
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
 * Base binding for the dialog_ask_for_root_access layout: no variables, only the views with ids.
 */
public abstract class DialogAskForRootAccessBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText setCodeEditText;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout setCodeLayout;

  /**
   * Only subclasses call this. _localFieldCount is the number of observed fields the base class
   * tracks, and both views arrive already found in the inflated tree.
   */
  protected DialogAskForRootAccessBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.textfield.TextInputEditText setCodeEditText, com.google.android.material.textfield.TextInputLayout setCodeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setCodeEditText = setCodeEditText;
    this.setCodeLayout = setCodeLayout;
  }

  /**
   * root supplies the layout parameters for the new view; when attachToRoot is true the view is
   * also added to root.
   */
  @NonNull
  public static DialogAskForRootAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAskForRootAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogAskForRootAccessBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.dialog_ask_for_root_access, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * somewhere itself.
   */
  @NonNull
  public static DialogAskForRootAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAskForRootAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogAskForRootAccessBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.dialog_ask_for_root_access, null, false, bindingComponent);
  }

  @NonNull
  public static DialogAskForRootAccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated dialog_ask_for_root_access tree; the cast to this type
   * depends on that match.
   */
  @NonNull
  @Deprecated
  public static DialogAskForRootAccessBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (DialogAskForRootAccessBinding)bind(bindingComponent, view, ru.gs.sscclient.R.layout.dialog_ask_for_root_access);
  }
}
