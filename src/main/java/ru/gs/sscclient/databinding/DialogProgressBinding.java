/*
 * Static factories that inflate or bind the dialog_progress layout and return a binding holding
 * its progressBar. Overloads without a component use DataBindingUtil's default component and chain
 * to the component-taking versions. Those pass the layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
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
 * Base binding for the dialog_progress layout: no variables, only the views with ids.
 */
public abstract class DialogProgressBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;

  protected DialogProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
    // The base constructor must run before the field is set, as the language requires for a super
    // call.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passes the caller's parent and attach flag through; attachToRoot false means the parent only
    // provides layout params.
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.dialog_progress, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and does not attach, so the returned root is detached.
    return ViewDataBinding.<DialogProgressBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.dialog_progress, null, false, bindingComponent);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The base bind picks the binding class from the layout id, so this cast holds only for views
    // inflated from dialog_progress.
    return (DialogProgressBinding)bind(bindingComponent, view, ru.gs.sscclient.R.layout.dialog_progress);
  }
}
