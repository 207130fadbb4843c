/*
 * Configures a monitoring switch from an AccountInfoViewModel. setViewModel stores the model, sets
 * dirty bit 0x1 and requests a rebind. executeBindings then sets the switch's checked state from
 * TrackerManager.isServiceRunning() and hands the switch and model to setupMonitoring. Nothing
 * happens to the switch while the view model is null.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class ItemAccountInfoMonitoringControlBindingImpl extends ItemAccountInfoMonitoringControlBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemAccountInfoMonitoringControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: slot 0 is the root LinearLayout and slot 1 is the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAccountInfoMonitoringControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that mapping used to find the switch.
        this.monitoringSwitch.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the invalidate-all bit; the switch is still set up only if a view model is
                // present when bindings run.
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
        // Only this id is accepted as the view model; any other id returns false.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passing null stores null, and later rebinds skip the switch entirely.
     */
    public void setViewModel(@Nullable ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel viewModel = mViewModel;
        // Both conditions must hold. For example, flags of 0x2 with a null model clear the flags
        // without touching the switch; a later setViewModel sets 0x1, so the switch gets
        // configured on the next pass.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // The checked state is read from the tracker's service state each time bindings run;
            // it is not stored in this binding. It is set before setupMonitoring receives the
            // switch.
            this.monitoringSwitch.setChecked(ru.gs.draralor.tracker.TrackerManager.isServiceRunning());
            ru.gs.sscclient.ui.accountinfo.AccountInfoBindingAdaptersKt.setupMonitoring(this.monitoringSwitch, viewModel);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
