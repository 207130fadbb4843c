/*
 * Finds the views of the service-object search layout by id and stores the search view model
 * without reacting to it. Construction maps seven slots, clears the root tag and requests one
 * pass. After that, executeBindings only resets mDirtyFlags, and setVm never sets a flag, so this
 * class triggers no later passes.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

/**
 * Binding of fragment_search_service_objects: its views are looked up by id; the view model is
 * kept for the fragment, no view is bound by expression.
 */
public class FragmentSearchServiceObjectsBindingImpl extends FragmentSearchServiceObjectsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 6. Slot 0 is the root LinearLayout and has no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nfc_text_view, 1);
        sViewsWithIds.put(R.id.qr_code_reader_button, 2);
        sViewsWithIds.put(R.id.qr_code_text_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.search_view, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSearchServiceObjectsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six views mapped by id. The casts in the private constructor
        // assume these positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSearchServiceObjectsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no LiveData or observable is watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It just makes hasPendingBindings return true until the
                // next pass.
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
        // Only the vm id is accepted, and any other id returns false. A value of another type
        // throws ClassCastException at the cast.
        if (ru.gs.sscclient.BR.vm == variableId) {
            setVm((ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ru.gs.sscclient.ui.serviceobjectsearch.SearchServiceObjectsViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, and nothing is applied to any view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
