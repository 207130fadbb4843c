/*
 * Declares the binding for an expandable layer group row. It holds five view references, fixed in
 * the constructor, and two bindable variables: an ExpandableLayerGroup and a
 * LayersViewModelDelegate. Their setters are abstract, so a subclass stores them and schedules
 * rebinding. The static factories inflate or bind the item_layer_group_expandable layout through
 * ViewDataBinding and cast the result to this type.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup;
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate;

public abstract class ItemLayerGroupExpandableBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView collapseArrow;

    @NonNull
    public final LinearLayout constraintLayout2;

    @NonNull
    public final CheckedTextView selectedLayersSubTitle;

    @NonNull
    public final CheckedTextView subTitle;

    @NonNull
    public final CheckedTextView title;

    /**
     * Last value given to setLayerGroup, or null before one is set. getLayerGroup returns this
     * same reference.
     */
    @Bindable
    protected ExpandableLayerGroup mLayerGroup;

    /**
     * Last value given to setViewModel; null until a subclass setter stores one.
     */
    @Bindable
    protected LayersViewModelDelegate mViewModel;

    /**
     * The view fields are final, so these references are fixed for the life of the binding. A
     * subclass passes them in after locating them in the inflated layout.
     */
    protected ItemLayerGroupExpandableBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView collapseArrow, LinearLayout constraintLayout2,
        CheckedTextView selectedLayersSubTitle, CheckedTextView subTitle, CheckedTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapseArrow = collapseArrow;
        this.constraintLayout2 = constraintLayout2;
        this.selectedLayersSubTitle = selectedLayersSubTitle;
        this.subTitle = subTitle;
        this.title = title;
    }

    public abstract void setLayerGroup(@Nullable ExpandableLayerGroup layerGroup);

    @Nullable
    public ExpandableLayerGroup getLayerGroup() {
        return mLayerGroup;
    }

    public abstract void setViewModel(@Nullable LayersViewModelDelegate viewModel);

    @Nullable
    public LayersViewModelDelegate getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemLayerGroupExpandableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ItemLayerGroupExpandableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root is used only to build layout parameters, and the caller
        // must add the returned row itself.
        return ViewDataBinding.<ItemLayerGroupExpandableBinding>inflateInternal(inflater, R.layout.item_layer_group_expandable, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLayerGroupExpandableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ItemLayerGroupExpandableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the row is inflated detached and without a container's layout
        // parameters.
        return ViewDataBinding.<ItemLayerGroupExpandableBinding>inflateInternal(inflater, R.layout.item_layer_group_expandable, null, false, component);
    }

    public static ItemLayerGroupExpandableBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ItemLayerGroupExpandableBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast to this type only holds when the view came from item_layer_group_expandable.
        return (ItemLayerGroupExpandableBinding)bind(component, view, R.layout.item_layer_group_expandable);
    }
}
