/*
 * Typed binding for the add_server_list_item layout: it exposes the image view and the row layout,
 * holds a bindable ServerListViewModel, and provides static inflate and bind entry points. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.add_server_list_item, and
 * every bind overload ends in ViewDataBinding.bind with it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is left to a subclass, and getViewModel
 * returns only what that setter stored.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.signin.changeserver.serverlist.ServerListViewModel;

public abstract class AddServerListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addNameIv;

  @NonNull
  public final LinearLayout addServerRow;

  /**
   * null until setViewModel runs.
   */
  @Bindable
  protected ServerListViewModel mViewModel;

  /**
   * Both views come already resolved from the inflated layout and are kept in public final fields.
   */
  protected AddServerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addNameIv, LinearLayout addServerRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNameIv = addNameIv;
    this.addServerRow = addServerRow;
  }

  public abstract void setViewModel(@Nullable ServerListViewModel viewModel);

  @Nullable
  public ServerListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root or only takes root's layout
    // params.
    return ViewDataBinding.<AddServerListItemBinding>inflateInternal(inflater, R.layout.add_server_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AddServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row is neither attached nor given parent layout params.
    return ViewDataBinding.<AddServerListItemBinding>inflateInternal(inflater, R.layout.add_server_list_item, null, false, component);
  }

  public static AddServerListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddServerListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an add_server_list_item layout for the cast to hold.
    return (AddServerListItemBinding)bind(component, view, R.layout.add_server_list_item);
  }
}
