package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.MapViewModel;

/**
 * Base binding for the bounding-box layer objects sheet. It holds the view references and the
 * bindable view model. The implementation class fills the views and binds the loading state.
 */
public abstract class FragmentBoundingBoxLayerObjectsSheetBinding extends ViewDataBinding {

  // Field name list.
    @NonNull

    public final ImageButton expandArrow;
    @NonNull

    public final Guideline guideHeaderHeight;
    @NonNull

    public final ConstraintLayout layersObjectsSheet;
    @NonNull

    public final ExpandableListView list;
    @NonNull

    public final ProgressBar progressBar3;
    @NonNull

    public final TextView textView8;
    // Variable name list
    @Bindable
    protected MapViewModel mViewModel;

    /**
     * Binds an existing view hierarchy using the default binding component.
     *
     * @param view The view whose hierarchy is bound to this instance
     * @return A new FragmentBoundingBoxLayerObjectsSheetBinding for the bound hierarchy.
     */
      public static FragmentBoundingBoxLayerObjectsSheetBinding bind(@NonNull View view){
      return bind(view, DataBindingUtil.getDefaultComponent());
      }

  /**
   * Bind Existing View Hierarchy
   *
   * @param view The view whose hierarchy is bound to this instance
   * @param bindingComponent The binding component for data binding
   * @return A new FragmentBoundingBoxLayerObjectsSheetBinding for the bound hierarchy.
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
        static public FragmentBoundingBoxLayerObjectsSheetBinding bind(@NonNull View view,  Object bindingComponent){
  // The view must have been inflated from fragment_bounding_box_layer_objects_sheet. The cast
  // relies on that layout's binding being this class.
  return (FragmentBoundingBoxLayerObjectsSheetBinding)bind(bindingComponent, view, R.layout.fragment_bounding_box_layer_objects_sheet);
  }

  /**
   * Inflates the view hierarchy represented by the specified LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the view hierarchy
   * @return A new FragmentBoundingBoxLayerObjectsSheetBinding for the inflated hierarchy.
   */
        static public FragmentBoundingBoxLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater){
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view hierarchy represented by the specified LayoutInflater using the
   * passed binding component.
   *
   * @param inflater The LayoutInflater used to inflate the view hierarchy
   * @param bindingComponent The binding component for data binding
   * @return A new FragmentBoundingBoxLayerObjectsSheetBinding for the inflated hierarchy.
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
      static public FragmentBoundingBoxLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater,  Object bindingComponent){
    // Inflates without a parent, so layout params from the root element are not applied until the
    // view is attached.
    return (FragmentBoundingBoxLayerObjectsSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bounding_box_layer_objects_sheet, null, false, bindingComponent);
  }

  /**
   * Inflates a view hierarchy into the given {@code root} element.
   *
   * @param inflater  The LayoutInflater used to inflate the view hierarchy
   * @param root The root ViewGroup that will be used as the parent of the inflated hierarchy.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to
   *  the root parameter.
   *
   * @param bindingComponent The binding component for data binding
   * @return A new FragmentBoundingBoxLayerObjectsSheetBinding for the inflated hierarchy.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
          static public FragmentBoundingBoxLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater,  ViewGroup root, boolean attachToParent,  Object bindingComponent){
  // When attachToParent is true, root must be non-null for the inflater to attach the hierarchy.
  return (FragmentBoundingBoxLayerObjectsSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bounding_box_layer_objects_sheet,
  root, attachToParent,bindingComponent);
  }

  /**
   * Inflates a view hierarchy into the given {@code root} element.
   *
   * @param inflater  The LayoutInflater used to inflate the view hierarchy
   * @param root The root ViewGroup that will be used as the parent of the inflated hierarchy.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to
   *  the root parameter.
   *
   * @return A new FragmentBoundingBoxLayerObjectsSheetBinding for the inflated hierarchy.
   */
  @NonNull
      public static FragmentBoundingBoxLayerObjectsSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent){
  return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

    /**
     * _localFieldCount is the number of observed local fields the subclass registers. The view
     * arguments come from slots filled when the layout was mapped.
     */
    protected FragmentBoundingBoxLayerObjectsSheetBinding( Object _bindingComponent,  View _root,
      int _localFieldCount,   ImageButton expandArrow,   Guideline guideHeaderHeight,
         ConstraintLayout layersObjectsSheet,   ExpandableListView list,
         ProgressBar progressBar3,   TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
              this.expandArrow = expandArrow;
              this.guideHeaderHeight = guideHeaderHeight;
              this.layersObjectsSheet = layersObjectsSheet;
              this.list = list;
              this.progressBar3 = progressBar3;
              this.textView8 = textView8;
      }

    /**
     * Implementations must record the model and schedule a rebind. The getter below returns
     * mViewModel as stored.
     */
    public abstract void setViewModel( MapViewModel viewModel);

  @Nullable
      public MapViewModel getViewModel(){
  return mViewModel;
  }
}
