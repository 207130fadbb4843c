/*
 * Declares the binding type for the item_layer_more_menu_variant layout. It exposes the layout's
 * one TextView, mapVariantLabel, and a bindable PopUpVariant, and offers static inflate and bind
 * factories. setVariant is abstract, so a subclass turns a new variant into a rebind, while
 * getVariant returns the stored field.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import ru.gs.sscclient.R;

public abstract class ItemLayerMoreMenuVariantBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView mapVariantLabel;
    // variables
    @Bindable
    protected ru.gs.sscclient.ui.base.map.layers.PopUpVariant mVariant;

    /**
     * The subclass hands in the mapped label view, which is fixed in a final field.
     */
    protected ItemLayerMoreMenuVariantBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView mapVariantLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapVariantLabel = mapVariantLabel;
    }
    /**
     * Assigning through the subclass marks the binding dirty as well as storing the variant.
     */
    public abstract void setVariant(@Nullable ru.gs.sscclient.ui.base.map.layers.PopUpVariant Variant);
    @Nullable
    public ru.gs.sscclient.ui.base.map.layers.PopUpVariant getVariant() {
        return mVariant;
    }
    @NonNull
    public static ItemLayerMoreMenuVariantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerMoreMenuVariantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding cast to this type.
        return androidx.databinding.ViewDataBinding.<ItemLayerMoreMenuVariantBinding>inflateInternal(inflater, R.layout.item_layer_more_menu_variant, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLayerMoreMenuVariantBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerMoreMenuVariantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemLayerMoreMenuVariantBinding>inflateInternal(inflater, R.layout.item_layer_more_menu_variant, null, false, component);
    }
    @NonNull
    public static ItemLayerMoreMenuVariantBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerMoreMenuVariantBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds an existing view; the cast holds only if that view came from this layout.
        return (ItemLayerMoreMenuVariantBinding)bind(component, view, R.layout.item_layer_more_menu_variant);
    }
}
