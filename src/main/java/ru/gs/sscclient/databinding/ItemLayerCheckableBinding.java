/*
 * Declares the binding for a checkable layer row with a checkbox and an image button. It has three
 * bindable variables: the UiLayer shown, a MapViewModel, and a Boolean flag. Their setters are
 * abstract for a subclass to implement with rebinding. The static inflate and bind methods all
 * work on the item_layer_checkable layout and cast the result to this type.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.gs.layerobjectslib.models.UiLayer;
import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.MapViewModel;

public abstract class ItemLayerCheckableBinding extends ViewDataBinding {

    @NonNull
    public final MaterialCheckBox checkBox2;

    @NonNull
    public final ImageButton imageButton;

    /**
     * The shown subclass reads this both while binding and when the image button is clicked.
     * Replacing it therefore also changes what a later click acts on.
     */
    @Bindable
    protected UiLayer mLayer;

    @Bindable
    protected MapViewModel mViewModel;

    /**
     * A nullable boxed flag. The getter may return null even though the subclass binds null as
     * false.
     */
    @Bindable
    protected Boolean mIsShowObjectsVisible;

    /**
     * Only the checkbox and button are exposed here; the subclass keeps the root layout in its own
     * field.
     */
    protected ItemLayerCheckableBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialCheckBox checkBox2, ImageButton imageButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox2 = checkBox2;
        this.imageButton = imageButton;
    }

    public abstract void setLayer(@Nullable UiLayer layer);

    @Nullable
    public UiLayer getLayer() {
        return mLayer;
    }

    public abstract void setViewModel(@Nullable MapViewModel viewModel);

    @Nullable
    public MapViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setIsShowObjectsVisible(@Nullable Boolean isShowObjectsVisible);

    @Nullable
    public Boolean getIsShowObjectsVisible() {
        return mIsShowObjectsVisible;
    }

    @NonNull
    public static ItemLayerCheckableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ItemLayerCheckableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated row is added to root. With false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ItemLayerCheckableBinding>inflateInternal(inflater, R.layout.item_layer_checkable, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLayerCheckableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ItemLayerCheckableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the row comes back detached and without container layout
        // parameters.
        return ViewDataBinding.<ItemLayerCheckableBinding>inflateInternal(inflater, R.layout.item_layer_checkable, null, false, component);
    }

    public static ItemLayerCheckableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ItemLayerCheckableBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast presumes the view was inflated from item_layer_checkable.
        return (ItemLayerCheckableBinding)bind(component, view, R.layout.item_layer_checkable);
    }
}
