/*
 * Declares the binding for the filter bottom-sheet layout: it exposes the sheet's views as final
 * fields, holds a FilterViewModelDelegate for binding expressions, and offers static inflate and
 * bind entry points. Every entry point resolves to inflateInternal or bind with layout
 * fragment_layer_objects_filter_sheet. The overloads without a component supply DataBindingUtil's
 * default component.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterViewModelDelegate;

public abstract class FragmentLayerObjectsFilterSheetBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Button acceptFilter;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final Guideline guideHeaderHeight;

  @NonNull
  public final TextView openFilterArea;

  @Bindable
  protected FilterViewModelDelegate mViewModel;

  @NonNull
  public final View sheetHeaderShadow;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass uses. The views
   * are stored exactly as passed in, with no null check.
   */
  protected FragmentLayerObjectsFilterSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button acceptFilter, Button cancelButton,
      RecyclerView filterRecyclerView, Guideline guideHeaderHeight, TextView openFilterArea,
      View sheetHeaderShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptFilter = acceptFilter;
    this.cancelButton = cancelButton;
    this.filterRecyclerView = filterRecyclerView;
    this.guideHeaderHeight = guideHeaderHeight;
    this.openFilterArea = openFilterArea;
    this.sheetHeaderShadow = sheetHeaderShadow;
  }

  public abstract void setViewModel(
      @Nullable FilterViewModelDelegate ViewModel);

  @Nullable
  public FilterViewModelDelegate getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLayerObjectsFilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLayerObjectsFilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLayerObjectsFilterSheetBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_layer_objects_filter_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLayerObjectsFilterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLayerObjectsFilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return (FragmentLayerObjectsFilterSheetBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_layer_objects_filter_sheet, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentLayerObjectsFilterSheetBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLayerObjectsFilterSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentLayerObjectsFilterSheetBinding)bind(component, view, R.layout.fragment_layer_objects_filter_sheet);
  }
}
