/*
 * Binds an AccountInfoViewModel to the monitoring status bar of the account info screen. Dirty
 * bits record what changed: setViewModel sets 0x4, onFieldChange sets 0x1 or 0x2 when the state
 * LiveData or the on/off LiveData fires, and invalidateAll sets 0x8. executeBindings takes and
 * clears the bits under the lock, re-reads both LiveData from the model, re-registers observers on
 * them and calls the adapters whose inputs are dirty. The status layout visibility taken from
 * AppAccount is applied only on a full invalidation, so model changes alone do not refresh it.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.gs.sscclient.R;

public class FragmentAccountInfoBindingImpl extends FragmentAccountInfoBinding {

    /**
     * Maps view ids to slots in the bindings array: the toolbar and recycler view at 4 and 5 are
     * found by id. mapBindings fills the remaining slots 0 to 3 from the layout itself.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentAccountInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root plus five views. The private constructor then unpacks the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAccountInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slots 0 and 1 for the two LiveData watched in
        // executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monitoringStatusLayout.setTag(null);
        this.monitoringStatusTitle.setTag(null);
        this.snackbarAction.setTag(null);
        // After the bound views' tags are cleared, setRootTag marks the root with this binding so
        // a later bind on the same root finds it.
        setRootTag(root);
        // Marks the binding dirty so the first pass runs each adapter once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, yet the masks in executeBindings still pass: 0x8 & 0xf and 0x8
                // & 0xd are both nonzero. So this one bit reaches every adapter branch and also
                // the goneUnless call.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones initial value, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 81 is the id this binding uses for its viewModel variable, the same one passed to
        // notifyPropertyChanged in setViewModel. Any other id is rejected by returning false.
        if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks the model itself as changed, so the next executeBindings fetches fresh
            // LiveData and rebinds. It does not trigger goneUnless, because 0x4 & 0x8 is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 for the monitoring
        // state and 1 for the on flag. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelObserveMonitoringState((androidx.lifecycle.LiveData<ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType>) object, fieldId);
            case 1 :
                return onChangeViewModelObserveMonitoringOn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObserveMonitoringState(androidx.lifecycle.LiveData<ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType> ViewModelObserveMonitoringState, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, counts. It sets bit 0x1, and
        // returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObserveMonitoringOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelObserveMonitoringOn, int fieldId) {
        // Same rule as above for the on flag, setting 0x2.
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
            // Copying and resetting under the lock means changes arriving during binding set fresh
            // bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType> viewModelObserveMonitoringState = null;
        ru.gs.sscclient.ui.accountinfo.AccountInfoViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelObserveMonitoringOnGetValue = null;
        ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType viewModelObserveMonitoringStateGetValue = null;
        boolean viewModelObserveMonitoringOnSafeUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelObserveMonitoringOn = null;

        // Any of the four bits triggers reading. For example, if only 0x2 is set, 0x2 & 0xf = 0x2,
        // so both LiveData are re-read even though only the flag changed.
        long dataBindingOnChangeValue = dirtyFlags & 0xfL;
        if (dataBindingOnChangeValue != 0) {




                // With a null model both LiveData stay null. The registrations below are then
                // dropped, and the adapters receive a null state and false.
                if (viewModel != null) {
                    // read viewModel.observeMonitoringState
                    viewModelObserveMonitoringState = viewModel.observeMonitoringState();
                    // read viewModel.observeMonitoringOn
                    viewModelObserveMonitoringOn = viewModel.observeMonitoringOn();
                }

                // Registering on every pass moves each observer slot to whichever LiveData the
                // current model returns.
                updateLiveDataRegistration(0, viewModelObserveMonitoringState);
                updateLiveDataRegistration(1, viewModelObserveMonitoringOn);


                if (viewModelObserveMonitoringState != null) {
                    // read viewModel.observeMonitoringState.getValue()
                    viewModelObserveMonitoringStateGetValue = viewModelObserveMonitoringState.getValue();
                }


                if (viewModelObserveMonitoringOn != null) {
                    // read viewModel.observeMonitoringOn.getValue()
                    viewModelObserveMonitoringOnGetValue = viewModelObserveMonitoringOn.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.observeMonitoringOn.getValue())
                viewModelObserveMonitoringOnSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelObserveMonitoringOnGetValue);
        }
        // Only invalidateAll sets 0x8, so visibility from AppAccount is re-read only then.
        if ((dirtyFlags & 0x8L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.monitoringStatusLayout, ru.gs.sscclient.mymodels.AppAccount.get().isTrackingEnabled());
        }
        if ((dirtyFlags & 0xfL) != 0) {

            ru.gs.sscclient.ui.accountinfo.AccountInfoBindingAdaptersKt.setupSnackBarByMonitoringState(this.monitoringStatusLayout, viewModelObserveMonitoringStateGetValue, viewModelObserveMonitoringOnSafeUnbox);
        }
        // Mask 0xd skips a pass where only 0x2 is dirty, because 0x2 & 0xd = 0. A change of the on
        // flag alone updates the bar through the adapter above but leaves the title and action
        // button unchanged.
        if ((dirtyFlags & 0xdL) != 0) {

            ru.gs.sscclient.ui.accountinfo.AccountInfoBindingAdaptersKt.setupSnackBarTextByMonitoringState(this.monitoringStatusTitle, viewModelObserveMonitoringStateGetValue);
            ru.gs.sscclient.ui.accountinfo.AccountInfoBindingAdaptersKt.setupSnackBarActionBtnByMonitoringState(this.snackbarAction, viewModelObserveMonitoringStateGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observeMonitoringState
        flag 1 (0x2L): viewModel.observeMonitoringOn
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
