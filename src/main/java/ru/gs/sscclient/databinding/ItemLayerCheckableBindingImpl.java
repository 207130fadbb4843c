/*
 * Implements the checkable layer row. Three setters store their value and set bits 0x1, 0x2 and
 * 0x4 in mDirtyFlags, while 0x8 means a full refresh; executeBindings applies only the view
 * updates whose inputs are dirty. The checkbox gets the layer name and a layerCheckBoxOnClick
 * setup built from the layer and view model. The image button's visibility comes from goneUnless
 * with the Boolean flag. A click on the image button reaches _internalCallbackOnClick through
 * mCallback122, which reads mLayer and mViewModel at click time instead of values captured during
 * binding.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLayerCheckableBindingImpl extends ItemLayerCheckableBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, so all three slots given to mapBindings come from the
        // layout's bound views: the root at 0, the checkbox at 1 and the button at 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback122;

    public ItemLayerCheckableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLayerCheckableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.checkBox2.setTag(null);
        this.imageButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback122 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // mCallback122, created with source id 1, already exists when this runs. The first pass,
        // which sees bit 0x8, attaches it to the image button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 33, 37 and 81 map to the three setters. Any other id returns false, so the caller
        // can tell the variable is not handled here.
        if (33 == variableId) {
            setIsShowObjectsVisible((java.lang.Boolean) variable);
        }
        else if (37 == variableId) {
            setLayer((ru.gs.layerobjectslib.models.UiLayer) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowObjectsVisible(@Nullable Boolean IsShowObjectsVisible) {
        this.mIsShowObjectsVisible = IsShowObjectsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLayer(@Nullable ru.gs.layerobjectslib.models.UiLayer Layer) {
        this.mLayer = Layer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowObjectsVisible = mIsShowObjectsVisible;
        ru.gs.layerobjectslib.models.UiLayer layer = mLayer;
        ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;
        boolean isShowObjectsVisibleJavaLangObjectNull = false;
        java.lang.String layerLayerInfoName = null;
        ru.gs.layerobjectslib.models.LayerInfo layerLayerInfo = null;

        if ((dirtyFlags & 0x9L) != 0) {



                // read ViewDataBinding.safeUnbox(isShowObjectsVisible)
                isShowObjectsVisibleJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(isShowObjectsVisible);
        }
        // Mask 0xe fires on a change to layer, to viewModel or on a full refresh, but the layer
        // info is read only under 0xa. Example: setViewModel alone gives 0x4, so
        // layerLayerInfoName stays null. That null is never applied, because the setText block
        // below also requires 0xa.
        if ((dirtyFlags & 0xeL) != 0) {


            if ((dirtyFlags & 0xaL) != 0 && layer != null) {
                    // read layer.layerInfo
                    layerLayerInfo = layer.getLayerInfo();
            }


                if (layerLayerInfo != null) {
                    // read layer.layerInfo.name
                    layerLayerInfoName = layerLayerInfo.getName();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox2, layerLayerInfoName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both layer and viewModel are passed, so this reruns whenever either changes; either
            // may be null.
            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.layerCheckBoxOnClick(this.checkBox2, layer, viewModel);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.imageButton, isShowObjectsVisibleJavaLangObjectNull);
        }
        // Only a full refresh attaches the listener. The listener reads the current fields on each
        // click, so it never needs reattaching when they change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageButton.setOnClickListener(mCallback122);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Invoked through mCallback122, the only callback here, so sourceId is not checked. openLayer
     * runs only when both the view model and the layer are non-null; otherwise the click does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        ru.gs.sscclient.ui.base.map.MapViewModel viewModel = mViewModel;
        ru.gs.layerobjectslib.models.UiLayer layer = mLayer;
        // layer != null
        boolean layerJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        layerJavaLangObjectNull = (layer) != (null);
        if ((viewModelJavaLangObjectNull) && (layerJavaLangObjectNull)) {


            viewModel.openLayer(layer.getLayerInfo());
        }
    }
    /* flag mapping
        flag 0 (0x1L): isShowObjectsVisible
        flag 1 (0x2L): layer
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
