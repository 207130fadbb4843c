/*
 * Factory methods for the item_condition_list_empty_header layout binding, a class with no views
 * or bindable variables. Delegation has two steps: the public overloads add DataBindingUtil's
 * default component, then the deprecated overloads call inflateInternal or bind with this layout
 * id.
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

public abstract class ItemConditionListEmptyHeaderBinding extends ViewDataBinding {
  protected ItemConditionListEmptyHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemConditionListEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, which performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConditionListEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemConditionListEmptyHeaderBinding>inflateInternal(inflater, R.layout.item_condition_list_empty_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConditionListEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConditionListEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must add to a
    // hierarchy itself.
    return ViewDataBinding.<ItemConditionListEmptyHeaderBinding>inflateInternal(inflater, R.layout.item_condition_list_empty_header, null, false, component);
  }

  public static ItemConditionListEmptyHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConditionListEmptyHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Inflates nothing; it wraps the given view, which should be the root of this layout.
    return (ItemConditionListEmptyHeaderBinding)bind(component, view, R.layout.item_condition_list_empty_header);
  }
}
