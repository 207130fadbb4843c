/*
 * Declares the typed holder for the layers sheet layout: thirteen view references fixed in the
 * constructor, seven bindable values, and static factories. Each value has an abstract setter and
 * a getter that returns the stored field unchanged. The inflate overloads build the views from
 * R.layout.fragment_layers_sheet, and the bind overloads wrap an existing view. The one-argument
 * forms supply the default component and forward to the deprecated ones.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate;

public abstract class FragmentLayersSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageButton collapseArrow;

  @NonNull
  public final RecyclerView expandableLayerRecyclerView;

  @NonNull
  public final Guideline guideHeaderHeight;

  @NonNull
  public final ConstraintLayout layersSheet;

  @NonNull
  public final SwitchMaterial onlyServiceObjectsSwitch;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View sheetHeaderShadow;

  @NonNull
  public final ImageButton showActiveLayersButton;

  @NonNull
  public final ImageButton showMore;

  @NonNull
  public final ImageButton sortButton;

  @NonNull
  public final LinearLayout textInputLayout;

  @NonNull
  public final TextView textView7;

  @Bindable
  protected LayersViewModelDelegate mViewModel;

  /**
   * The Boolean values are boxed, so they start as null rather than false, and their getters
   * return null until something assigns them.
   */
  @Bindable
  protected Boolean mIsEmpty;

  /**
   * The two counts are primitive int, so they read 0 before any assignment, never null.
   */
  @Bindable
  protected int mLayersCount;

  @Bindable
  protected int mLayerGroupsCount;

  @Bindable
  protected Boolean mIsResetButtonVisible;

  @Bindable
  protected Boolean mIsShowSelectedButtonVisible;

  @Bindable
  protected Boolean mIsServiceLayersSwitchVisible;

  /**
   * All thirteen views are stored as they are received. The base class gets only the component,
   * the root and the local field count.
   */
  protected FragmentLayersSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonsLayout, ImageButton collapseArrow,
      RecyclerView expandableLayerRecyclerView, Guideline guideHeaderHeight,
      ConstraintLayout layersSheet, SwitchMaterial onlyServiceObjectsSwitch, SearchView searchView,
      View sheetHeaderShadow, ImageButton showActiveLayersButton, ImageButton showMore,
      ImageButton sortButton, LinearLayout textInputLayout, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.collapseArrow = collapseArrow;
    this.expandableLayerRecyclerView = expandableLayerRecyclerView;
    this.guideHeaderHeight = guideHeaderHeight;
    this.layersSheet = layersSheet;
    this.onlyServiceObjectsSwitch = onlyServiceObjectsSwitch;
    this.searchView = searchView;
    this.sheetHeaderShadow = sheetHeaderShadow;
    this.showActiveLayersButton = showActiveLayersButton;
    this.showMore = showMore;
    this.sortButton = sortButton;
    this.textInputLayout = textInputLayout;
    this.textView7 = textView7;
  }

  /**
   * The annotation allows a null view model, in which case getViewModel returns null.
   */
  public abstract void setViewModel(@Nullable LayersViewModelDelegate viewModel);

  @Nullable
  public LayersViewModelDelegate getViewModel() {
    return mViewModel;
  }

  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setLayersCount(int layersCount);

  public int getLayersCount() {
    return mLayersCount;
  }

  public abstract void setLayerGroupsCount(int layerGroupsCount);

  public int getLayerGroupsCount() {
    return mLayerGroupsCount;
  }

  public abstract void setIsResetButtonVisible(@Nullable Boolean isResetButtonVisible);

  @Nullable
  public Boolean getIsResetButtonVisible() {
    return mIsResetButtonVisible;
  }

  public abstract void setIsShowSelectedButtonVisible(
      @Nullable Boolean isShowSelectedButtonVisible);

  @Nullable
  public Boolean getIsShowSelectedButtonVisible() {
    return mIsShowSelectedButtonVisible;
  }

  public abstract void setIsServiceLayersSwitchVisible(
      @Nullable Boolean isServiceLayersSwitchVisible);

  @Nullable
  public Boolean getIsServiceLayersSwitchVisible() {
    return mIsServiceLayersSwitchVisible;
  }

  @NonNull
  public static FragmentLayersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and returns its binding cast to this type.
    // With attachToRoot false, the view is not added to root.
    return ViewDataBinding.<FragmentLayersSheetBinding>inflateInternal(inflater, R.layout.fragment_layers_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLayersSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayersSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the
    // caller must attach the returned view.
    return ViewDataBinding.<FragmentLayersSheetBinding>inflateInternal(inflater, R.layout.fragment_layers_sheet, null, false, component);
  }

  @NonNull
  public static FragmentLayersSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayersSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for this existing view, and the
    // result is cast back to this type.
    return (FragmentLayersSheetBinding)bind(component, view, R.layout.fragment_layers_sheet);
  }
}
