/*
 * Fills one child row of the objects list. The image is set from the layer object through
 * setLayerImage and the text from the title. Tapping the row asks the view model delegate to
 * review the layer object with the bbox object's layer info. Each setter stores its value, sets
 * its own dirty bit (0x1 view model, 0x2 layer object, 0x4 bbox object, 0x8 title) and requests a
 * rebind, while invalidateAll uses 0x10. executeBindings takes and clears the bits under the lock
 * and, when any bit in 0x1f is set, reapplies all three views.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;

public class ItemObjectsListChildBindingImpl extends ItemObjectsListChildBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null because the root and both bound views carry binding tags.
        // mapBindings therefore needs only three slots (0 root, 1 image, 2 title) and no id
        // lookups.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemObjectsListChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemObjectsListChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings located the views by. setRootTag links
        // the root to this binding, and invalidateAll forces a first full pass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.geometryImage.setTag(null);
        this.objectTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits above the four variable bits, so a full invalidation never collides
                // with a variable's flag.
                mDirtyFlags = 0x10L;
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
        // Dispatches by BR id to the typed setter. Unknown ids return false and leave the binding
        // untouched, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsViewModelDelegate) variable);
        }
        else if (BR.layerObject == variableId) {
            setLayerObject((ru.gs.layerobjectslib.models.LayerObject) variable);
        }
        else if (BR.bboxObject == variableId) {
            setBboxObject((ru.gs.layerobjectslib.data.network.BboxObject) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setLayerObject(@Nullable ru.gs.layerobjectslib.models.LayerObject LayerObject) {
        this.mLayerObject = LayerObject;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layerObject);
        super.requestRebind();
    }

    public void setBboxObject(@Nullable ru.gs.layerobjectslib.data.network.BboxObject BboxObject) {
        this.mBboxObject = BboxObject;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bboxObject);
        super.requestRebind();
    }

    /**
     * A null title is stored like any other value and clears the text on the next pass.
     */
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (local field count 0), so field changes never trigger a
     * rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step, so a setter that runs during this pass
        // schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsViewModelDelegate viewModel = mViewModel;
        ru.gs.layerobjectslib.models.LayerObject layerObject = mLayerObject;
        ru.gs.layerobjectslib.data.network.BboxObject bboxObject = mBboxObject;
        java.lang.String title = mTitle;
        // Example: if only setTitle ran since the last pass, the flags are 0x8. Since 0x8 & 0x1f
        // is nonzero, the image, the title and the listener are all reapplied, not just the title.
        if ((dirtyFlags & 0x1fL) != 0) {
            // With a null layer object, setLayerImage is skipped and the image is left as it was.
            if (layerObject != null) ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BoundingBoxLayerObjectsBindingAdaptersKt.setLayerImage(this.geometryImage, layerObject);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.objectTitle, title);
            // The listener is removed unless the layer object, bbox object and view model are all
            // present. getLayerInfo is called on the captured bbox object at click time, not
            // during binding.
            this.mboundView0.setOnClickListener(layerObject == null || bboxObject == null || viewModel == null ? null
                    : v -> viewModel.reviewLayerObject(layerObject, bboxObject.getLayerInfo(), true));
        }
    }
    /**
     * Overwritten with 0x10 by invalidateAll during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
