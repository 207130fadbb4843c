/*
 * Offers static factories that inflate or bind the dialog_layer_objects_sorting_variants layout
 * and return the typed binding. The shorter overloads take DataBindingUtil's default component and
 * chain to the component-taking overloads. Those overloads call ViewDataBinding.inflateInternal
 * with the layout id, while bind casts the result of ViewDataBinding.bind. No view fields are
 * declared, so the layout is reached only through the base class's root view.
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

public abstract class DialogLayerObjectsSortingVariantsBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 here, so no observable fields get slots in ViewDataBinding.
   */
  protected DialogLayerObjectsSortingVariantsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogLayerObjectsSortingVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayerObjectsSortingVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's parent and attach flag through; with attachToRoot true the root view is
    // added to that parent right away.
    return ViewDataBinding.<DialogLayerObjectsSortingVariantsBinding>inflateInternal(inflater, R.layout.dialog_layer_objects_sorting_variants, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLayerObjectsSortingVariantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayerObjectsSortingVariantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root whose layout params the caller
    // must set when adding it.
    return ViewDataBinding.<DialogLayerObjectsSortingVariantsBinding>inflateInternal(inflater, R.layout.dialog_layer_objects_sorting_variants, null, false, component);
  }

  public static DialogLayerObjectsSortingVariantsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayerObjectsSortingVariantsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding a view from a different layout id would make this cast fail, because the base bind
    // chooses the binding class by layout id.
    return (DialogLayerObjectsSortingVariantsBinding)bind(component, view, R.layout.dialog_layer_objects_sorting_variants);
  }
}
