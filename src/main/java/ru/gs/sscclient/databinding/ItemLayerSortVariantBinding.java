/*
 * Declares the binding contract for the item_layer_sort_variant layout: a CheckedTextView label
 * plus two bindable values, a LayersSortVariant and a nullable Boolean checked state, whose
 * setters are left abstract. The static inflate and bind helpers all go through the library's
 * inflateInternal or bind with this layout id and cast the result. They use the default binding
 * component unless one is passed in.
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

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.layers.LayersSortVariant;

public abstract class ItemLayerSortVariantBinding extends ViewDataBinding {

    @Bindable
    protected LayersSortVariant mVariant;
    @Bindable
    protected Boolean mIsChecked;

    /**
     * _localFieldCount is passed straight to ViewDataBinding. The label is stored as a final
     * reference, so it must be the view found in the inflated layout.
     */
    protected ItemLayerSortVariantBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CheckedTextView mapVariantLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapVariantLabel = mapVariantLabel;
    }

    /**
     * Returns the stored variant, which is null until one is assigned.
     */
    public LayersSortVariant getVariant() {
        return mVariant;
    }

    public abstract void setVariant(@Nullable LayersSortVariant Variant);

    public Boolean getIsChecked() {
        return mIsChecked;
    }

    public abstract void setIsChecked(@Nullable Boolean IsChecked);

    public static ItemLayerSortVariantBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLayerSortVariantBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemLayerSortVariantBinding)inflateInternal(inflater, R.layout.item_layer_sort_variant, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must add getRoot() of the
     * returned binding to a view hierarchy itself.
     */
    public static ItemLayerSortVariantBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLayerSortVariantBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ItemLayerSortVariantBinding)inflateInternal(inflater, R.layout.item_layer_sort_variant, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static ItemLayerSortVariantBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemLayerSortVariantBinding bind(@NonNull View view, Object bindingComponent) {
        return (ItemLayerSortVariantBinding)bind(bindingComponent, view, R.layout.item_layer_sort_variant);
    }

    @NonNull
    public final android.widget.CheckedTextView mapVariantLabel;
}
