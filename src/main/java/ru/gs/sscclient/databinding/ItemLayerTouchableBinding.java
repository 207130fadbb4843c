/*
 * Declares the binding contract for the item_layer_touchable layout: one bindable UiLayer and a
 * CheckedTextView named layerName, with the setter left abstract. The static inflate and bind
 * helpers pass this layout id to the library's inflateInternal or bind and cast the result. They
 * use the default binding component unless one is supplied.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.layerobjectslib.models.UiLayer;
import ru.gs.sscclient.R;

public abstract class ItemLayerTouchableBinding extends ViewDataBinding {

    @Bindable
    protected UiLayer mLayer;

    /**
     * Stores the given CheckedTextView as the final layerName reference; _localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    protected ItemLayerTouchableBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CheckedTextView layerName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layerName = layerName;
    }

    /**
     * Returns the last layer stored in mLayer, which is null until one is set.
     */
    public UiLayer getLayer() {
        return mLayer;
    }

    public abstract void setLayer(@Nullable UiLayer Layer);

    /**
     * attachToRoot decides whether the inflated view is added to root, or whether root only
     * supplies layout parameters.
     */
    public static ItemLayerTouchableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLayerTouchableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemLayerTouchableBinding)inflateInternal(inflater, R.layout.item_layer_touchable, root, attachToRoot, bindingComponent);
    }
    public static ItemLayerTouchableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLayerTouchableBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ItemLayerTouchableBinding)inflateInternal(inflater, R.layout.item_layer_touchable, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view of this layout instead of inflating a new one.
     */
    public static ItemLayerTouchableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLayerTouchableBinding bind(@NonNull View view, Object bindingComponent) {
        return (ItemLayerTouchableBinding)bind(bindingComponent, view, R.layout.item_layer_touchable);
    }

    @NonNull
    public final android.widget.CheckedTextView layerName;
}
