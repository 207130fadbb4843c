/*
 * Declares the typed holder for the layer objects sheet layout: seven public final view references
 * set once in the constructor, and static factories that return an instance. The inflate overloads
 * create the views from R.layout.fragment_layer_objects_sheet, while the bind overloads wrap a
 * view that already exists. The one-argument forms of each fill in the default binding component
 * and forward to the deprecated forms that take one explicitly.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public abstract class FragmentLayerObjectsSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton collapseArrow;

  @NonNull
  public final Guideline guideHeaderHeight;

  @NonNull
  public final TextView layerName;

  @NonNull
  public final ConstraintLayout layerObjectsSheet;

  @NonNull
  public final ImageButton searchOnLayer;

  @NonNull
  public final View sheetHeaderShadow;

  @NonNull
  public final ImageButton showMore;

  /**
   * _localFieldCount goes straight to the base class. The seven views arrive already found, in the
   * order the implementing class reads them from its bindings array.
   */
  protected FragmentLayerObjectsSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton collapseArrow, Guideline guideHeaderHeight,
      TextView layerName, ConstraintLayout layerObjectsSheet, ImageButton searchOnLayer,
      View sheetHeaderShadow, ImageButton showMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapseArrow = collapseArrow;
    this.guideHeaderHeight = guideHeaderHeight;
    this.layerName = layerName;
    this.layerObjectsSheet = layerObjectsSheet;
    this.searchOnLayer = searchOnLayer;
    this.sheetHeaderShadow = sheetHeaderShadow;
    this.showMore = showMore;
  }

  @NonNull
  public static FragmentLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that callers need not pass one. The deprecated overload
    // below does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and casts the resulting binding to this type.
    // With attachToRoot false, the view is returned without being added to root.
    return ViewDataBinding.<FragmentLayerObjectsSheetBinding>inflateInternal(inflater, R.layout.fragment_layer_objects_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes have nothing to resolve against, and
    // the caller must attach the returned view itself.
    return ViewDataBinding.<FragmentLayerObjectsSheetBinding>inflateInternal(inflater, R.layout.fragment_layer_objects_sheet, null, false, component);
  }

  @NonNull
  public static FragmentLayerObjectsSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectsSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build for this existing view, and the
    // result is cast back to this type.
    return (FragmentLayerObjectsSheetBinding)bind(component, view, R.layout.fragment_layer_objects_sheet);
  }
}
