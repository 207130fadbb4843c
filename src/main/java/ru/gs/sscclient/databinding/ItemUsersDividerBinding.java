/*
 * Defines the bindable shape of the item_users_divider layout: a UserDivider and a
 * MapUsersViewModelDelegate kept in protected fields. The static inflate and bind methods all end
 * in ViewDataBinding.inflateInternal or bind with R.layout.item_users_divider. The variants
 * without a component argument pass DataBindingUtil.getDefaultComponent(). Setters are abstract,
 * so a subclass decides how assigning a variable schedules a view update, while the getters return
 * the stored fields as they are.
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
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate;
import ru.gs.sscclient.ui.base.map.users.UserDivider;

public abstract class ItemUsersDividerBinding extends ViewDataBinding {
  /**
   * Holds the last value passed to setDivider; the subclass reads it when it rebinds.
   */
  @NonNull
  @Bindable
  protected UserDivider mDivider;

  @NonNull
  @Bindable
  protected MapUsersViewModelDelegate mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass may register for change
   * tracking; the divider implementation passes 0.
   */
  protected ItemUsersDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDivider(@NonNull UserDivider divider);

  @NonNull
  public UserDivider getDivider() {
    return mDivider;
  }

  public abstract void setViewModel(@NonNull MapUsersViewModelDelegate viewModel);

  @NonNull
  public MapUsersViewModelDelegate getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static ItemUsersDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUsersDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUsersDividerBinding>inflateInternal(inflater, R.layout.item_users_divider, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static ItemUsersDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUsersDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUsersDividerBinding>inflateInternal(inflater, R.layout.item_users_divider, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one.
   */
  @NonNull
  public static ItemUsersDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUsersDividerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_users_divider.
    return (ItemUsersDividerBinding)bind(component, view, R.layout.item_users_divider);
  }
}
