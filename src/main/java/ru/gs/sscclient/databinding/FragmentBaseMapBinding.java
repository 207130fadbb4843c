/*
 * Declares the view references and bindable variables for the fragment_base_map layout, along with
 * static factories that inflate or bind that layout. Subclasses implement the setters, and each
 * getter returns whatever a setter last stored in its protected field. Each inflate or bind
 * overload without a component passes DataBindingUtil.getDefaultComponent() to the overload that
 * takes one, and those overloads call ViewDataBinding with R.layout.fragment_base_map.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.MapViewModel;

/**
 * Abstract because the setters for the five bindable variables are left to subclasses, while the
 * views and getters are shared.
 */
public abstract class FragmentBaseMapBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView filterIndicator;

  @NonNull
  public final FloatingActionButton findMeFab;

  @NonNull
  public final TextView layersGroupCountIndicator;

  @NonNull
  public final MapView map;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final FloatingActionButton mapLayersFab;

  @NonNull
  public final FloatingActionButton navigationButton;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView usersCountIndicator;

  @NonNull
  public final FloatingActionButton usersFab;

  /**
   * These fields change only through the subclass setters. Before any setter runs, the getters
   * return null for the object values and 0 for the two counts.
   */
  @Bindable
  protected MapViewModel mViewModel;

  @Bindable
  protected int mLayerGroupsCount;

  @Bindable
  protected int mUsersCount;

  @Bindable
  protected View.OnClickListener mNavigationOnClickListener;

  /**
   * A boxed Boolean, so it can hold null as well as true and false, unlike the two int counts.
   */
  @Bindable
  protected Boolean mIsLayersBtnVisible;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable fields the subclass may
   * register. The views arrive already found and cast by the subclass, and each is stored as
   * given.
   */
  protected FragmentBaseMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, ImageView filterIndicator, FloatingActionButton findMeFab,
      TextView layersGroupCountIndicator, MapView map, ConstraintLayout mapContainer,
      FloatingActionButton mapLayersFab, FloatingActionButton navigationButton, Space space,
      TextView usersCountIndicator, FloatingActionButton usersFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.filterIndicator = filterIndicator;
    this.findMeFab = findMeFab;
    this.layersGroupCountIndicator = layersGroupCountIndicator;
    this.map = map;
    this.mapContainer = mapContainer;
    this.mapLayersFab = mapLayersFab;
    this.navigationButton = navigationButton;
    this.space = space;
    this.usersCountIndicator = usersCountIndicator;
    this.usersFab = usersFab;
  }

  /**
   * Implementations are expected to store the value in mViewModel so that getViewModel returns it.
   */
  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setLayerGroupsCount(int layerGroupsCount);

  public int getLayerGroupsCount() {
    return mLayerGroupsCount;
  }

  public abstract void setUsersCount(int usersCount);

  public int getUsersCount() {
    return mUsersCount;
  }

  public abstract void setNavigationOnClickListener(@Nullable View.OnClickListener navigationOnClickListener);

  @Nullable
  public View.OnClickListener getNavigationOnClickListener() {
    return mNavigationOnClickListener;
  }

  public abstract void setIsLayersBtnVisible(@Nullable Boolean isLayersBtnVisible);

  @Nullable
  public Boolean getIsLayersBtnVisible() {
    return mIsLayersBtnVisible;
  }

  @NonNull
  public static FragmentBaseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBaseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; either way the binding for the
    // new view is returned.
    return ViewDataBinding.<FragmentBaseMapBinding>inflateInternal(inflater, R.layout.fragment_base_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBaseMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentBaseMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the view is returned unattached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentBaseMapBinding>inflateInternal(inflater, R.layout.fragment_base_map, null, false, component);
  }

  public static FragmentBaseMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentBaseMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists; the layout id tells the base class which binding to
    // create, and the result is cast to this type.
    return (FragmentBaseMapBinding)bind(component, view, R.layout.fragment_base_map);
  }
}
