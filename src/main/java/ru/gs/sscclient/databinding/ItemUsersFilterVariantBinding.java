/*
 * Defines the bindable shape of item_users_filter_variant. It exposes checkBox3 and
 * mapVariantLabel as public views and holds a FilterDataItem and a MapUsersViewModelDelegate as
 * bindable variables. The constructor stores the views a subclass has already located. The static
 * inflate and bind helpers resolve through ViewDataBinding with
 * R.layout.item_users_filter_variant, using DataBindingUtil.getDefaultComponent() when no
 * component is passed. Setters are abstract so the subclass controls how a new value schedules a
 * rebind.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate;
import ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem;

public abstract class ItemUsersFilterVariantBinding extends ViewDataBinding {
  /**
   * The checkbox receives the item's name and selection and the enabled state in the subclass.
   */
  @NonNull
  public final MaterialCheckBox checkBox3;

  /**
   * The subclass passes the layout's root view here.
   */
  @NonNull
  public final ConstraintLayout mapVariantLabel;

  @Bindable
  protected FilterDataItem mItem;

  @Bindable
  protected MapUsersViewModelDelegate mViewModel;

  /**
   * The views arrive already found, so these final fields are set once for the binding's life.
   */
  protected ItemUsersFilterVariantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox checkBox3, ConstraintLayout mapVariantLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox3 = checkBox3;
    this.mapVariantLabel = mapVariantLabel;
  }

  /**
   * Abstract so the implementation can mark its own dirty bit and request a rebind.
   */
  public abstract void setItem(@NonNull FilterDataItem item);

  @NonNull
  public FilterDataItem getItem() {
    return mItem;
  }

  public abstract void setViewModel(@NonNull MapUsersViewModelDelegate viewModel);

  @NonNull
  public MapUsersViewModelDelegate getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added.
   */
  @NonNull
  public static ItemUsersFilterVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUsersFilterVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUsersFilterVariantBinding>inflateInternal(inflater, R.layout.item_users_filter_variant, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container.
   */
  @NonNull
  public static ItemUsersFilterVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUsersFilterVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUsersFilterVariantBinding>inflateInternal(inflater, R.layout.item_users_filter_variant, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  @NonNull
  public static ItemUsersFilterVariantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUsersFilterVariantBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from item_users_filter_variant.
    return (ItemUsersFilterVariantBinding)bind(component, view, R.layout.item_users_filter_variant);
  }
}
