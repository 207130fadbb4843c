/*
 * Declares the binding for the fragment_account_info layout: typed fields for its toolbar, list
 * and monitoring status bar with title and action button, plus one bindable variable holding an
 * AccountInfoViewModel. The setter is abstract, so the concrete subclass stores the model and
 * schedules the rebind that drives the status views. getViewModel just returns the stored
 * reference. Static inflate and bind methods create or attach to the layout, supplying
 * DataBindingUtil's default component when the caller gives none.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel;

public abstract class FragmentAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout monitoringStatusLayout;

  @NonNull
  public final TextView monitoringStatusTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Set only through setViewModel in the subclass. It may be null, and then the status views are
   * bound from null values.
   */
  @Bindable
  protected AccountInfoViewModel mViewModel;

  protected FragmentAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout monitoringStatusLayout, TextView monitoringStatusTitle, RecyclerView recyclerView,
      Button snackbarAction, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monitoringStatusLayout = monitoringStatusLayout;
    this.monitoringStatusTitle = monitoringStatusTitle;
    this.recyclerView = recyclerView;
    this.snackbarAction = snackbarAction;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model in mViewModel and mark the binding dirty. The view changes
   * happen later in a rebind, not inside this call.
   */
  public abstract void setViewModel(@Nullable AccountInfoViewModel viewModel);

  @Nullable
  public AccountInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads funnel into inflateInternal with R.layout.fragment_account_info.
    return ViewDataBinding.<FragmentAccountInfoBinding>inflateInternal(inflater, R.layout.fragment_account_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountInfoBinding>inflateInternal(inflater, R.layout.fragment_account_info, null, false, component);
  }

  public static FragmentAccountInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_account_info.
    return (FragmentAccountInfoBinding)bind(component, view, R.layout.fragment_account_info);
  }
}
