/*
 * Concrete binding for the fragment_invite_mail layout that maps five values onto its views. The
 * message, button text and dep id become text, the error flag disables the continue button, and
 * the view model's isLoading LiveData switches between a content group and a progress bar. Each
 * setter stores its value, sets its own bit in mDirtyFlags, announces the change and requests a
 * rebind; a LiveData change arrives through onFieldChange and sets bit 0x1. executeBindings takes
 * and clears the bits under the lock, then updates only the views whose mask intersects them, and
 * 0x40 from invalidateAll matches every mask.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;

public class FragmentInviteMailBindingImpl extends FragmentInviteMailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only mail_iv is found by id, at slot 6. Slots 0 to 5 hold the root and the five views
        // whose tags are cleared below.
        sViewsWithIds.put(R.id.mail_iv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentInviteMailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentInviteMailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: slot 0 holds the isLoading LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            );
        this.activityInviteMailGroup.setTag(null);
        this.activityInviteMailProgressBar.setTag(null);
        this.depIdTv.setTag(null);
        this.inviteMailContinueBt.setTag(null);
        this.inviteMailTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x40 so the first pass applies every binding, including null texts and a false
        // error flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
            // Ids 45, 5, 11, 81 and 26 match the ids each setter passes to notifyPropertyChanged.
            // An unknown id returns false and leaves all state unchanged.
            if (45 == variableId) {
                setMessage((java.lang.String) variable);
            }
            else if (5 == variableId) {
                setButtonText((java.lang.String) variable);
            }
            else if (11 == variableId) {
                setDepId((java.lang.String) variable);
            }
            else if (81 == variableId) {
                setViewModel((ru.gs.sscclient.ui.signin.invitemail.InviteMailViewModel) variable);
            }
            else if (26 == variableId) {
                setIsError((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bits in use: 0x2 message, 0x4 button text, 0x8 dep id, 0x10 view model, 0x20 error
            // flag, 0x1 the isLoading LiveData, and 0x40 invalidate-all.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setButtonText(@Nullable java.lang.String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setDepId(@Nullable java.lang.String DepId) {
        this.mDepId = DepId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.signin.invitemail.InviteMailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model sets 0x10, which falls under mask 0x51. The next pass therefore
            // rereads isLoading and moves the LiveData registration over to the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setIsError(boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isLoading LiveData; no other local field is registered.
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // LiveData reports its changes as BR._all. Setting bit 0x1 and returning true makes the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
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
        java.lang.String message = mMessage;
        java.lang.String buttonText = mButtonText;
        java.lang.String depId = mDepId;
        ru.gs.sscclient.ui.signin.invitemail.InviteMailViewModel viewModel = mViewModel;
        boolean isError = mIsError;
        boolean viewModelGetIsLoading = false;
        boolean viewModelGetIsLoading1 = false;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;

        // Mask 0x51 covers isLoading, the view model and invalidate-all. With no view model, or a
        // null LiveData value, safeUnbox gives false, so loading is false and the group receives
        // true. When isLoading holds true, the group receives false and the progress bar receives
        // true.
        if ((dirtyFlags & 0x51L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Registering with null drops the previous model's LiveData, so changes to an old
                // model no longer mark this binding dirty.
                updateLiveDataRegistration(0, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.getValue()
                    viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                viewModelGetIsLoading1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                viewModelGetIsLoading = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetIsLoading1);
        }
        // Mask 0x60 covers the error flag and invalidate-all. For example, setIsError(true) sets
        // only 0x20, so this is the only block that runs, and the continue button receives
        // enabled(false).
        if ((dirtyFlags & 0x60L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.inviteMailContinueBt, !isError);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The group and the progress bar always receive opposite values from the same loading
            // state.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.activityInviteMailGroup, viewModelGetIsLoading);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.activityInviteMailProgressBar, viewModelGetIsLoading1);
        }
        // Each text block tests its own bit plus 0x40, so a text view is rewritten only when its
        // value changed or everything was invalidated.
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.depIdTv, depId);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inviteMailContinueBt, buttonText);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inviteMailTv, message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
