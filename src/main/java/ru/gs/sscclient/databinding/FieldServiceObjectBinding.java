/*
 * Holds the two views of the field_service_object layout, an image view and a title text view, as
 * final fields. It provides inflate and bind overloads for this layout. Inflating goes through
 * ViewDataBinding with the layout's resource id and falls back to the default binding component
 * when none is passed. Binding wraps a view that is already inflated. With no bindable variables,
 * the class only carries the views and never updates them itself.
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

public abstract class FieldServiceObjectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final TextView title;

  /**
   * Stores the views in the order given, image view then title. Both fields are declared non-null.
   */
  protected FieldServiceObjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.title = title;
  }

  @NonNull
  public static FieldServiceObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers supply only the inflater, the parent and the attach
    // flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldServiceObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FieldServiceObjectBinding>inflateInternal(inflater, R.layout.field_service_object, root, attachToRoot, component);
  }

  @NonNull
  public static FieldServiceObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FieldServiceObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching, leaving the caller to add the root view.
    return ViewDataBinding.<FieldServiceObjectBinding>inflateInternal(inflater, R.layout.field_service_object, null, false, component);
  }

  public static FieldServiceObjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FieldServiceObjectBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding of an inflated view by the field_service_object layout id and casts it
    // to this type.
    return (FieldServiceObjectBinding)bind(component, view, R.layout.field_service_object);
  }
}
