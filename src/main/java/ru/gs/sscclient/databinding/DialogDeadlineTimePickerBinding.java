/*
 * Binding base for the dialog_deadline_time_picker layout, which exposes no views and no
 * variables. Static factories inflate the layout or bind an existing tree through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the short overloads supply
 * DataBindingUtil.getDefaultComponent(). The resulting object mainly gives access to the root
 * view.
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

public abstract class DialogDeadlineTimePickerBinding extends ViewDataBinding {
  /**
   * Takes no views, because nothing in this layout is reachable by id.
   */
  protected DialogDeadlineTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root supplies layout parameters; attachToRoot also adds the new view to it.
   */
  @NonNull
  public static DialogDeadlineTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeadlineTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDeadlineTimePickerBinding>inflateInternal(inflater, R.layout.dialog_deadline_time_picker, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the caller must place the returned root view.
   */
  @NonNull
  public static DialogDeadlineTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDeadlineTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogDeadlineTimePickerBinding>inflateInternal(inflater, R.layout.dialog_deadline_time_picker, null, false, component);
  }

  /**
   * view must be the root of a dialog_deadline_time_picker tree for the cast to succeed.
   */
  public static DialogDeadlineTimePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDeadlineTimePickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDeadlineTimePickerBinding)bind(component, view, R.layout.dialog_deadline_time_picker);
  }
}
