/*
 * Typed binding for the activity_stickers layout: it holds seven views from that layout, three
 * bindable variables (isEmpty, isError and the StickersViewModel vm), and static inflate and bind
 * entry points. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.activity_stickers, and each bind overload reaches ViewDataBinding.bind with it. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent(). All three setters
 * are abstract, and each getter only returns what a subclass setter has stored in the matching
 * m-field.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.stickers.StickersViewModel;

public abstract class ActivityStickersBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView errorHappened;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * false until setIsEmpty runs.
   */
  @Bindable
  protected boolean mIsEmpty;

  /**
   * false until setIsError runs.
   */
  @Bindable
  protected boolean mIsError;

  /**
   * null until setVm runs; getVm returns it as stored.
   */
  @Bindable
  protected StickersViewModel mVm;

  /**
   * Each view argument is kept in a public final field. _localFieldCount tells the base class how
   * many observed fields it tracks.
   */
  protected ActivityStickersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CoordinatorLayout coordinatorLayout, TextView empty,
      TextView errorHappened, RecyclerView recyclerview, SearchView searchView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.coordinatorLayout = coordinatorLayout;
    this.empty = empty;
    this.errorHappened = errorHappened;
    this.recyclerview = recyclerview;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  public abstract void setIsEmpty(boolean isEmpty);

  public boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsError(boolean isError);

  public boolean getIsError() {
    return mIsError;
  }

  public abstract void setVm(@Nullable StickersViewModel vm);

  @Nullable
  public StickersViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated views are added to root or only take root's layout
    // params.
    return ViewDataBinding.<ActivityStickersBinding>inflateInternal(inflater, R.layout.activity_stickers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is neither attached nor given parent layout params.
    return ViewDataBinding.<ActivityStickersBinding>inflateInternal(inflater, R.layout.activity_stickers, null, false, component);
  }

  public static ActivityStickersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStickersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_stickers layout; the cast then fixes the binding
    // type.
    return (ActivityStickersBinding)bind(component, view, R.layout.activity_stickers);
  }
}
