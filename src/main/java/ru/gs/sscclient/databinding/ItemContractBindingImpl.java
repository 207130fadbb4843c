/*
 * Dirty bits drive the work: setUiContract raises 0x1 and requests a rebind, and invalidateAll
 * raises 0x4. executeBindings takes and clears the bits under the lock, refreshes the views for
 * 0x1 or 0x4, and attaches the click listener only for 0x4. Clicks reach _internalCallbackOnClick
 * through one listener created in the constructor, which reads the current contract and view model
 * at click time.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one contract row: its title, validity period and check mark; the row is enabled only for a
 * contract that allows creating tasks, and a click goes to the view model.
 */
public class ItemContractBindingImpl extends ItemContractBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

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
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemContractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views: 0 is the root LinearLayout, 1 the title, 2 the period and 3
        // checkImageView, matching the order the superclass constructor takes them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemContractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.checkImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.period.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with only bit 0x4 set, which both fills the views and attaches
        // mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value.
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
        // The value is cast to the declared type; a value of another type throws
        // ClassCastException.
        if (ru.gs.sscclient.BR.uiContract == variableId) {
            setUiContract((ru.gs.sscclient.ui.task.choosecontract.UiContract) variable);
        }
        else if (ru.gs.sscclient.BR.viewModel == variableId) {
            setViewModel((ru.gs.sscclient.ui.task.choosecontract.ChooseContractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiContract(@Nullable ru.gs.sscclient.ui.task.choosecontract.UiContract UiContract) {
        this.mUiContract = UiContract;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.uiContract);
        // Bit 0x1 set just above makes the scheduled pass refresh title, period, check mark and
        // enabled state.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.task.choosecontract.ChooseContractViewModel ViewModel) {
        // Stores the reference only, with no dirty bit, notification or rebind; the views stay
        // untouched and the next click uses the new model.
        this.mViewModel = ViewModel;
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
        ru.gs.sscclient.ui.task.choosecontract.UiContract uiContract = mUiContract;
        ru.gs.sscclient.jext.multi.Contract uiContractContract = null;
        java.lang.String uiContractContractTitle = null;
        boolean uiContractIsChecked = false;
        boolean uiContractContractIsGrantTaskCreation = false;

        // Mask 0x5 is the contract bit plus the full-rebind bit. After setUiContract the flags are
        // 0x1: 0x1 & 0x5 = 1, so the views refresh, while 0x1 & 0x4 = 0 skips attaching the
        // listener again.
        if ((dirtyFlags & 0x5L) != 0) {
                if (uiContract != null) {
                    // read uiContract.contract
                    uiContractContract = uiContract.getContract();
                    // read uiContract.isChecked
                    uiContractIsChecked = uiContract.isChecked();
                }
                // If UiContract or its contract is null, the defaults stay in place: null title,
                // unchecked, and task creation not granted, so the row ends up disabled.
                if (uiContractContract != null) {
                    // read uiContract.contract.title
                    uiContractContractTitle = uiContractContract.getTitle();
                    // read uiContract.contract.isGrantTaskCreation
                    uiContractContractIsGrantTaskCreation = uiContractContract.isGrantTaskCreation();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.invisibleUnless(this.checkImageView, uiContractIsChecked);
            // The whole row's enabled state follows the contract's isGrantTaskCreation value.
            this.mboundView0.setEnabled(uiContractContractIsGrantTaskCreation);
            // Receives the contract itself, which may be null, rather than a ready-made string.
            ru.gs.sscclient.ui.task.choosecontract.ContractBindingAdaptersKt.contractPeriod(this.period, uiContractContract);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, uiContractContractTitle);
        }
        // Only a full invalidate sets 0x4, so the listener is attached after construction and
        // again after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // uiContract
        ru.gs.sscclient.ui.task.choosecontract.UiContract uiContract = mUiContract;
        // viewModel
        ru.gs.sscclient.ui.task.choosecontract.ChooseContractViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Because the fields were copied into locals above, a setter running on another thread
        // cannot swap in null between this check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Both values must be present; otherwise the click is dropped without any effect.
        if (viewModelJavaLangObjectNull && uiContract != null) {
            viewModel.onContractClicked(uiContract);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiContract
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
