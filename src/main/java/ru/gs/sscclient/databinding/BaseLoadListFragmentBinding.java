/*
 * Declares the typed binding for the base_load_list_fragment layout. It holds the four views that
 * layouts and callers reach directly, and four bindable inputs: a view model, an empty flag, a
 * loading flag and a title. Setters are abstract, so a concrete subclass stores the value, marks
 * it dirty and schedules a rebind, while the getters only return the protected fields. The static
 * inflate and bind factories come in pairs: the overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel;
import ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout;

public abstract class BaseLoadListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout chooseDepartmentBanner;

  @NonNull
  public final ProgressBar listProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MapMobileSwipeRefreshLayout swipeContainer;

  /**
   * The subclass setters write these fields and its binding pass reads them; they start as null or
   * false until set.
   */
  @Bindable
  protected BaseLoadListViewModel mViewModel;

  @Bindable
  protected boolean mIsEmpty;

  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected String mTitleText;

  /**
   * _localFieldCount reserves slots for observed objects; the concrete subclass passes 1 so that
   * it can watch the view model's swipe-refresh LiveData.
   */
  protected BaseLoadListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout chooseDepartmentBanner, ProgressBar listProgressBar, RecyclerView recyclerView,
      MapMobileSwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseDepartmentBanner = chooseDepartmentBanner;
    this.listProgressBar = listProgressBar;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  public abstract void setViewModel(@Nullable BaseLoadListViewModel viewModel);

  @Nullable
  public BaseLoadListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsEmpty(boolean isEmpty);

  public boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setTitleText(@Nullable String titleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  @NonNull
  public static BaseLoadListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: when attachToRoot is false, root only supplies layout params
    // and the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Deprecated
  public static BaseLoadListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.base_load_list_fragment and returns the binding created for its root view.
    return ViewDataBinding.<BaseLoadListFragmentBinding>inflateInternal(inflater, R.layout.base_load_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BaseLoadListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Deprecated
  public static BaseLoadListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attachToRoot false, so the returned root view is detached and has no
    // parent layout params.
    return ViewDataBinding.<BaseLoadListFragmentBinding>inflateInternal(inflater, R.layout.base_load_list_fragment, null, false, component);
  }

  public static BaseLoadListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @Deprecated
  public static BaseLoadListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from this layout instead of inflating a new one; the
    // result is cast to this type.
    return (BaseLoadListFragmentBinding)bind(component, view, R.layout.base_load_list_fragment);
  }
}
