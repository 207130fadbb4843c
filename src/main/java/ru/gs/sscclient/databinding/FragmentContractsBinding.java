/*
 * Declares the typed base binding for R.layout.fragment_contracts. It holds final references to
 * the seven views that a concrete subclass passes in, keeps three bindable boolean fields behind
 * plain getters and abstract setters, and offers static inflate and bind factories. The factories
 * resolve through ViewDataBinding with the default data binding component, so callers receive a
 * subclass instance typed as this abstract class.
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

/**
 * Binding for fragment_contracts: the app bar with its search view, the contract list and the empty/error texts; the three flags drive their visibility.
 */
public abstract class FragmentContractsBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final android.widget.TextView empty;

  @NonNull
  public final android.widget.TextView errorHappened;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewContracts;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Protected so that a concrete setIsEmpty can store the value. getIsEmpty only reads it back, so
   * it stays false until some setter assigns it.
   */
  @Bindable
  protected boolean mIsEmpty;

  /**
   * Same pattern as mIsEmpty: false by default and read by getIsError, and no code in this class
   * writes it.
   */
  @Bindable
  protected boolean mIsError;

  /**
   * Same pattern again, read back unchanged by getIsLoading.
   */
  @Bindable
  protected boolean mIsLoading;

  /**
   * The views arrive already resolved and cast by the subclass, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentContractsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appbar, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, android.widget.TextView empty, android.widget.TextView errorHappened, androidx.recyclerview.widget.RecyclerView recyclerViewContracts, androidx.appcompat.widget.SearchView searchView, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.coordinatorLayout = coordinatorLayout;
    this.empty = empty;
    this.errorHappened = errorHappened;
    this.recyclerViewContracts = recyclerViewContracts;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the concrete binding decides how the value is stored and when the views refresh.
   */
  public abstract void setIsEmpty(boolean isEmpty);

  public boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsError(boolean isError);

  public boolean getIsError() {
    return mIsError;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Supplies DataBindingUtil.getDefaultComponent() and otherwise behaves like the four-argument
   * overload.
   */
  @NonNull
  public static FragmentContractsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContractsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_contracts with the given parent and attach flag and
    // returns the binding typed as FragmentContractsBinding.
    return ViewDataBinding.<FragmentContractsBinding>inflateInternal(inflater, R.layout.fragment_contracts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContractsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContractsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentContractsBinding>inflateInternal(inflater, R.layout.fragment_contracts, null, false, component);
  }

  /**
   * For a view already inflated from fragment_contracts, with the default component supplied.
   */
  public static FragmentContractsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContractsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so that binding resolves against fragment_contracts, and the result
    // is cast to this type.
    return (FragmentContractsBinding)bind(component, view, R.layout.fragment_contracts);
  }
}
