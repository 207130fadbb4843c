/*
 * Binds the edit-layer-object-fields screen: it finds the screen's views once, hands them to the
 * parent binding, and drives a single nullable Boolean that is applied to the booleanBottomSheet
 * view. Callers set that flag through setShowBooleanBottomSheet or setVariable. Each call records
 * a dirty bit and requests a rebind, and executeBindings later reads the flag and applies it.
 * mDirtyFlags is the state shared between the setters and executeBindings, and every access to it
 * is guarded by synchronizing on the binding itself.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class FragmentEditLayerObjectFieldsBindingImpl extends FragmentEditLayerObjectFieldsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are left out because
        // they hold the root layout and booleanBottomSheet, which mapBindings finds by tag rather
        // than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.bottom_app_bar, 6);
        sViewsWithIds.put(R.id.current_page_number, 7);
        sViewsWithIds.put(R.id.prev_page, 8);
        sViewsWithIds.put(R.id.next_page, 9);
        sViewsWithIds.put(R.id.space, 10);
        sViewsWithIds.put(R.id.false_button, 11);
        sViewsWithIds.put(R.id.true_button, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEditLayerObjectFieldsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each index from 0 to 12 read in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEditLayerObjectFieldsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; nothing in this layout is observed, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Space) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (ru.gs.sscclient.widget.VerticalViewPager) bindings[5]
            );
        // Clears the tag that mapBindings used to locate this view, leaving the view's tag free
        // again.
        this.booleanBottomSheet.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings applies the flag even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate everything. It overwrites rather than ORs earlier bits,
                // and that is enough because mask 0x3 in executeBindings covers both bits.
                mDirtyFlags = 0x2L;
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
            // Only variable id 57 is accepted, the same id that setShowBooleanBottomSheet
            // announces; any other id returns false so the caller knows nothing was set.
            if (57 == variableId) {
                setShowBooleanBottomSheet((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setShowBooleanBottomSheet(@Nullable Boolean ShowBooleanBottomSheet) {
        this.mShowBooleanBottomSheet = ShowBooleanBottomSheet;
        synchronized(this) {
            // Bit 0x1 marks the flag as changed since the last pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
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
            // Takes and clears the dirty bits under the lock. A setter that runs during this pass
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showBooleanBottomSheet = mShowBooleanBottomSheet;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowBooleanBottomSheet = false;

        // Mask 0x3 joins the flag bit and the invalidate-all bit. safeUnbox turns a null Boolean
        // into false, so after setShowBooleanBottomSheet(null) goneUnless receives false.
        if ((dirtyFlags & 0x3L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(showBooleanBottomSheet)
                androidxDatabindingViewDataBindingSafeUnboxShowBooleanBottomSheet = androidx.databinding.ViewDataBinding.safeUnbox(showBooleanBottomSheet);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.booleanBottomSheet, androidxDatabindingViewDataBindingSafeUnboxShowBooleanBottomSheet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
