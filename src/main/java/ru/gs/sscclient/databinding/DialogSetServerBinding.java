/*
 * Gives typed access to the server edit text and its text-input layout in the dialog_set_server
 * layout. It declares no bindable variables, so it only carries the two views, which the
 * constructor sets once. The static inflate overloads inflate the layout, with or without a parent
 * and an explicit component. The bind overloads wrap a view that has already been inflated.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.gs.sscclient.R;

public abstract class DialogSetServerBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText setServerEditText;

  @NonNull
  public final TextInputLayout setServerLayout;

  /**
   * Stores the two views as they are given. Both fields are declared non-null.
   */
  protected DialogSetServerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText setServerEditText, TextInputLayout setServerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setServerEditText = setServerEditText;
    this.setServerLayout = setServerLayout;
  }

  @NonNull
  public static DialogSetServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so only the inflater, the parent and the attach flag are
    // needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSetServerBinding>inflateInternal(inflater, R.layout.dialog_set_server, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSetServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached, and no parent layout
    // params are generated for it.
    return ViewDataBinding.<DialogSetServerBinding>inflateInternal(inflater, R.layout.dialog_set_server, null, false, component);
  }

  public static DialogSetServerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetServerBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding of an inflated view by the dialog_set_server layout id and narrows it
    // to this type.
    return (DialogSetServerBinding)bind(component, view, R.layout.dialog_set_server);
  }
}
