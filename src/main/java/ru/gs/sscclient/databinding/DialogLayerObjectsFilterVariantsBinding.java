/*
 * Gives typed entry points for inflating or binding the dialog_layer_objects_filter_variants
 * layout. The overloads without a component fill in DataBindingUtil's default component and then
 * delegate to the overloads that take one. Those overloads hand the layout id to
 * ViewDataBinding.inflateInternal, while bind goes through ViewDataBinding.bind. The class
 * declares no view fields, so callers reach the layout only through the root view kept by
 * ViewDataBinding.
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

public abstract class DialogLayerObjectsFilterVariantsBinding extends ViewDataBinding {
  /**
   * The local field count is passed unchanged to ViewDataBinding, which sizes its table of
   * observed fields from it.
   */
  protected DialogLayerObjectsFilterVariantsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogLayerObjectsFilterVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayerObjectsFilterVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attachToRoot are forwarded as given; with attachToRoot false the parent only
    // supplies layout params to the inflated root.
    return ViewDataBinding.<DialogLayerObjectsFilterVariantsBinding>inflateInternal(inflater, R.layout.dialog_layer_objects_filter_variants, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLayerObjectsFilterVariantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayerObjectsFilterVariantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller decides where the root view ends up.
    return ViewDataBinding.<DialogLayerObjectsFilterVariantsBinding>inflateInternal(inflater, R.layout.dialog_layer_objects_filter_variants, null, false, component);
  }

  public static DialogLayerObjectsFilterVariantsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayerObjectsFilterVariantsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if the view was inflated from this same layout id, since the base bind
    // picks the binding class by that id.
    return (DialogLayerObjectsFilterVariantsBinding)bind(component, view, R.layout.dialog_layer_objects_filter_variants);
  }
}
