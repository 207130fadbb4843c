/*
 * Declares the views and bindable inputs for one child row of the objects list. The views are an
 * ImageView and a TextView; the inputs are a view model delegate, a layer object, a bbox object
 * and a title string. The four setters are abstract and implemented by the concrete class, while
 * the getters return the stored fields, which start null. Instances come from inflate, which
 * creates the item_objects_list_child layout, or from bind, which wraps a view already inflated
 * from it.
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

public abstract class ItemObjectsListChildBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView geometryImage;

  @NonNull
  public final android.widget.TextView objectTitle;

  /**
   * Protected and assigned by the subclass setters. Each getter below returns its field directly.
   */
  @Bindable
  protected ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsViewModelDelegate mViewModel;

  @Bindable
  protected ru.gs.layerobjectslib.models.LayerObject mLayerObject;

  @Bindable
  protected ru.gs.layerobjectslib.data.network.BboxObject mBboxObject;

  @Bindable
  protected java.lang.String mTitle;

  /**
   * Both view fields are final and fixed at construction, stored in the order the subclass passes
   * them.
   */
  protected ItemObjectsListChildBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView geometryImage, android.widget.TextView objectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.geometryImage = geometryImage;
    this.objectTitle = objectTitle;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsViewModelDelegate viewModel);

  @Nullable
  public ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsViewModelDelegate getViewModel() {
    return mViewModel;
  }

  public abstract void setLayerObject(@Nullable ru.gs.layerobjectslib.models.LayerObject layerObject);

  @Nullable
  public ru.gs.layerobjectslib.models.LayerObject getLayerObject() {
    return mLayerObject;
  }

  public abstract void setBboxObject(@Nullable ru.gs.layerobjectslib.data.network.BboxObject bboxObject);

  @Nullable
  public ru.gs.layerobjectslib.data.network.BboxObject getBboxObject() {
    return mBboxObject;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  /**
   * Uses the default DataBindingComponent; root and attachToRoot reach inflateInternal unchanged,
   * together with this layout id.
   */
  @NonNull
  public static ItemObjectsListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemObjectsListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemObjectsListChildBinding>inflateInternal(inflater, R.layout.item_objects_list_child, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is unattached and the caller adds the root view itself.
   */
  @NonNull
  public static ItemObjectsListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemObjectsListChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemObjectsListChildBinding>inflateInternal(inflater, R.layout.item_objects_list_child, null, false, component);
  }

  /**
   * Wraps an existing view; the cast assumes the view was inflated from item_objects_list_child.
   */
  public static ItemObjectsListChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemObjectsListChildBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemObjectsListChildBinding)bind(component, view, R.layout.item_objects_list_child);
  }
}
