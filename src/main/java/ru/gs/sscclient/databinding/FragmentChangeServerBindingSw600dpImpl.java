/*
 * Drives the change-server views from a ChangeServerViewModel and an optional TextWatcher, with
 * the same flag logic as FragmentChangeServerBindingImpl. Setters and LiveData callbacks only set
 * dirty bits and request a rebind. executeBindings takes and clears the bits, re-reads and
 * re-registers the three LiveData sources and writes text, visibility, enabled state and
 * listeners. Bits 0x1, 0x2 and 0x4 stand for the server URL, loading and available-servers
 * LiveData, 0x8 for the view model, 0x10 for the watcher and 0x20 for a full refresh. The
 * constructor must finish with invalidateAll so that the first pass applies everything.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class FragmentChangeServerBindingSw600dpImpl extends FragmentChangeServerBinding  {

    /**
     * Both stay null: nothing is included and no view is mapped by id alone, so all six slots
     * belong to views with binding expressions.
     */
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

    public FragmentChangeServerBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot order from the casts below: 0 is the root LinearLayout, 1 the input layout, 2 the
        // edit text, 3 continue, 4 public servers and 5 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChangeServerBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one slot for each LiveData that executeBindings
        // registers, indices 0 to 2.
        super(bindingComponent, root, 3
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Binding tags are cleared after mapping, and setRootTag then attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        this.changeServerProgressBar.setTag(null);
        this.continueButton.setTag(null);
        this.publicServersButton.setTag(null);
        this.serverEnterEditText.setTag(null);
        this.serverInputLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets only bit 0x20. Each mask in executeBindings (0x29, 0x30, 0x28) contains it, so the next
     * pass refreshes the text, the watcher and the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit is still set, from a setter or LiveData change up to the
     * next executeBindings.
     */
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
        // Id 81 routes to setViewModel and 83 to setWatcher. A value of the wrong type throws
        // ClassCastException at the cast, and an unknown id returns false with no effect.
        boolean variableSet = true;
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerViewModel) variable);
        }
        else if (83 == variableId) {
            setWatcher((android.text.TextWatcher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writing the field before setting the flag makes the scheduled pass read the new instance.
     * Bit 0x8 is part of the text mask 0x29 and the listener mask 0x28.
     */
    public void setViewModel(@Nullable ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x10 triggers only the watcher step (mask 0x30). When the watcher is null, nothing is
     * added to the edit text.
     */
    public void setWatcher(@Nullable android.text.TextWatcher Watcher) {
        this.mWatcher = Watcher;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(ru.gs.sscclient.BR.watcher);
        super.requestRebind();
    }

    /**
     * localFieldId matches the registration slot: 0 is the server URL, 1 is loading and 2 is
     * available servers. Other ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLive0(object, fieldId);
            case 1 :
                return onChangeLive1(object, fieldId);
            case 2 :
                return onChangeLive2(object, fieldId);
        }
        return false;
    }
    private boolean onChangeLive0(Object object, int fieldId) {
        // A BR._all change is the only one that sets bit 0x1. Other field ids return false.
        if (fieldId == ru.gs.sscclient.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLive1(Object object, int fieldId) {
        if (fieldId == ru.gs.sscclient.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLive2(Object object, int fieldId) {
        if (fieldId == ru.gs.sscclient.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and reset under the lock, so a change during this pass lands in
            // fresh bits and is handled by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerViewModel viewModel = mViewModel;
        android.text.TextWatcher watcher = mWatcher;
        androidx.lifecycle.LiveData<java.lang.String> viewModelServerUrl = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasAvailableServers = null;
        // A null view model leaves all three LiveData null, which drops their registrations and
        // makes both booleans false.
        if (viewModel != null) {
            viewModelServerUrl = viewModel.getServerUrl();
            viewModelIsLoading = viewModel.isLoading();
            viewModelHasAvailableServers = viewModel.getHasAvailableServers();
        }
        // These run on every pass regardless of flags, so the registrations always match the
        // current view model.
        updateLiveDataRegistration(0, viewModelServerUrl);
        updateLiveDataRegistration(1, viewModelIsLoading);
        updateLiveDataRegistration(2, viewModelHasAvailableServers);
        // safeUnbox maps a null Boolean to false. Example: hasAvailableServers holding null gives
        // hasServers false, and goneUnless receives false for the public-servers button.
        boolean loading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        boolean hasServers = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasAvailableServers != null ? viewModelHasAvailableServers.getValue() : null);
        // Mask 0x29 is the server URL, view model and full-refresh bits. When the LiveData or its
        // value is null, the edit text keeps whatever text it already has.
        if ((dirtyFlags & 0x29L) != 0 && viewModelServerUrl != null && viewModelServerUrl.getValue() != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverEnterEditText, viewModelServerUrl.getValue());
        }
        // Unlike the masked steps, these three calls run on every pass with the booleans computed
        // above.
        ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.changeServerProgressBar, loading);
        ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.continueButton, !loading);
        ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.publicServersButton, hasServers);
        // Mask 0x30 is the watcher and full-refresh bits. Each matching pass passes the current
        // non-null watcher to addTextChangedListener.
        if ((dirtyFlags & 0x30L) != 0 && watcher != null) {
            this.serverEnterEditText.addTextChangedListener(watcher);
        }
        // Mask 0x28 is the view model and full-refresh bits. A null view model clears both click
        // listeners; otherwise each listener calls the view model captured in this pass.
        if ((dirtyFlags & 0x28L) != 0) {
            final ru.gs.sscclient.ui.signin.changeserver.serverchoose.ChangeServerViewModel vm = viewModel;
            this.continueButton.setOnClickListener(vm == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    vm.onContinuePressed();
                }
            });
            this.publicServersButton.setOnClickListener(vm == null ? null : new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    vm.onPublicServersPressed();
                }
            });
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
