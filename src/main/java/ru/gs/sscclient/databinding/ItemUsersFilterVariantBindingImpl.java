/*
 * Binds a filter variant row: a ConstraintLayout root holding a MaterialCheckBox. Setting item or
 * viewModel marks a dirty bit and requests a rebind. executeBindings then sets the checkbox text
 * and checked state from the item, enables it from viewModel.filterListIsReady, and wires a click
 * handler that needs both. Unlike the divider row, the ObservableBoolean from getFilterListIsReady
 * is registered in local slot 0. Flipping that flag alone therefore reruns the enabled update
 * through onFieldChange, without a setter call.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate;
import ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem;

@SuppressWarnings("unchecked")
public class ItemUsersFilterVariantBindingImpl extends ItemUsersFilterVariantBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemUsersFilterVariantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 2 gives slots for the root (0) and the checkbox (1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUsersFilterVariantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the filterListIsReady observable.
        super(bindingComponent, root, 1
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.checkBox3.setTag(null);
        this.mapVariantLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 belongs to no variable but falls inside all three masks 0xa, 0xd and 0xe, so
            // every adapter reruns.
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
        // Id 36 routes to setItem and 81 to setViewModel; other ids return false.
        if (36 == variableId) {
            setItem((FilterDataItem) variable);
        }
        else if (81 == variableId) {
            setViewModel((MapUsersViewModelDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable FilterDataItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Item uses bit 0x2 because bit 0x1 is taken by the observable flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setViewModel(@Nullable MapUsersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 forces the observable to be fetched again from the new viewModel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterListIsReady((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterListIsReady(androidx.databinding.ObservableBoolean ViewModelFilterListIsReady, int fieldId) {
        // 0 means all properties of the observable changed
        if (fieldId == 0) {
            // Setting 0x1 and returning true makes the base class schedule a rebind; 0x1 lies only
            // in mask 0xd, so only the enabled state is refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemiName = null;
        boolean itemiIsSelected = false;
        ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem item = mItem;
        androidx.databinding.ObservableBoolean viewModelFilterListIsReady = null;
        boolean viewModelFilterListIsReadyGet = false;
        ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;

        // Mask 0xa is item (0x2) or full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {


                if (item != null) {
                    // read item.name
                    itemiName = item.getName();
                    // read item.isSelected
                    itemiIsSelected = item.isSelected();
                }
        }

        // Mask 0xd is the observable (0x1), viewModel (0x4) or full invalidation (0x8), so the
        // flag is re-read whenever viewModel is replaced.
        if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.filterListIsReady
                        viewModelFilterListIsReady = viewModel.getFilterListIsReady();
                    }
                    // Moves the listener to the current observable, or drops it when null, so an
                    // old viewModel's flag stops triggering rebinds of this row.
                    updateRegistration(0, viewModelFilterListIsReady);


                    // Without a viewModel or flag the value passed on stays false.
                    if (viewModelFilterListIsReady != null) {
                        // read viewModel.filterListIsReady.get()
                        viewModelFilterListIsReadyGet = viewModelFilterListIsReady.get();
                    }
        }

        if ((dirtyFlags & 0xdL) != 0) {

            // Example: filterListIsReady.set(true) yields dirty bits 0x1; 0x1 & 0xd is nonzero so
            // this runs, while 0x1 & 0xa and 0x1 & 0xe are 0, leaving text, checked state and
            // click handler untouched.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.checkBox3, viewModelFilterListIsReadyGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox3, itemiIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox3, itemiName);
        }
        // Mask 0xe is item, viewModel or full invalidation, since the handler uses both variables.
        if ((dirtyFlags & 0xeL) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.filterCheckBoxOnClick(this.checkBox3, item, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.filterListIsReady
        flag 1 (0x2L): item
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
