/*
 * Applies the same login-with-password binding logic to the sw600dp layout, which has the same two
 * text fields, continue button and progress bar. Here the root is a RelativeLayout kept in
 * mboundView0, and the base class gets null as its container, so phoneEnteringContainerParent is
 * null in this variant. Setters and the isLoading observer set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits and updates only the affected views. A
 * click on the continue button forwards the server URL, login and password to the view model
 * through _internalCallbackOnClick.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.generated.callback.OnClickListener;

/**
 * The single OnClickListener made in the constructor with source id 1 calls back into
 * _internalCallbackOnClick through this interface.
 */
public class FragmentAuthWithPasswordBindingSw600dpImpl extends FragmentAuthWithPasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 and 6 of the seven-slot array get the two views that have ids but no bound
        // values; slots 0 to 4 are the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.enter_login_and_password_tv, 5);
        sViewsWithIds.put(R.id.continue_button_container, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public FragmentAuthWithPasswordBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAuthWithPasswordBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is declared, the isLoading LiveData at local id 0. Passing null
        // last leaves the base class's container field empty for this layout, so code that uses it
        // must allow for null.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , null
            );
        // Removes the tags that mapBindings used to place each bound view in the array.
        this.loginEt.setTag(null);
        this.loginWithPasswordContinueBt.setTag(null);
        this.loginWithPasswordProgressBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEt.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new OnClickListener(this, 1);
        // Forces a full first pass so that every view gets its state and the button gets its
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is tested by both recompute masks and by the listener check. It
                // therefore stands for "rebind everything" and can replace any pending bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means some change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes each id to the setter that reports the same id through notifyPropertyChanged. Any
        // other id yields false, meaning this layout has no such variable, and a value of the
        // wrong type fails at its cast.
        if (43 == variableId) {
            setLoginInput((String) variable);
        }
        else if (56 == variableId) {
            setServerUrl((String) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel) variable);
        }
        else if (49 == variableId) {
            setPasswordInput((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 falls in mask 0x32. A new login therefore re-evaluates whether the continue button
     * is enabled.
     */
    public void setLoginInput(@Nullable String LoginInput) {
        this.mLoginInput = LoginInput;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is outside both masks, so the URL affects no view and is used only by the click
     * handler.
     */
    public void setServerUrl(@Nullable String ServerUrl) {
        this.mServerUrl = ServerUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    /**
     * Bit 0x8 falls in mask 0x29. The next pass reads isLoading from the new view model and moves
     * the LiveData observer to it.
     */
    public void setViewModel(@Nullable ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    /**
     * Bit 0x10 falls in mask 0x32, so the continue button's enabled state is re-evaluated.
     */
    public void setPasswordInput(@Nullable String PasswordInput) {
        this.mPasswordInput = PasswordInput;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the isLoading LiveData, is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 falls in mask 0x29. Returning true reports the change so that a
                        // rebind follows.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under one lock, so any bit set after this point leads
            // to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginInput = mLoginInput;
        java.lang.String serverUrl = mServerUrl;
        ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel viewModel = mViewModel;
        java.lang.String passwordInput = mPasswordInput;
        java.lang.Boolean viewModelIsLoading1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        int stringLoginInputLength = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        boolean viewModelIsLoadingViewModelIsLoadingGetValueViewModelIsLoadingGetValueBoolean0Boolean1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueBoolean2 = false;
        boolean EmptyPasswordStringLoginInputLength1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue3 = false;
        boolean loginWithPasswordContinueBtEnabled = false;

        // Runs on a full rebind, a new view model or a change to isLoading.
        if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Moves the observer to the current LiveData at local id 0, or drops it when there
                // is no view model.
                updateLiveDataRegistration(0, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoading1 = viewModelIsLoading.getValue();
                }
            // read safeUnbox(viewModel.isLoading.getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading1);


            // A null LiveData or a null value counts as not loading, which leaves the fields
            // enabled and the progress bar hidden.
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueBoolean2 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
            // read !safeUnbox(viewModel.isLoading.getValue())
            viewModelIsLoadingViewModelIsLoadingGetValueViewModelIsLoadingGetValueBoolean0Boolean1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueBoolean2;
        }
        // Runs on a full rebind, a new login or a new password.
        if ((dirtyFlags & 0x32L) != 0) {



                // A null login keeps length 0 and is handled like an empty string.
                if (loginInput != null) {
                    // read loginInput.length()
                    stringLoginInputLength = loginInput.length();
                }


                // read loginInput.length() > 0
                EmptyPasswordStringLoginInputLength1 = (stringLoginInputLength) > (0);
                // 0x80 and 0x40 go only into the local copy of the flags. They remember which
                // branch was taken, so the password is checked only after a non-empty login.
                if (EmptyPasswordStringLoginInputLength1) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
        }

        // Example: login "user" and password "pw" give 4 > 0 and then 2 > 0, so the button is
        // enabled. An empty login skips the password and disables the button.
        if ((dirtyFlags & 0x80L) != 0) {

        if (passwordInput != null) {
            // read passwordInput.length()
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue3 = (passwordInput.length()) > (0);
        }
    }
        if ((dirtyFlags & 0x32L) != 0) {
            // enabled only when both login and password are filled in
            loginWithPasswordContinueBtEnabled = EmptyPasswordStringLoginInputLength1 ? androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue3 : false;
        }
        // When loading is true, both text fields are disabled, the progress bar is visible and
        // progressActive gets true for the button; when it is false, the opposite holds.
        if ((dirtyFlags & 0x29L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.loginEt, viewModelIsLoadingViewModelIsLoadingGetValueViewModelIsLoadingGetValueBoolean0Boolean1);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.progressActive(this.loginWithPasswordContinueBt, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueBoolean2);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.loginWithPasswordProgressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.passwordEt, viewModelIsLoadingViewModelIsLoadingGetValueViewModelIsLoadingGetValueBoolean0Boolean1);
        }
        // A separate block, so that only input changes or a full rebind update the button's
        // enabled state.
        if ((dirtyFlags & 0x32L) != 0) {

            this.loginWithPasswordContinueBt.setEnabled(loginWithPasswordContinueBtEnabled);
        }
        // mCallback31 never changes, so the listener is set only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.loginWithPasswordContinueBt.setOnClickListener(mCallback31);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ru.gs.sscclient.ui.signin.authwithpassword.AuthWithPasswordViewModel viewModel = mViewModel;
        // loginInput
        java.lang.String loginInput = mLoginInput;
        // serverUrl
        java.lang.String serverUrl = mServerUrl;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // passwordInput
        java.lang.String passwordInput = mPasswordInput;



        // The fields are read once into locals. Nothing happens without a view model, and each of
        // the three strings passed on may be null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onEnterBtnClicked(serverUrl, loginInput, passwordInput);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): loginInput
        flag 2 (0x4L): serverUrl
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): passwordInput
        flag 5 (0x20L): null
        flag 6 (0x40L): loginInput.length() > 0 is false
        flag 7 (0x80L): loginInput.length() > 0 is true
    flag mapping end*/
}
