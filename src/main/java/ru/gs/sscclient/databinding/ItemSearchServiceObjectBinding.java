/*
 * Base binding for the item_search_service_object layout. It exposes the two text views that show
 * an object's title and subtitle, and it holds two bindable inputs: a LayerObjectCredential and a
 * SearchLayerObjectsViewModelDelegate. Callers get an instance from inflate or bind, then pass in
 * both inputs through the abstract setters, which ItemSearchServiceObjectBindingImpl implements to
 * schedule a rebind. The inflate overloads that take no component go through
 * DataBindingUtil.getDefaultComponent. Every path looks up the same layout resource, so this class
 * and that layout must stay in step.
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

public abstract class ItemSearchServiceObjectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView objectTitle;

  @NonNull
  public final android.widget.TextView objectSubtitle;

  /**
   * Null by Java default until a setter stores a value, so getLayerObject may return null.
   */
  @Bindable
  protected ru.gs.layerobjectslib.models.LayerObjectCredential mLayerObject;

  @Bindable
  protected ru.gs.sscclient.ui.serviceobjectsearch.SearchLayerObjectsViewModelDelegate mViewModel;

  /**
   * The views arrive already resolved from the layout. Both are TextView, so swapping the
   * arguments compiles but shows the title in the subtitle view.
   */
  protected ItemSearchServiceObjectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView objectTitle, android.widget.TextView objectSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.objectTitle = objectTitle;
    this.objectSubtitle = objectSubtitle;
  }

  /**
   * ItemSearchServiceObjectBindingImpl stores the value, marks bit 0x1 dirty and requests a
   * rebind. The getter below only returns the stored field.
   */
  public abstract void setLayerObject(@Nullable ru.gs.layerobjectslib.models.LayerObjectCredential layerObject);

  @Nullable
  public ru.gs.layerobjectslib.models.LayerObjectCredential getLayerObject() {
    return mLayerObject;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.serviceobjectsearch.SearchLayerObjectsViewModelDelegate viewModel);

  @Nullable
  public ru.gs.sscclient.ui.serviceobjectsearch.SearchLayerObjectsViewModelDelegate getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it,
   * which is the usual case for list rows.
   */
  @NonNull
  public static ItemSearchServiceObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchServiceObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchServiceObjectBinding>inflateInternal(inflater, R.layout.item_search_service_object, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchServiceObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchServiceObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchServiceObjectBinding>inflateInternal(inflater, R.layout.item_search_service_object, null, false, component);
  }

  public static ItemSearchServiceObjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must have been built from
   * item_search_service_object.
   */
  @Deprecated
  public static ItemSearchServiceObjectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchServiceObjectBinding)bind(component, view, R.layout.item_search_service_object);
  }
}
