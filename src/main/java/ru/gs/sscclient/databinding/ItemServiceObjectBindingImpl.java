/*
 * Binds one service-object row. The title and subtitle text views show the item taken from the
 * bound LayerObjectItemModel. Tapping the root layout opens that item's details through the event
 * actions. The button is shown only when the item has changes, and pressing it uploads the item.
 * Each setter stores its variable, sets its own dirty bit and asks for a rebind. executeBindings
 * then reads and clears all bits under the lock and reapplies every view from the current fields,
 * with mDirtyFlags as the only state the setters, invalidateAll and the binding pass share.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;

public class ItemServiceObjectBindingImpl extends ItemServiceObjectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView3;

    public ItemServiceObjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the inflated tree: slot 0 is the root
        // LinearLayout, 1 and 2 are the title and subtitle, and 3 is the button. The casts in the
        // private constructor depend on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemServiceObjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view is captured. setRootTag then marks the
        // root so the binding can be found again from that view.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.objectTitle.setTag(null);
        this.objectSubtitle.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty, so the first binding pass fills every view even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bit 0x4 alone stands for a full refresh. It still
                // falls inside the 0x7 mask that executeBindings tests.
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
        // Routes a generic variable id to the matching typed setter. An unknown id returns false
        // and changes nothing, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsEventActions) variable);
        }
        else if (BR.uiLayerObject == variableId) {
            setUiLayerObject((ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsUiModel.LayerObjectItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsEventActions ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the view model change. The write is locked because executeBindings
            // reads and clears the flags under the same monitor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setUiLayerObject(@Nullable ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsUiModel.LayerObjectItemModel UiLayerObject) {
        this.mUiLayerObject = UiLayerObject;
        synchronized(this) {
            // Bit 0x2 records the row model change, using the same locking rule as setViewModel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.uiLayerObject);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field change callbacks never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one synchronized block. A setter that runs during
            // this pass therefore sets a fresh bit and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsEventActions viewModel = mViewModel;
        ru.gs.sscclient.ui.base.layerobjects.ServiceObjectsUiModel.LayerObjectItemModel uiLayerObject = mUiLayerObject;
        // Any of the three bits triggers a full reapply. For example, after setUiLayerObject alone
        // dirtyFlags is 0x2, and 0x2 & 0x7 = 2, so both listeners are rebuilt along with the text.
        if ((dirtyFlags & 0x7L) != 0) {
            ru.gs.layerobjectslib.models.LayerObjectItem item = uiLayerObject != null ? uiLayerObject.getLayerObjectItem() : null;
            ru.gs.sscclient.ui.base.layerobjects.LayerObjectsBindingAdaptersKt.setTitle(this.objectTitle, item);
            ru.gs.sscclient.ui.base.layerobjects.LayerObjectsBindingAdaptersKt.setSubTitle(this.objectSubtitle, item);
            // With no item or no view model the listener is set to null, which clears any handler
            // left from an earlier item. The lambda captures the local item and viewModel, not the
            // fields.
            this.mboundView0.setOnClickListener(item == null || viewModel == null ? null : v -> viewModel.openObjectDetails(item));
            // The button stays visible only for a non-null item whose getHasChanges returns true.
            // A null row model hides it.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mboundView3, item != null && item.getHasChanges());
            this.mboundView3.setOnClickListener(item == null || viewModel == null ? null : v -> viewModel.uploadObject(item));
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * the first binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
