/*
 * Binds the phone-entry layout to PhoneEnteringViewModel. The isLoading LiveData shows or hides
 * the progress bar, and while it is true it disables the phone field and the next button. Clicks
 * on the next button and on a second unnamed button are routed to the model. The constructor takes
 * views by position and then calls invalidateAll to schedule a first full pass. setViewModel and
 * LiveData changes set bits in mDirtyFlags under the instance lock, and executeBindings takes and
 * clears those bits in one step before it reapplies state.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class FragmentPhoneEnteringBindingImpl extends FragmentPhoneEnteringBinding  {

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
    @NonNull
    private final android.widget.Button mboundView6;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentPhoneEnteringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 views, and the casts in the private constructor depend
        // on each view sitting at these positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneEnteringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because one LiveData, isLoading, is observed in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared after lookup, and then setRootTag ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.nextButton.setTag(null);
        this.phoneEnteringContainerParent.setTag(null);
        this.phoneEnteringProgressBar.setTag(null);
        this.phoneNumberEditText.setTag(null);
        this.phoneNumberEditTextLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this method sets 0x4, and because it lies inside the 0x6 mask, a full
                // invalidation also reattaches the click listeners.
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
        // Only variable id 81 is accepted. Any other id returns false and changes nothing, and a
        // value of another type throws ClassCastException at the cast.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 records that the model was replaced, so the next executeBindings reinstalls both
            // click listeners for it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLive0(object, fieldId);
        }
        return false;
    }
    private boolean onChangeLive0(Object object, int fieldId) {
        // A change in the observed LiveData arrives under the all-fields id and sets 0x1. On its
        // own, 0x1 fails the 0x6 test, so the listeners are left alone.
        if (fieldId == ru.gs.sscclient.BR._all) {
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
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        if (viewModel != null) {
            viewModelIsLoading = viewModel.isLoading();
        }
        // Slot 0 is re-registered on every pass, so replacing the model moves the observer to the
        // new LiveData, and null stops observing.
        updateLiveDataRegistration(0, viewModelIsLoading);
        // safeUnbox turns a null model, a null LiveData or an unset value into false, so the views
        // fall back to the not-loading state.
        boolean loading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.phoneEnteringProgressBar, loading);
        ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.phoneNumberEditText, !loading);
        ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.nextButton, !loading);
        // 0x6 is 0x2 | 0x4. After setViewModel, dirtyFlags is 0x2 and the listeners are rebuilt.
        // After only a LiveData change it is 0x1, and this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            final ru.gs.sscclient.ui.signin.phoneentering.PhoneEnteringViewModel vm = viewModel;
            // With a null model the listener is removed instead of being left pointing at an
            // earlier model.
            this.nextButton.setOnClickListener(vm == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    vm.onNextButtonClicked();
                }
            });
            this.mboundView6.setOnClickListener(vm == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    vm.onAuthWithPasswordClicked();
                }
            });
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
