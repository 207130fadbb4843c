/*
 * Declares the binding for the time header item layout, which exposes no view fields and holds
 * only the bound TimeHeader. Static inflate and bind overloads reach ViewDataBinding with the
 * item_time_header layout id. Overloads without a component argument pass the default binding
 * component, and setTimeHeader is left abstract.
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

import ru.gs.sscclient.ui.trackmap.TimeHeader;

public abstract class ItemTimeHeaderBinding extends ViewDataBinding {
  @Bindable
  protected TimeHeader mTimeHeader;

  protected ItemTimeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTimeHeader(@Nullable TimeHeader timeHeader);

  @Nullable
  public TimeHeader getTimeHeader() {
    return mTimeHeader;
  }

  @NonNull
  public static ItemTimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and attachToRoot follows LayoutInflater, adding the view to root
    // when true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTimeHeaderBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.item_time_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<ItemTimeHeaderBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.item_time_header, null, false, component);
  }

  public static ItemTimeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this view, which holds only for a view of item_time_header.
    return (ItemTimeHeaderBinding)bind(component, view, ru.gs.sscclient.R.layout.item_time_header);
  }
}
