/*
 * Implements the layer objects sheet binding for a layout that has no variables. It finds six
 * views by id, takes the root ConstraintLayout as layerObjectsSheet, and passes all seven to the
 * parent constructor. The only state is a dirty-flag word: the constructor sets it through
 * invalidateAll, and executeBindings clears it without updating any view, after which
 * hasPendingBindings reports false.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;

public class FragmentLayerObjectsSheetBindingImpl extends FragmentLayerObjectsSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These ids take slots 1 to 6. Slot 0 is the root, which needs no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_header_height, 1);
        sViewsWithIds.put(R.id.sheet_header_shadow, 2);
        sViewsWithIds.put(R.id.layer_name, 3);
        sViewsWithIds.put(R.id.collapse_arrow, 4);
        sViewsWithIds.put(R.id.search_on_layer, 5);
        sViewsWithIds.put(R.id.show_more, 6);
    }

    public FragmentLayerObjectsSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 7 holds the root plus the six mapped ids; for example, show_more lands in
        // bindings[6].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLayerObjectsSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            , (Guideline) bindings[1]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageButton) bindings[5]
            , (View) bindings[2]
            , (ImageButton) bindings[6]
            );
        // The root is also the sheet layout, so its view tag is cleared here before setRootTag
        // records this binding on that same view.
        this.layerObjectsSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because with no variables the only pending work is a full
                // rebind.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable field exists to report a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views, so a rebind only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
