/*
 * Gives typed access to the views of fragment_search_layer_objects_sheet: the sheet container, a
 * collapse arrow button, a search view and a list. It declares no bindable variables, so callers
 * only read the public fields. Instances are created through the inflate overloads or bind, and
 * all of them resolve the same layout id through ViewDataBinding.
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

public abstract class FragmentSearchLayerObjectsSheetBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layersSheet;

  @NonNull
  public final android.widget.ImageButton collapseArrow;

  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Stores the views the subclass passes in after lookup. The parameter order must match the
   * subclass's casts.
   */
  protected FragmentSearchLayerObjectsSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout layersSheet, android.widget.ImageButton collapseArrow, androidx.appcompat.widget.SearchView searchView, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layersSheet = layersSheet;
    this.collapseArrow = collapseArrow;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
  }

  /**
   * Delegates to the four-argument overload with the default component. When attachToRoot is true,
   * the inflated view is added to root.
   */
  @NonNull
  public static FragmentSearchLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchLayerObjectsSheetBinding>inflateInternal(inflater, R.layout.fragment_search_layer_objects_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static FragmentSearchLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchLayerObjectsSheetBinding>inflateInternal(inflater, R.layout.fragment_search_layer_objects_sheet, null, false, component);
  }

  public static FragmentSearchLayerObjectsSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library result to this type, so the view must come from
   * fragment_search_layer_objects_sheet.
   */
  @Deprecated
  public static FragmentSearchLayerObjectsSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchLayerObjectsSheetBinding)bind(component, view, R.layout.fragment_search_layer_objects_sheet);
  }
}
