/*
 * Holds the single title TextView of an objects-list group header for the item_objects_list_group
 * layout, plus the bbox object it shows. setBboxObject is abstract, and getBboxObject returns the
 * stored field, which is null until set. The inflate and bind overloads fall back to the default
 * DataBindingComponent when none is given and end in ViewDataBinding with this layout id.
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

public abstract class ItemObjectsListGroupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView groupTitle;

  @Bindable
  protected ru.gs.layerobjectslib.data.network.BboxObject mBboxObject;

  /**
   * The title view is final and fixed at construction; _localFieldCount is handed straight to
   * ViewDataBinding.
   */
  protected ItemObjectsListGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView groupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupTitle = groupTitle;
  }

  public abstract void setBboxObject(@Nullable ru.gs.layerobjectslib.data.network.BboxObject bboxObject);

  @Nullable
  public ru.gs.layerobjectslib.data.network.BboxObject getBboxObject() {
    return mBboxObject;
  }

  /**
   * root and attachToRoot pass through unchanged to inflateInternal together with this layout id.
   */
  @NonNull
  public static ItemObjectsListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemObjectsListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemObjectsListGroupBinding>inflateInternal(inflater, R.layout.item_objects_list_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemObjectsListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemObjectsListGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemObjectsListGroupBinding>inflateInternal(inflater, R.layout.item_objects_list_group, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from item_objects_list_group instead of
   * creating new views.
   */
  public static ItemObjectsListGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemObjectsListGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemObjectsListGroupBinding)bind(component, view, R.layout.item_objects_list_group);
  }
}
