/*
 * Declares the typed handle to the layer object details sheet layout: five view references and one
 * bindable MapViewModel. The inflate overloads inflate
 * R.layout.fragment_layer_object_details_sheet, and bind wraps a view already inflated from it.
 * Both delegate to ViewDataBinding, which chooses the concrete subclass. The sheet hosts the
 * details fragment through the FragmentContainerView field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.MapViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentLayerObjectDetailsSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton expandArrow;

  @NonNull
  public final Guideline guideHeaderHeight;

  @NonNull
  public final FragmentContainerView layerObjectDetailsFragment;

  @NonNull
  public final ConstraintLayout layerObjectDetailsSheet;

  @NonNull
  public final TextView textView8;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel.
   */
  @Bindable
  protected MapViewModel mViewModel;

  /**
   * The views are stored in parameter order as the subclass passes them and are never reassigned.
   */
  protected FragmentLayerObjectDetailsSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton expandArrow, Guideline guideHeaderHeight,
      FragmentContainerView layerObjectDetailsFragment, ConstraintLayout layerObjectDetailsSheet,
      TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandArrow = expandArrow;
    this.guideHeaderHeight = guideHeaderHeight;
    this.layerObjectDetailsFragment = layerObjectDetailsFragment;
    this.layerObjectDetailsSheet = layerObjectDetailsSheet;
    this.textView8 = textView8;
  }

  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. When attachToRoot is true, the view is added to root; otherwise
   * root only supplies layout params.
   */
  @NonNull
  public static FragmentLayerObjectDetailsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component; the non-deprecated ones pass
   * DataBindingUtil.getDefaultComponent() to them.
   */
  @NonNull
  @Deprecated
  public static FragmentLayerObjectDetailsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLayerObjectDetailsSheetBinding>inflateInternal(inflater, R.layout.fragment_layer_object_details_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentLayerObjectDetailsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectDetailsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLayerObjectDetailsSheetBinding>inflateInternal(inflater, R.layout.fragment_layer_object_details_sheet, null, false, component);
  }

  /**
   * The cast in the overload below relies on the view having been inflated from
   * fragment_layer_object_details_sheet.
   */
  @NonNull
  public static FragmentLayerObjectDetailsSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLayerObjectDetailsSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentLayerObjectDetailsSheetBinding)bind(component, view, R.layout.fragment_layer_object_details_sheet);
  }
}
