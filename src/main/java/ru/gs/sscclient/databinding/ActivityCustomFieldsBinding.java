/*
 * Typed binding for the activity_custom_fields layout: it exposes the floating add button and the
 * recycler, holds the bindable ChooseCustomFieldsViewModel, and offers static inflate and bind
 * entry points. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_custom_fields, and every bind overload ends in ViewDataBinding.bind with it.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(). setViewModel is
 * left to a subclass, and getViewModel only returns what that setter has stored in mViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel;

public abstract class ActivityCustomFieldsBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addCustomFieldBtn;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Stays null until setViewModel runs; getViewModel returns it without any rebind.
   */
  @Bindable
  protected ChooseCustomFieldsViewModel mViewModel;

  /**
   * The subclass passes the views it has already resolved from the inflated layout.
   * _localFieldCount is the number of observed fields the base class tracks.
   */
  protected ActivityCustomFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addCustomFieldBtn, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCustomFieldBtn = addCustomFieldBtn;
    this.recycler = recycler;
  }

  public abstract void setViewModel(@Nullable ChooseCustomFieldsViewModel viewModel);

  @Nullable
  public ChooseCustomFieldsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCustomFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated views are added to root or only take root's layout
    // params.
    return ViewDataBinding.<ActivityCustomFieldsBinding>inflateInternal(inflater, R.layout.activity_custom_fields, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is not attached and gets no parent layout params.
    return ViewDataBinding.<ActivityCustomFieldsBinding>inflateInternal(inflater, R.layout.activity_custom_fields, null, false, component);
  }

  public static ActivityCustomFieldsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomFieldsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_custom_fields layout for the cast to this type to
    // hold.
    return (ActivityCustomFieldsBinding)bind(component, view, R.layout.activity_custom_fields);
  }
}
