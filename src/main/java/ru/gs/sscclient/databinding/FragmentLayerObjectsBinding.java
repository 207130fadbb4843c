/*
 * Declares the typed handle to the layer objects list layout. It holds fourteen view references,
 * among them the toolbar, the list, the swipe refresh container, the filter and sort buttons, the
 * status texts and a floating create button. It also holds eight bindable variables: a
 * LayerObjectsViewModel and seven primitive boolean flags. The inflate overloads inflate
 * R.layout.fragment_layer_objects, and bind wraps an existing view; both delegate to
 * ViewDataBinding, which chooses the concrete subclass. Each variable follows one pattern: an
 * abstract setter that leaves marking and rebinding to the subclass, and a concrete getter that
 * returns the protected field.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel;
import ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentLayerObjectsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView cacheLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton createServiceObjectFloatingBtn;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView errorHappened;

  @NonNull
  public final MaterialButton filterBy;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RecyclerView recyclerviewServiceObjects;

  @NonNull
  public final Button serviceObjectsButton;

  @NonNull
  public final MaterialButton sortBy;

  /**
   * Typed as the app's own swipe refresh class, so callers can reach its methods without a cast.
   */
  @NonNull
  public final MapMobileSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button updateLayers;

  @Bindable
  protected LayerObjectsViewModel mViewModel;

  /**
   * These flags are primitive, unlike the details layout's Boolean, so they cannot be null and
   * read as false until set.
   */
  @Bindable
  protected boolean mIsEmpty;

  @Bindable
  protected boolean mIsError;

  /**
   * Kept as a separate flag from mIsError; this class does not stop both from being true at once.
   */
  @Bindable
  protected boolean mIsErrorLayerNotFound;

  @Bindable
  protected boolean mIsLoading;

  /**
   * Like the other flags, this reads false until setIsCerebellumSupportCreating is called.
   */
  @Bindable
  protected boolean mIsCerebellumSupportCreating;

  @Bindable
  protected boolean mIsCerebellumSupportMultiServiceObject;

  /**
   * Stored on its own; this class does not derive it from the two flags above.
   */
  @Bindable
  protected boolean mCreateButtonVisible;

  /**
   * The views are matched by position. The three TextViews, the two MaterialButtons and the two
   * Buttons each share a type, so swapped arguments would compile but bind the wrong view.
   */
  protected FragmentLayerObjectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, TextView cacheLayout, CoordinatorLayout coordinatorLayout,
      FloatingActionButton createServiceObjectFloatingBtn, TextView empty, TextView errorHappened,
      MaterialButton filterBy, LinearLayout filterLayout, RecyclerView recyclerviewServiceObjects,
      Button serviceObjectsButton, MaterialButton sortBy, MapMobileSwipeRefreshLayout swipeRefresh,
      Toolbar toolbar, Button updateLayers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.cacheLayout = cacheLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.createServiceObjectFloatingBtn = createServiceObjectFloatingBtn;
    this.empty = empty;
    this.errorHappened = errorHappened;
    this.filterBy = filterBy;
    this.filterLayout = filterLayout;
    this.recyclerviewServiceObjects = recyclerviewServiceObjects;
    this.serviceObjectsButton = serviceObjectsButton;
    this.sortBy = sortBy;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.updateLayers = updateLayers;
  }

  /**
   * Left abstract so the implementation can mark the change and rebind as well as store the value;
   * getViewModel returns whatever was stored last.
   */
  public abstract void setViewModel(@Nullable LayerObjectsViewModel viewModel);

  @Nullable
  public LayerObjectsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Follows the same setter and getter pattern as setViewModel, for a primitive flag.
   */
  public abstract void setIsEmpty(boolean isEmpty);

  public boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsError(boolean isError);

  public boolean getIsError() {
    return mIsError;
  }

  public abstract void setIsErrorLayerNotFound(boolean isErrorLayerNotFound);

  public boolean getIsErrorLayerNotFound() {
    return mIsErrorLayerNotFound;
  }

  /**
   * Like the other flags, this reads false until its setter runs.
   */
  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsCerebellumSupportCreating(boolean isCerebellumSupportCreating);

  public boolean getIsCerebellumSupportCreating() {
    return mIsCerebellumSupportCreating;
  }

  public abstract void setIsCerebellumSupportMultiServiceObject(
      boolean isCerebellumSupportMultiServiceObject);

  public boolean getIsCerebellumSupportMultiServiceObject() {
    return mIsCerebellumSupportMultiServiceObject;
  }

  public abstract void setCreateButtonVisible(boolean createButtonVisible);

  public boolean getCreateButtonVisible() {
    return mCreateButtonVisible;
  }

  /**
   * Uses the default component. When attachToRoot is true, the view is added to root; otherwise
   * root only supplies layout params.
   */
  @NonNull
  public static FragmentLayerObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLayerObjectsBinding>inflateInternal(inflater, R.layout.fragment_layer_objects, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout params are applied until the view is added to a
   * container.
   */
  @NonNull
  public static FragmentLayerObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLayerObjectsBinding>inflateInternal(inflater, R.layout.fragment_layer_objects, null, false, component);
  }

  /**
   * The cast in the overload below relies on the view having been inflated from
   * fragment_layer_objects.
   */
  @NonNull
  public static FragmentLayerObjectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A deprecated variant that takes an explicit component; bind(view) above supplies the default
   * one.
   */
  @NonNull
  @Deprecated
  public static FragmentLayerObjectsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLayerObjectsBinding)bind(component, view, R.layout.fragment_layer_objects);
  }
}
