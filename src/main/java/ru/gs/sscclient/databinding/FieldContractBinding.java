/*
 * Holds the two views of the field_contract layout, an image view and a title text view, as final
 * fields. It offers the usual ways to create the binding. The inflate overloads inflate the layout
 * by its resource id and use the default binding component when none is given. The bind overloads
 * attach to a view that is already inflated. No bindable variables are declared, so nothing in
 * this class changes what the views show.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public abstract class FieldContractBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView openImageView;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given, image view first and title second. Both fields are declared
   * non-null.
   */
  protected FieldContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView openImageView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openImageView = openImageView;
    this.title = title;
  }

  @NonNull
  public static FieldContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FieldContractBinding>inflateInternal(inflater, R.layout.field_contract, root, attachToRoot, component);
  }

  @NonNull
  public static FieldContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the inflated root is returned on its own.
    return ViewDataBinding.<FieldContractBinding>inflateInternal(inflater, R.layout.field_contract, null, false, component);
  }

  public static FieldContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldContractBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found for the field_contract layout id to this type.
    return (FieldContractBinding)bind(component, view, R.layout.field_contract);
  }
}
