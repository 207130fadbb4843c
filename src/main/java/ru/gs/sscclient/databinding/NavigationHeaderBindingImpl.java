/*
 * Binds the navigation header layout to an account and a MainActivityViewModel using the androidx
 * data binding library. Setters and LiveData change callbacks record what changed as bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads only
 * the values whose inputs changed, and pushes them into the header's views through binding
 * adapters. The view model's two LiveData values are observed as local fields 0 and 1, so their
 * changes come back through onFieldChange. The flag mapping at the end of the class lists what
 * each bit means.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class NavigationHeaderBindingImpl extends NavigationHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that are located only by id get fixed slots 8 to 11 in the bindings array that
     * mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.user_avatar, 8);
        sViewsWithIds.put(R.id.user_photo, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.guideline3, 11);
    }
    /**
     * The avatar image in slot 1 is kept only here, not in the base class, and userAvatar is the
     * only step that writes to it.
     */
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;

    public NavigationHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 12 views into one array, then hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NavigationHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, one for each LiveData watched in executeBindings. Each
        // array slot is cast to the exact view type the base class expects, so the slot order must
        // match the layout.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            );
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.monitoringIndicator.setTag(null);
        this.monitoringStatus.setTag(null);
        this.navigationHeader.setTag(null);
        this.organizationName.setTag(null);
        this.serverName.setTag(null);
        this.serverVersion.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x10 is in every mask executeBindings tests,
                // so it alone forces every step to run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 81 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, which tells the caller the variable is not part of this layout.
        if (1 == variableId) {
            setAccount((ru.gs.sscclient.mymodels.AppAccount) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable ru.gs.sscclient.mymodels.AppAccount Account) {
        this.mAccount = Account;
        synchronized(this) {
            // Bit 0x4 passes masks 0x1c and 0x14, so the account texts, visibility and avatar are
            // rebound. It fails 0x1a and 0x1b, so both monitoring-colour steps are skipped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.MainActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 reruns the avatar and both colour steps and re-reads the view model's
            // LiveData. Account texts are untouched because 0x8 is outside 0x14.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots given to updateLiveDataRegistration; an unknown id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMonitoringOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelObserveMonitoringStateColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMonitoringOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMonitoringOn, int fieldId) {
        // Only fieldId 0 counts. Returning true tells the base class the binding is now dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 passes only mask 0x1b, so after both LiveData values are re-read, only
            // statusTextColor reruns.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelObserveMonitoringStateColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelObserveMonitoringStateColor, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x2 passes 0x1a and 0x1b, so both setMonitoringStatus and statusTextColor rerun.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so a setter that runs during this
            // pass marks a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountCerebellumServerVersion = null;
        // Fields are read once into locals so a concurrent setter cannot swap them partway through
        // the pass.
        ru.gs.sscclient.mymodels.AppAccount account = mAccount;
        ru.gs.sscclient.ui.MainActivityViewModel viewModel = mViewModel;
        boolean viewModelIsMonitoringOnValue = false;
        java.lang.String accountFio = null;
        int viewModelObserveMonitoringStateColorValue = 0;
        boolean accountIsTrackingEnabled = false;

        if ((dirtyFlags & 0x1cL) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                // With a null account the strings stay null and tracking stays false, and those
                // defaults are still applied to the views below.
                if (account != null) {
                    // read account.cerebellumServerVersion
                    accountCerebellumServerVersion = account.getCerebellumServerVersion();
                    // read account.fio
                    accountFio = account.getFio();
                    // read account.isTrackingEnabled
                    accountIsTrackingEnabled = account.isTrackingEnabled();
                }
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // The LiveData are fetched again whenever either value, the view model or everything
            // is dirty, so the registrations follow the current view model.
            if ((dirtyFlags & 0x1bL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMonitoringOn = null;
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelObserveMonitoringStateColor = null;
                java.lang.Boolean viewModelIsMonitoringOnGetValue = null;
                java.lang.Integer viewModelObserveMonitoringStateColorGetValue = null;

                if (viewModel != null) {
                    // read viewModel.isMonitoringOn
                    viewModelIsMonitoringOn = viewModel.isMonitoringOn();
                    // read viewModel.observeMonitoringStateColor
                    viewModelObserveMonitoringStateColor = viewModel.observeMonitoringStateColor();
                }
                // Registering under slots 0 and 1 makes later LiveData changes arrive in
                // onFieldChange with those ids. Passing null when there is no view model drops the
                // earlier observation.
                updateLiveDataRegistration(0, viewModelIsMonitoringOn);
                updateLiveDataRegistration(1, viewModelObserveMonitoringStateColor);

                if (viewModelIsMonitoringOn != null) {
                    // read viewModel.isMonitoringOn.getValue()
                    viewModelIsMonitoringOnGetValue = viewModelIsMonitoringOn.getValue();
                }
                if (viewModelObserveMonitoringStateColor != null) {
                    // read viewModel.observeMonitoringStateColor.getValue()
                    viewModelObserveMonitoringStateColorGetValue = viewModelObserveMonitoringStateColor.getValue();
                }

                // safeUnbox turns a missing value into false or 0. With no view model or an unset
                // LiveData, the colour passed on is 0 and monitoring counts as off.
                viewModelIsMonitoringOnValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMonitoringOnGetValue);
                viewModelObserveMonitoringStateColorValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelObserveMonitoringStateColorGetValue);
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // The avatar depends on both account and view model, so it runs on either bit (mask
            // 0x1c).
            ru.gs.sscclient.ui.NavigationHeaderBindingAdaptersKt.userAvatar(this.mboundView1, account, viewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ru.gs.sscclient.ui.NavigationHeaderBindingAdaptersKt.setMonitoringStatus(this.monitoringIndicator, viewModelObserveMonitoringStateColorValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Both monitoring views receive the same tracking flag, so they are shown or hidden
            // together.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.monitoringIndicator, accountIsTrackingEnabled);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.monitoringStatus, accountIsTrackingEnabled);
            ru.gs.sscclient.ui.NavigationHeaderBindingAdaptersKt.setOrganizationName(this.organizationName, account);
            ru.gs.sscclient.ui.NavigationHeaderBindingAdaptersKt.setServerName(this.serverName, account);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverVersion, accountCerebellumServerVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, accountFio);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            ru.gs.sscclient.ui.NavigationHeaderBindingAdaptersKt.statusTextColor(this.monitoringStatus, viewModelObserveMonitoringStateColorValue, viewModelIsMonitoringOnValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMonitoringOn
        flag 1 (0x2L): viewModel.observeMonitoringStateColor
        flag 2 (0x4L): account
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
