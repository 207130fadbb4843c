/*
 * Fills an expandable group row that has no active state from an ExpandableLayerGroup. It puts the
 * group's name in title and its layer count in subTitle and runs expandableAnim on the arrow.
 * Clicks on constraintLayout2 go to the view model's expandGroup. Setters OR in 0x1 for the group
 * or 0x2 for the view model and request a rebind. invalidateAll resets the mask to 0x4.
 * executeBindings clears the mask under the lock, applies the view updates for mask 0x5 and
 * attaches the listener for 0x4.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLayerGroupExpandableWithoutActiveBindingImpl extends ItemLayerGroupExpandableWithoutActiveBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLayerGroupExpandableWithoutActiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots: 0 is the root ConstraintLayout, 1 the LinearLayout, 2 the title, 3 the
        // subTitle and 4 the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLayerGroupExpandableWithoutActiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.CheckedTextView) bindings[3]
            , (android.widget.CheckedTextView) bindings[2]
            );
        this.collapseArrow.setTag(null);
        this.constraintLayout2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // Invalidates once so the first pass attaches the listener and fills the views from
        // whatever is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones start value becomes 0x4; 0x4 & 0x5 is nonzero, so the next pass
                // applies both the view updates and the listener.
                mDirtyFlags = 0x4L;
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
        // Uses the same ids as the row with active state, 38 for the group and 81 for the view
        // model, so one setVariable call pattern fits both rows; other ids return false.
        if (38 == variableId) {
            setLayerGroup((ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLayerGroup(@Nullable ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup LayerGroup) {
        this.mLayerGroup = LayerGroup;
        synchronized(this) {
            // ORing keeps other pending bits, so an earlier invalidation is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Neither mask in executeBindings includes 0x2, so setting only the view model changes
            // no view; clicks read mViewModel when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock keeps any bit set during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int layerGroupLayersSize = 0;
        ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup layerGroup = mLayerGroup;
        java.lang.String layerGroupName = null;
        java.util.List<ru.gs.layerobjectslib.models.UiLayer> layerGroupLayers = null;
        ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate viewModel = mViewModel;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null group leaves the name null and the layer count 0.
                if (layerGroup != null) {
                    // read layerGroup.name
                    layerGroupName = layerGroup.getName();
                    // read layerGroup.layers
                    layerGroupLayers = layerGroup.getLayers();
                }


                if (layerGroupLayers != null) {
                    // read layerGroup.layers.size()
                    layerGroupLayersSize = layerGroupLayers.size();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Unlike the row with active state, no checked state is set here; only the arrow, the
            // count and the title change.
            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.expandableAnim(this.collapseArrow, layerGroup);
            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.layersCount(this.subTitle, layerGroupLayersSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, layerGroupName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the constructor or invalidateAll sets 0x4, so the listener is attached on those
            // passes alone.
            this.constraintLayout2.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // layerGroup
        ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup layerGroup = mLayerGroup;
        // viewModel
        ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model the click is ignored; a null group is still forwarded to expandGroup.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.expandGroup(layerGroup);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here ever requests a rebind.
        return false;
    }
}
