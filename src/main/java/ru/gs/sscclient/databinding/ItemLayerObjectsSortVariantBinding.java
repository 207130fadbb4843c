/*
 * Declares the binding type for the item_layer_objects_sort_variant layout. It holds one
 * CheckedTextView, sortVariantLabel, and two bindable variables, a LayerObjectsSortingValue
 * variant and a Boolean checked flag. Both setters are abstract, so a subclass turns changes into
 * rebinds, while the getters return the stored fields. The static inflate and bind factories match
 * those of the other row bindings, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import ru.gs.sscclient.R;

public abstract class ItemLayerObjectsSortVariantBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.CheckedTextView sortVariantLabel;
    // variables
    @Bindable
    protected ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue mVariant;
    /**
     * The flag is a boxed Boolean, so it can hold null as well as true or false; a subclass has to
     * handle all three values.
     */
    @Bindable
    protected Boolean mIsChecked;

    /**
     * The subclass hands in the mapped label view, stored in a final field for the life of the
     * binding.
     */
    protected ItemLayerObjectsSortVariantBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckedTextView sortVariantLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortVariantLabel = sortVariantLabel;
    }
    public abstract void setVariant(@Nullable ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue Variant);
    @Nullable
    public ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSortingValue getVariant() {
        return mVariant;
    }
    /**
     * Null is accepted here, matching the boxed field above.
     */
    public abstract void setIsChecked(@Nullable Boolean IsChecked);
    @Nullable
    public Boolean getIsChecked() {
        return mIsChecked;
    }
    @NonNull
    public static ItemLayerObjectsSortVariantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerObjectsSortVariantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding cast to this type.
        return androidx.databinding.ViewDataBinding.<ItemLayerObjectsSortVariantBinding>inflateInternal(inflater, R.layout.item_layer_objects_sort_variant, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLayerObjectsSortVariantBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerObjectsSortVariantBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the view is created without being attached.
        return androidx.databinding.ViewDataBinding.<ItemLayerObjectsSortVariantBinding>inflateInternal(inflater, R.layout.item_layer_objects_sort_variant, null, false, component);
    }
    @NonNull
    public static ItemLayerObjectsSortVariantBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerObjectsSortVariantBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds an existing view; the cast holds only if that view was inflated from this layout.
        return (ItemLayerObjectsSortVariantBinding)bind(component, view, R.layout.item_layer_objects_sort_variant);
    }
}
