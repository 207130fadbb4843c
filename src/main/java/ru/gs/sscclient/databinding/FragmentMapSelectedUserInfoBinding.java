/*
 * Binding type for the selected-user info sheet layout, exposing its ConstraintLayout root and its
 * RecyclerView so callers can reach them directly. The constructor only stores the two views
 * handed to it. The static inflate and bind overloads create instances from
 * R.layout.fragment_map_selected_user_info, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.gs.sscclient.R;

public abstract class FragmentMapSelectedUserInfoBinding extends ViewDataBinding {
  /**
   * The list inside the sheet, fixed at construction.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout userInfoSheetLayout;

  /**
   * Takes views already located by the concrete subclass; this class does not look them up itself.
   */
  protected FragmentMapSelectedUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, ConstraintLayout userInfoSheetLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.userInfoSheetLayout = userInfoSheetLayout;
  }

  @NonNull
  public static FragmentMapSelectedUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapSelectedUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout and lets ViewDataBinding choose the concrete binding class for it.
    return ViewDataBinding.<FragmentMapSelectedUserInfoBinding>inflateInternal(inflater, R.layout.fragment_map_selected_user_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMapSelectedUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapSelectedUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so no container's layout params are applied and the caller must attach
    // the root itself.
    return ViewDataBinding.<FragmentMapSelectedUserInfoBinding>inflateInternal(inflater, R.layout.fragment_map_selected_user_info, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentMapSelectedUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapSelectedUserInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Casts the result, so the view is assumed to come from this layout.
    return (FragmentMapSelectedUserInfoBinding)bind(bindingComponent, view, R.layout.fragment_map_selected_user_info);
  }
}
