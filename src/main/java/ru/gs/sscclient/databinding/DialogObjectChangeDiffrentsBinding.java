/*
 * Exposes typed inflate and bind factories for the dialog_object_change_diffrents layout, plus its
 * changesTv TextView. The overloads without a component supply DataBindingUtil's default component
 * and delegate to the ones that take it. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id, and the concrete subclass constructor fills changesTv.
 * Callers then read or write text through that field.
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

public abstract class DialogObjectChangeDiffrentsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView changesTv;

  protected DialogObjectChangeDiffrentsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView changesTv) {
    // The super call must come first; changesTv is assigned only after ViewDataBinding has
    // recorded the root and field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.changesTv = changesTv;
  }

  @NonNull
  public static DialogObjectChangeDiffrentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogObjectChangeDiffrentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the parent and attach flag unchanged, with the default component supplied by the
    // three-argument overload.
    return ViewDataBinding.<DialogObjectChangeDiffrentsBinding>inflateInternal(inflater, R.layout.dialog_object_change_diffrents, root, attachToRoot, component);
  }

  @NonNull
  public static DialogObjectChangeDiffrentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogObjectChangeDiffrentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root detached for the caller to place.
    return ViewDataBinding.<DialogObjectChangeDiffrentsBinding>inflateInternal(inflater, R.layout.dialog_object_change_diffrents, null, false, component);
  }

  public static DialogObjectChangeDiffrentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogObjectChangeDiffrentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the base creates, so the cast only holds for views
    // from this layout.
    return (DialogObjectChangeDiffrentsBinding)bind(component, view, R.layout.dialog_object_change_diffrents);
  }
}
