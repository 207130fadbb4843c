/*
 * Holds the follow button and the message text view of the dialog_background_location_rationale
 * layout, and provides factories that inflate that layout or bind to an existing view tree. Each
 * path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind, which produce a
 * DialogBackgroundLocationRationaleBindingImpl. The short overloads supply
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public abstract class DialogBackgroundLocationRationaleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button followButton;

  @NonNull
  public final android.widget.TextView message;

  /**
   * The subclass finds both views in the inflated tree; this class only keeps them in final fields
   * for callers to use.
   */
  protected DialogBackgroundLocationRationaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button followButton, android.widget.TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followButton = followButton;
    this.message = message;
  }

  /**
   * root provides layout parameters; attachToRoot decides whether the new view is also added to
   * root.
   */
  @NonNull
  public static DialogBackgroundLocationRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBackgroundLocationRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBackgroundLocationRationaleBinding>inflateInternal(inflater, R.layout.dialog_background_location_rationale, root, attachToRoot, component);
  }

  /**
   * Passes no parent and no attach, so the returned root view is not in any hierarchy yet.
   */
  @NonNull
  public static DialogBackgroundLocationRationaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBackgroundLocationRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBackgroundLocationRationaleBinding>inflateInternal(inflater, R.layout.dialog_background_location_rationale, null, false, component);
  }

  /**
   * view must be the root of an inflated dialog_background_location_rationale tree, or the cast
   * cannot succeed.
   */
  public static DialogBackgroundLocationRationaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBackgroundLocationRationaleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBackgroundLocationRationaleBinding)bind(component, view, R.layout.dialog_background_location_rationale);
  }
}
