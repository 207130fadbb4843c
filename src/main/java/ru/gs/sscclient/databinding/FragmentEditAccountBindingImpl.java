/*
 * Fills the account-editing form from EditAccountViewModel and passes the form's two photo button
 * clicks back to it. setViewModel and changes to the model's two LiveData paths each set a bit in
 * mDirtyFlags and cause a rebind. executeBindings takes and clears those bits, re-registers the
 * LiveData, and then passes both path values to setAvatar and deleteButtonVisibility and the
 * model's text fields to the four inputs. The click listeners are built once in the constructor;
 * they route through _internalCallbackOnClick, which reads the current model at click time. The
 * model is read from mViewModel on each pass, so swapping it takes effect on the next rebind.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class FragmentEditAccountBindingImpl extends FragmentEditAccountBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the seven views that have ids into slots 8 to 14 of the fifteen-slot bindings
        // array; the private constructor casts these slots to the matching types, so both must
        // change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edit_account_toolbar, 8);
        sViewsWithIds.put(R.id.avatar_layout, 9);
        sViewsWithIds.put(R.id.avatar_image_view_container, 10);
        sViewsWithIds.put(R.id.name_text_input_layout, 11);
        sViewsWithIds.put(R.id.phone_text_input_layout, 12);
        sViewsWithIds.put(R.id.email_text_input_layout, 13);
        sViewsWithIds.put(R.id.password_text_input_layout, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public FragmentEditAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentEditAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observable slots 0 and 1, which executeBindings fills with
        // currentAvatarFilePath and capturedFilePath and onFieldChange decodes in the same order.
        super(bindingComponent, root, 2
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            );
        this.avatarImageView.setTag(null);
        this.changePhoto.setTag(null);
        this.deletePhoto.setTag(null);
        this.emailTextInputEditText.setTag(null);
        // The LinearLayout in slot 0 has no field in the base class, so this class keeps its own
        // reference.
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.nameTextInputEditText.setTag(null);
        this.passwordTextInputEditText.setTag(null);
        this.phoneTextInputEditText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        mCallback1 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        // Called after the listeners exist, because the 0x8 bit set here is what makes
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8; every mask in executeBindings (0xf, 0x8, 0xc)
                // includes it, so each block runs.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 81 is the id that setViewModel passes to notifyPropertyChanged; any other id changes
        // nothing and returns false. An argument of another type throws ClassCastException.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.editaccount.EditAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.editaccount.EditAccountViewModel ViewModel) {
        // The model is stored before 0x4 is set under the lock, so a rebind that sees the bit also
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is currentAvatarFilePath and slot 1 is capturedFilePath, the order used by
        // updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentAvatarFilePath((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCapturedFilePath((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentAvatarFilePath(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentAvatarFilePath, int fieldId) {
        // Only fieldId 0 counts as a change that needs a rebind; it sets bit 0x1, and any other
        // fieldId returns false without marking anything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCapturedFilePath(androidx.lifecycle.LiveData<java.lang.String> ViewModelCapturedFilePath, int fieldId) {
        // Same rule for capturedFilePath, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so changes made during the rest
            // of this method set new bits and are picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String capturedFilePathGetValue = null;
        java.lang.String name = null;
        java.lang.String phoneNumber = null;
        java.lang.String password = null;
        java.lang.String currentAvatarFilePathGetValue = null;
        java.lang.String email = null;
        androidx.lifecycle.LiveData<java.lang.String> currentAvatarFilePath = null;
        androidx.lifecycle.LiveData<java.lang.String> capturedFilePath = null;
        ru.gs.sscclient.ui.editaccount.EditAccountViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is a new model or a full refresh; the four text values are read only then, and
            // stay null when the model is null.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPhoneNumber()
                        phoneNumber = viewModel.getPhoneNumber();
                        // read viewModel.get_password()
                        password = viewModel.get_password();
                        // read viewModel.getUserName()
                        name = viewModel.getUserName();
                        // read viewModel.getEmail()
                        email = viewModel.getEmail();
                    }
            }

                    // The LiveData are fetched and re-registered on every pass, not only on 0x4,
                    // so a newly set model moves the observation to its LiveData; a null model
                    // leaves both null.
                    if (viewModel != null) {
                        // read viewModel.currentAvatarFilePath
                        currentAvatarFilePath = viewModel.getCurrentAvatarFilePath();
                        // read viewModel.capturedFilePath
                        capturedFilePath = viewModel.getCapturedFilePath();
                    }
                    updateLiveDataRegistration(0, currentAvatarFilePath);
                    updateLiveDataRegistration(1, capturedFilePath);


                    if (currentAvatarFilePath != null) {
                        // read viewModel.currentAvatarFilePath.getValue()
                        currentAvatarFilePathGetValue = currentAvatarFilePath.getValue();
                    }
                    if (capturedFilePath != null) {
                        // read viewModel.capturedFilePath.getValue()
                        capturedFilePathGetValue = capturedFilePath.getValue();
                    }
        }
        // The mask matches the outer block, so the avatar and the delete button always get both
        // current path values, captured path first and current path second; for example, a change
        // to capturedFilePath alone (0x2) still passes the unchanged current path too.
        if ((dirtyFlags & 0xfL) != 0) {

            ru.gs.sscclient.ui.editaccount.EditAccountBindingAdaptersKt.setAvatar(this.avatarImageView, capturedFilePathGetValue, currentAvatarFilePathGetValue);
            ru.gs.sscclient.ui.editaccount.EditAccountBindingAdaptersKt.deleteButtonVisibility(this.deletePhoto, capturedFilePathGetValue, currentAvatarFilePathGetValue);
        }
        // Only a full refresh sets 0x8, so the listeners are attached once and a new model needs
        // no new listeners.
        if ((dirtyFlags & 0x8L) != 0) {

            this.changePhoto.setOnClickListener(mCallback2);
            this.deletePhoto.setOnClickListener(mCallback1);
        }
        // Text is pushed from the model to the inputs only when the model is set or on a full
        // refresh, not when either LiveData changes.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailTextInputEditText, email);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextInputEditText, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordTextInputEditText, password);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTextInputEditText, phoneNumber);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                ru.gs.sscclient.ui.editaccount.EditAccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onChangeAvatarBtnClicked();
                }
                break;
            }
            case 1: {
                // viewModel
                ru.gs.sscclient.ui.editaccount.EditAccountViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onDeleteAvatarBtnClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentAvatarFilePath
        flag 1 (0x2L): viewModel.capturedFilePath
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
