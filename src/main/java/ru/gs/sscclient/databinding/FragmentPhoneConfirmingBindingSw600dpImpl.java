/*
 * Binds the phone confirming layout to a PhoneConfirmingViewModel. Its isLoading LiveData drives
 * enableAllViews on the root and invisibleUnless on the progress bar, its phoneNumber LiveData
 * feeds setMainText on the SMS description, and two text views forward clicks to the view model.
 * setViewModel and the LiveData callbacks only record dirty bits; executeBindings then reads,
 * registers and applies just the parts whose masks match. Clicks travel from the two generated
 * OnClickListener callbacks into _internalCallbackOnClick, which picks the view model method by
 * source id.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.BR;
import ru.gs.sscclient.R;
import ru.gs.sscclient.generated.callback.OnClickListener;

/**
 * Concrete binding for the phone confirming screen. It receives the clicks for the two text links
 * through generated OnClickListener ids 1 and 2.
 */
public class FragmentPhoneConfirmingBindingSw600dpImpl extends FragmentPhoneConfirmingBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    /**
     * Null because nothing is included, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no expressions. They occupy bindings slots 5 to 9, after the
        // expression views in slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.phone_entering_container_parent, 5);
        sViewsWithIds.put(R.id.phone_entering_switcher, 6);
        sViewsWithIds.put(R.id.timer_tv, 7);
        sViewsWithIds.put(R.id.code_edit_text_layout, 8);
        sViewsWithIds.put(R.id.code_edit_text, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListener mCallback78;
    /**
     * Both callbacks are created once in the constructor and reused. Each generated
     * OnClickListener holds this binding and a source id, which come back to
     * _internalCallbackOnClick.
     */
    private OnClickListener mCallback79;

    public FragmentPhoneConfirmingBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9 in the bindings array: five views with expressions and
        // five id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneConfirmingBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields back the isLoading and phoneNumber LiveData registrations, slots 0 and
        // 1.
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ViewSwitcher) bindings[6]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the root LinearLayout, the view that enableAllViews receives.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared after mapping so the views no longer carry binding markers.
        this.mboundView0.setTag(null);
        this.noCodeBtn.setTag(null);
        this.progressBar.setTag(null);
        this.reportAboutProblem.setTag(null);
        this.smsSendingDesc.setTag(null);
        setRootTag(root);
        // listeners
        mCallback78 = new OnClickListener(this, 1);
        // Source id 1 is attached to noCodeBtn and 2 to reportAboutProblem, and the switch in
        // _internalCallbackOnClick must use the same numbers.
        mCallback79 = new OnClickListener(this, 2);
        // Starts with flag 0x8 so that the first pass attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x8 bit is set here. The masks 0xd and 0xe each include 0x8, so every
                // binding is recomputed on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from the constructor, a setter or a LiveData change until executeBindings clears the
     * flags.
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
        boolean variableSet = true;
        // 81 is the variable id used for viewModel, the same id passed to notifyPropertyChanged.
        // Any other id is rejected by returning false.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag, so the scheduled pass sees the new instance.
     */
    public void setViewModel(@Nullable ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 2 only. Both the loading mask and the phone mask include it, so both
            // LiveData sources are re-read and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        // Schedules the pass that reads and registers the new view model's LiveData.
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 for isLoading and 1 for
     * phoneNumber. The casts are unchecked, so each slot must only ever be registered with the
     * matching LiveData type.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Only a whole-object change marks the binding dirty. Property-specific ids on the
        // LiveData are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as isLoading, but it sets 0x2, which only the phone mask 0xe contains.
     */
    private boolean onChangeViewModelPhoneNumber(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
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
            // The flags are copied and cleared under the lock, so changes that arrive during
            // binding trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are only left in place when their mask is clear, and the same masks then
        // skip the view updates they would feed.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue1 = false;
        // The view model is read into a local once, so every step of this pass uses the same
        // instance.
        ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumber = null;
        java.lang.String viewModelPhoneNumberGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueViewModelIsLoadingGetValue = false;
        java.lang.Boolean viewModelIsLoadingGetValue1 = null;

        // 0xf covers all four flags. If none are set, no values are read.
        if ((dirtyFlags & 0xfL) != 0) {


                // The mask 0xd is the isLoading flag, the viewModel flag and the initial flag
                // together.
                if ((dirtyFlags & 0xdL) != 0) {

                        // With a null view model the LiveData stays null, so the value read below
                        // stays null too.
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        // Registration happens even when the value is null, so an earlier observer
                        // is dropped when the view model goes away.
                        updateLiveDataRegistration(0, viewModelIsLoading);


                        // Example: a null value unboxes to false, its negation is true and the
                        // last safeUnbox keeps true, so enableAllViews gets true and
                        // invisibleUnless gets false.
                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue1 = viewModelIsLoading.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue1);


                        // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueViewModelIsLoadingGetValue;


                        // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue()))
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
                }
                // The mask 0xe is the phoneNumber flag, the viewModel flag and the initial flag
                // together.
                if ((dirtyFlags & 0xeL) != 0) {

                        // Runs for a phoneNumber change, a new view model or the first pass. A
                        // change to isLoading alone (0x1) skips this block, and slot 1 keeps its
                        // existing registration.
                        if (viewModel != null) {
                            // read viewModel.phoneNumber
                            viewModelPhoneNumber = viewModel.getPhoneNumber();
                        }
                        // Slot 1 is re-pointed to the current phoneNumber LiveData, or cleared
                        // when it is null.
                        updateLiveDataRegistration(1, viewModelPhoneNumber);


                        // A LiveData with no value yet leaves the text null, just like a missing
                        // view model.
                        if (viewModelPhoneNumber != null) {
                            // read viewModel.phoneNumber.getValue()
                            viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                        }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Views are enabled while not loading, and the progress bar is shown only while
            // loading. For example, a loading value of true gives disabled views and a visible
            // progress bar.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enableAllViews(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue1);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.invisibleUnless(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValueViewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on the initial pass, because the 0x8 flag is never set
            // again after invalidateAll.
            this.noCodeBtn.setOnClickListener(mCallback78);
            this.reportAboutProblem.setOnClickListener(mCallback79);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null phone number is passed through to setMainText when the view model or its
            // value is missing.
            ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingBindingAdapterKt.setMainText(this.smsSendingDesc, viewModelPhoneNumberGetValue);
        }
    }
    /**
     * Reads mViewModel at click time rather than bind time, so a view model set after the last
     * pass already receives clicks. An unknown sourceId matches no case and does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ru.gs.sscclient.ui.signin.phoneconfirming.PhoneConfirmingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click arriving while the view model is null is silently ignored.
        switch(sourceId) {
            // Source id 2 is the callback attached to reportAboutProblem.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDiagnosticProblemSmsClicked();
                }
                break;
            }
            // Source id 1 is the callback attached to noCodeBtn.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNoCodeBtnClicked();
                }
                break;
            }
        }
    }
    /**
     * All bits start set, before the constructor's invalidateAll narrows the flags to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): viewModel.phoneNumber
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
