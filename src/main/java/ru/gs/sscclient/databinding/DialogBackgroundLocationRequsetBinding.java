/*
 * Holds the follow button and two text views (message and linkMessage) of the
 * dialog_background_location_requset layout, and provides factories to inflate it or bind an
 * existing tree. All factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * which create a DialogBackgroundLocationRequsetBindingImpl. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class DialogBackgroundLocationRequsetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button followButton;

  @NonNull
  public final android.widget.TextView linkMessage;

  @NonNull
  public final android.widget.TextView message;

  /**
   * The subclass passes the three views after finding them in the inflated tree. The fields are
   * final, so they stay fixed for the binding's life.
   */
  protected DialogBackgroundLocationRequsetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button followButton, android.widget.TextView linkMessage, android.widget.TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followButton = followButton;
    this.linkMessage = linkMessage;
    this.message = message;
  }

  /**
   * root gives layout parameters; when attachToRoot is true the view is added to it as well.
   */
  @NonNull
  public static DialogBackgroundLocationRequsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBackgroundLocationRequsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBackgroundLocationRequsetBinding>inflateInternal(inflater, R.layout.dialog_background_location_requset, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must attach the returned root view.
   */
  @NonNull
  public static DialogBackgroundLocationRequsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBackgroundLocationRequsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBackgroundLocationRequsetBinding>inflateInternal(inflater, R.layout.dialog_background_location_requset, null, false, component);
  }

  /**
   * view must be the root of a dialog_background_location_requset tree for the cast to hold.
   */
  public static DialogBackgroundLocationRequsetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBackgroundLocationRequsetBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBackgroundLocationRequsetBinding)bind(component, view, R.layout.dialog_background_location_requset);
  }
}
