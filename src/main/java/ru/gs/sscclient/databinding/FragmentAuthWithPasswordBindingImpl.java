/*
 * Binds the login-with-password form to a view model and four input values: two text fields, a
 * continue button, a progress bar and a container. Each setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind, and onFieldChange sets the loading bit when the observed
 * isLoading LiveData changes. executeBindings then takes and clears those bits under the lock,
 * recomputes only the view states whose bits are set, and writes them to the views. A click on the
 * continue button reaches _internalCallbackOnClick, which hands the server URL, login and password
 * to the view model.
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
 * Implements OnClickListener.Listener so that the single OnClickListener built in the constructor
 * with source id 1 calls back into _internalCallbackOnClick.
 */
public class FragmentAuthWithPasswordBindingImpl extends FragmentAuthWithPasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the two views that have ids but no bound values in slots 5 and 6 of the seven-slot
        // array that mapBindings fills; slots 0 to 4 hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.enter_login_and_password_tv, 5);
        sViewsWithIds.put(R.id.continue_button_container, 6);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback120;

    public FragmentAuthWithPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAuthWithPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable field to track: the isLoading
        // LiveData, which executeBindings registers at local id 0. Each cast picks the array slot
        // that matches the parent constructor's parameter in the same position.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tag on each bound view; mapBindings read these tags while it filled the
        // array.
        this.loginEt.setTag(null);
        this.loginWithPasswordContinueBt.setTag(null);
        this.loginWithPasswordProgressBar.setTag(null);
        this.passwordEt.setTag(null);
        this.phoneEnteringContainerParent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback120 = new OnClickListener(this, 1);
        // Marks the binding dirty, so the first pass sets every view state and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in both recompute masks, 0x29 and 0x32, and in the listener check, so
                // this one bit forces a full rebind. Assigning it instead of OR-ing drops pending
                // bits, because the full rebind covers them anyway.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has not yet been written to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one that its setter passes to notifyPropertyChanged. An unknown id
        // returns false, which tells the caller that this layout has no such variable. A value of
        // the wrong type throws ClassCastException at the cast.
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
     * The value is stored before the bit is set, so the next pass reads the new text. Bit 0x2 is
     * in mask 0x32, which recomputes whether the continue button is enabled.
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
     * Bit 0x4 is in neither recompute mask, so a new server URL changes no view. It is only read
     * when the continue button is clicked.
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
     * Bit 0x8 is in mask 0x29, so a new view model makes the next pass fetch its isLoading
     * LiveData and move the observer onto it.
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
     * Bit 0x10 is in mask 0x32, so the continue button's enabled state is recomputed.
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
        // Local field id 0, the isLoading LiveData, is the only observed field; any other id
        // reports no change.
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
                        // Sets bit 0x1, which is in mask 0x29. Returning true lets the base class
                        // schedule a rebind.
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
            // The flags are copied and zeroed inside the lock. A setter that runs during this pass
            // therefore sets fresh bits and causes another pass, and its change is not lost.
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

        // Mask 0x29 matches a full rebind, a new view model or a new isLoading value.
        if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Registers the observer on the current LiveData at local id 0 and replaces any
                // earlier registration; passing null when there is no view model removes it.
                updateLiveDataRegistration(0, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoading1 = viewModelIsLoading.getValue();
                }
            // read safeUnbox(viewModel.isLoading.getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoading1);


            // A missing LiveData or a null value unboxes to false. With no view model, both fields
            // are therefore enabled and the progress bar is hidden.
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueBoolean2 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
            // read !safeUnbox(viewModel.isLoading.getValue())
            viewModelIsLoadingViewModelIsLoadingGetValueViewModelIsLoadingGetValueBoolean0Boolean1 = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueBoolean2;
        }
        // Mask 0x32 matches a full rebind, a new login or a new password.
        if ((dirtyFlags & 0x32L) != 0) {



                // A null login keeps length 0, so it is treated like an empty one.
                if (loginInput != null) {
                    // read loginInput.length()
                    stringLoginInputLength = loginInput.length();
                }


                // read loginInput.length() > 0
                EmptyPasswordStringLoginInputLength1 = (stringLoginInputLength) > (0);
                // Bits 0x80 and 0x40 are set only in the local copy. They record the branch so
                // that the password length is read only when the login is non-empty.
                if (EmptyPasswordStringLoginInputLength1) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
        }

        // Example: login "abc" and password "" give 3 > 0, so bit 0x80 is set; then 0 > 0 is
        // false, so the button is disabled. With a null login the password is never read and the
        // result stays false.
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
        // While loading, both text fields are disabled, the progress bar is shown and
        // progressActive gets true for the button; when loading ends, all four are reversed.
        if ((dirtyFlags & 0x29L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.loginEt, viewModelIsLoadingViewModelIsLoadingGetValueViewModelIsLoadingGetValueBoolean0Boolean1);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.progressActive(this.loginWithPasswordContinueBt, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueBoolean2);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.loginWithPasswordProgressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.passwordEt, viewModelIsLoadingViewModelIsLoadingGetValueViewModelIsLoadingGetValueBoolean0Boolean1);
        }
        // Kept in its own block, so that a loading change alone leaves the button's enabled state
        // untouched and an input change alone leaves the loading views untouched.
        if ((dirtyFlags & 0x32L) != 0) {

            this.loginWithPasswordContinueBt.setEnabled(loginWithPasswordContinueBtEnabled);
        }
        // The listener is attached only on a full rebind, because mCallback120 never changes after
        // construction.
        if ((dirtyFlags & 0x20L) != 0) {

            this.loginWithPasswordContinueBt.setOnClickListener(mCallback120);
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



        // Each field is copied to a local first, so it is read once. With no view model the click
        // is ignored. serverUrl, login and password may each be null when they are passed on.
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
