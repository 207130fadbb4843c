/*
 * Declares the binding type for the schedules list screen. It exposes the toolbar, swipe-refresh
 * container, recycler view, progress bar, empty and error texts and the create button as final
 * fields. It keeps three bindable variables: the list view model and the isEmpty and isError
 * flags. The setters are abstract, so the concrete binding records the change and schedules a
 * rebind, while the getters only return the stored values. Static inflate and bind methods create
 * an instance for the schedules_list_fragment layout, and the short forms supply the default
 * binding component.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.schedules.ScheduleListViewModel;
import ru.gs.sscclient.widget.MapMobileSwipeRefreshLayout;

public abstract class SchedulesListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton createScheduleFloatingBt;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MapMobileSwipeRefreshLayout refreshSchedulesList;

  @NonNull
  public final RecyclerView schedulerRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setViewModel is called, so getViewModel may return null.
   */
  @Bindable
  protected ScheduleListViewModel mViewModel;

  /**
   * Both flags start false, so before their setters run the getters report neither an empty nor an
   * error state.
   */
  @Bindable
  protected boolean mIsEmpty;

  @Bindable
  protected boolean mIsError;

  /**
   * The subclass locates the views and passes them in, and they are stored once in final fields
   * that cannot be replaced later.
   */
  protected SchedulesListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton createScheduleFloatingBt, TextView empty, TextView errorTv,
      ProgressBar loading, MapMobileSwipeRefreshLayout refreshSchedulesList,
      RecyclerView schedulerRecyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createScheduleFloatingBt = createScheduleFloatingBt;
    this.empty = empty;
    this.errorTv = errorTv;
    this.loading = loading;
    this.refreshSchedulesList = refreshSchedulesList;
    this.schedulerRecyclerView = schedulerRecyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ScheduleListViewModel viewModel);

  @Nullable
  public ScheduleListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsEmpty(boolean isEmpty);

  public boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsError(boolean isError);

  public boolean getIsError() {
    return mIsError;
  }

  @NonNull
  public static SchedulesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every inflate path ends in inflateInternal with the
    // same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchedulesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SchedulesListFragmentBinding>inflateInternal(inflater, R.layout.schedules_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SchedulesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchedulesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so nothing is attached and the caller adds the returned root
    // itself.
    return ViewDataBinding.<SchedulesListFragmentBinding>inflateInternal(inflater, R.layout.schedules_list_fragment, null, false, component);
  }

  @NonNull
  public static SchedulesListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchedulesListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of schedules_list_fragment.
    return (SchedulesListFragmentBinding)bind(component, view, R.layout.schedules_list_fragment);
  }
}
