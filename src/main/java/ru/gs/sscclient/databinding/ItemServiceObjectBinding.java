/*
 * Base binding for the item_service_object layout. It exposes the title and subtitle text views
 * and holds two bindable inputs: a ServiceObjectsEventActions that serves as the view model and a
 * ServiceObjectsUiModel.LayerObjectItemModel for the row. A subclass receives the resolved views
 * through the protected constructor and implements both setters; the getters only return what was
 * stored. Instances come from inflate, which builds item_service_object, or from bind, which wraps
 * a view already built from it. The short overloads use DataBindingUtil.getDefaultComponent.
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

public abstract class ItemServiceObjectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView objectTitle;

  @NonNull
  public final android.widget.TextView objectSubtitle;

  @Bindable
  protected ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsEventActions mViewModel;

  /**
   * Null until a value is stored, so getUiLayerObject may return null.
   */
  @Bindable
  protected ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsUiModel.LayerObjectItemModel mUiLayerObject;

  /**
   * The title comes first and the subtitle second. Both are TextView, so a call with them swapped
   * compiles but shows each text in the wrong view.
   */
  protected ItemServiceObjectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView objectTitle, android.widget.TextView objectSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.objectTitle = objectTitle;
    this.objectSubtitle = objectSubtitle;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsEventActions viewModel);

  @Nullable
  public ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsEventActions getViewModel() {
    return mViewModel;
  }

  public abstract void setUiLayerObject(@Nullable ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsUiModel.LayerObjectItemModel uiLayerObject);

  @Nullable
  public ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsUiModel.LayerObjectItemModel getUiLayerObject() {
    return mUiLayerObject;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters, and the caller adds the view
   * later.
   */
  @NonNull
  public static ItemServiceObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServiceObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemServiceObjectBinding>inflateInternal(inflater, R.layout.item_service_object, root, attachToRoot, component);
  }

  @NonNull
  public static ItemServiceObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServiceObjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemServiceObjectBinding>inflateInternal(inflater, R.layout.item_service_object, null, false, component);
  }

  public static ItemServiceObjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view must come from item_service_object.
   */
  @Deprecated
  public static ItemServiceObjectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemServiceObjectBinding)bind(component, view, R.layout.item_service_object);
  }
}
