/*
 * Declares the binding type for the item_layer_group_expandable_without_active layout. It holds
 * the four views the layout exposes and two bindable variables, a layer group and a view model.
 * Static inflate and bind factories create instances. The setters are abstract, so a subclass
 * decides how a change reaches the views, while the getters only return the stored fields. Each
 * factory without a component argument passes DataBindingUtil's default component to its sibling.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import ru.gs.sscclient.R;

public abstract class ItemLayerGroupExpandableWithoutActiveBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView collapseArrow;
    @NonNull
    public final android.widget.LinearLayout constraintLayout2;
    @NonNull
    public final android.widget.CheckedTextView subTitle;
    @NonNull
    public final android.widget.CheckedTextView title;
    // variables
    @Bindable
    protected ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup mLayerGroup;
    @Bindable
    protected ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate mViewModel;

    /**
     * The subclass hands in the views it mapped from the layout; they are stored in final fields,
     * so they stay fixed for the life of the binding.
     */
    protected ItemLayerGroupExpandableWithoutActiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView collapseArrow
        , android.widget.LinearLayout constraintLayout2
        , android.widget.CheckedTextView subTitle
        , android.widget.CheckedTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapseArrow = collapseArrow;
        this.constraintLayout2 = constraintLayout2;
        this.subTitle = subTitle;
        this.title = title;
    }
    /**
     * Assigning goes through the subclass so that it can mark the binding dirty and request a
     * rebind, not just store the field.
     */
    public abstract void setLayerGroup(@Nullable ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup LayerGroup);
    @Nullable
    public ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup getLayerGroup() {
        return mLayerGroup;
    }
    public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate ViewModel);
    @Nullable
    public ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ItemLayerGroupExpandableWithoutActiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root; root may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerGroupExpandableWithoutActiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding cast to this type.
        return androidx.databinding.ViewDataBinding.<ItemLayerGroupExpandableWithoutActiveBinding>inflateInternal(inflater, R.layout.item_layer_group_expandable_without_active, root, attachToRoot, component);
    }
    @NonNull
    public static ItemLayerGroupExpandableWithoutActiveBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerGroupExpandableWithoutActiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is created without being attached anywhere.
        return androidx.databinding.ViewDataBinding.<ItemLayerGroupExpandableWithoutActiveBinding>inflateInternal(inflater, R.layout.item_layer_group_expandable_without_active, null, false, component);
    }
    @NonNull
    public static ItemLayerGroupExpandableWithoutActiveBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemLayerGroupExpandableWithoutActiveBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that already exists; the cast holds only if that view was inflated from
        // this same layout.
        return (ItemLayerGroupExpandableWithoutActiveBinding)bind(component, view, R.layout.item_layer_group_expandable_without_active);
    }
}
