/*
 * Fills one expandable layer-group row from an ExpandableLayerGroup and sends clicks on the row to
 * the view model. The row shows the group's name, its layer count, its selected-layer count, its
 * active state and the arrow state. Setters store a variable, OR in a dirty bit and request a
 * rebind. executeBindings later takes and clears those bits under the lock and applies only the
 * updates they cover. Bit 0x1 marks the layer group, 0x2 the view model and 0x4 a full
 * invalidation. The click listener is built once in the constructor and attached only on a pass
 * that carries 0x4.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLayerGroupExpandableBindingImpl extends ItemLayerGroupExpandableBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback34;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemLayerGroupExpandableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 view slots that the private constructor indexes: slot 0
        // is the root ConstraintLayout, 1 the clickable LinearLayout, 2 to 4 the three
        // CheckedTextViews and 5 the arrow image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLayerGroupExpandableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count means no observable fields are tracked, which is
        // why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.CheckedTextView) bindings[4]
            , (android.widget.CheckedTextView) bindings[3]
            , (android.widget.CheckedTextView) bindings[2]
            );
        // Each mapped view's tag is reset to null once the views are captured into fields.
        this.collapseArrow.setTag(null);
        this.constraintLayout2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectedLayersSubTitle.setTag(null);
        this.subTitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // Runs the first invalidation so the first bind attaches the click listener and fills the
        // views, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial all-ones value collapses to 0x4 alone;
                // 0x4 & 0x5 is 0x4, which is nonzero, so a pass after this runs both the view
                // updates and the listener block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id: 38 goes to setLayerGroup and 81 to setViewModel; any other id
        // returns false as unhandled, and a value of the wrong type fails the cast.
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
            // ORing keeps bits already pending, so setting the group between passes does not drop
            // a pending invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings tests only 0x5 and 0x4, so a change to the view model alone updates
            // no view; the click handler reads mViewModel at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a bit set by a setter during this pass
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup layerGroup = mLayerGroup;
        java.lang.String layerGroupName = null;
        java.util.List<ru.gs.layerobjectslib.models.UiLayer> selectedLayers = null;
        int selectedLayersSize = 0;
        ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegate viewModel = mViewModel;
        java.util.List<ru.gs.layerobjectslib.models.UiLayer> layerGroupLayers = null;
        boolean layerGroupIsActive = false;
        boolean layerGroupShowSelectedLayersLabel = false;
        int layerGroupLayersSize = 0;

        // Mask 0x5 is the group bit 0x1 plus the invalidate bit 0x4, so either one recomputes
        // every value shown below.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null group every value keeps its default: a null name, both sizes 0, and
                // both active and show-label false.
                if (layerGroup != null) {
                    // read layerGroup.name
                    layerGroupName = layerGroup.getName();
                    // read layerGroup.selectedLayers
                    selectedLayers = layerGroup.getSelectedLayers();
                    // read layerGroup.isActive
                    layerGroupIsActive = layerGroup.isActive();
                    // read layerGroup.layers
                    layerGroupLayers = layerGroup.getLayers();
                    // read layerGroup.showSelectedLayersLabel
                    layerGroupShowSelectedLayersLabel = layerGroup.getShowSelectedLayersLabel();
                }


                // A null list counts as 0; for example, a group with 3 layers and null
                // selectedLayers gives layersCount 3 and selectedLayersCount 0.
                if (selectedLayers != null) {
                    // read layerGroup.selectedLayers.size()
                    selectedLayersSize = selectedLayers.size();
                }
                if (layerGroupLayers != null) {
                    // read layerGroup.layers.size()
                    layerGroupLayersSize = layerGroupLayers.size();
                }
        }
        // Same mask as the block above, so the values just computed are always the ones applied;
        // expandableAnim gets the group itself, which may be null.
        if ((dirtyFlags & 0x5L) != 0) {

            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.expandableAnim(this.collapseArrow, layerGroup);
            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.selectedLayersCount(this.selectedLayersSubTitle, selectedLayersSize);
            // The selected-layers label, the subtitle and the title all take the group's isActive
            // as their checked state.
            this.selectedLayersSubTitle.setChecked(layerGroupIsActive);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.selectedLayersSubTitle, layerGroupShowSelectedLayersLabel);
            this.subTitle.setChecked(layerGroupIsActive);
            ru.gs.sscclient.ui.base.map.layers.LayersViewBindingAdaptersKt.layersCount(this.subTitle, layerGroupLayersSize);
            this.title.setChecked(layerGroupIsActive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, layerGroupName);
        }
        // Only a pass that carries 0x4, from the constructor or invalidateAll, attaches the
        // listener; the setters never set 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            this.constraintLayout2.setOnClickListener(mCallback34);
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



        // The click reads both variables at click time and ignores sourceId and the clicked view;
        // with no view model the click does nothing, while a null group is still passed to
        // expandGroup.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.expandGroup(layerGroup);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no field change ever asks for a rebind.
        return false;
    }
}
