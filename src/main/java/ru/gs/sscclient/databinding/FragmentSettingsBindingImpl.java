/*
 * Connects the settings screen's layout to an AppAccount and a SettingsViewModel. The constructor
 * resolves the layout's views into fields, creates one listener object per clickable row, and
 * schedules a first full rebind. Setters record which input changed as a bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the object lock and updates
 * only the views that depend on them. Account changes drive visibility and the last-update text,
 * while the view model is read only when a row is clicked or the switch is toggled.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

/**
 * Implements both listener interfaces so each row listener and the notification switch listener
 * can route back into this binding with a small integer source id, which the two _internalCallback
 * methods switch on.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener, ru.gs.sscclient.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are looked up by id and stored at these
        // fixed slots of the bindings array. The remaining slots, 0 to 14, hold the views
        // mapBindings finds through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.settings_scroll, 17);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback21;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback11;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Bit 0x1 marks the account as changed, 0x2 the view model and 0x4 a full rebind. Starting at
     * -1 leaves every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns an array of 18 views, indexed as
        // described at sViewsWithIds, which the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the FragmentSettingsBinding constructor, and each bindings
        // index picks the view for that field, so a wrong index gives a ClassCastException or the
        // wrong view. The 0 is the local field count, which matches onFieldChange never reporting
        // a change.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            );
        // The three views with no public field are kept here for executeBindings. Their tags, and
        // those of the bound public views, are reset to null once mapping has used them.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.settingsApplicationLog.setTag(null);
        this.settingsBackup.setTag(null);
        this.settingsChooseMapTile.setTag(null);
        this.settingsCleanCache.setTag(null);
        this.settingsCompressQualityImages.setTag(null);
        this.settingsCompressSizeImages.setTag(null);
        this.settingsEnableNotifications.setTag(null);
        this.settingsLayout.setTag(null);
        this.settingsTrackingLog.setTag(null);
        this.settingsTrackingSetting.setTag(null);
        this.settingsUpdateCatalogs.setTag(null);
        this.settingsVideoQuality.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 7);
        // Each listener carries the source id that the callback methods switch on, and the field
        // number is that id plus 10. For example, mCallback17 carries 7, which leads to
        // onTrackingSettingsClicked, and mCallback11 carries 1 for the notification switch.
        mCallback15 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 5);
        mCallback13 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 3);
        mCallback21 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 11);
        mCallback11 = new ru.gs.sscclient.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback19 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 9);
        mCallback20 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 10);
        mCallback16 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 6);
        mCallback14 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 4);
        mCallback12 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        mCallback18 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 8);
        // Leaves only 0x4 set, so the first executeBindings attaches all listeners. Because 0x4
        // lies inside the 0x5 mask, that pass also computes the account-driven visibility even
        // before setAccount is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1 or 0x2 bit. That is
                // harmless, because 0x4 makes executeBindings run every branch those bits would.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 1 and 81 select account and viewModel, and any other id returns false. A
        // value of the wrong type fails the cast with a ClassCastException.
        if (1 == variableId) {
            setAccount((ru.gs.sscclient.mymodels.AppAccount) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccount(@Nullable ru.gs.sscclient.mymodels.AppAccount Account) {
        // The field is written before the dirty bit is set, so a rebind that picks up 0x1 sees the
        // new account.
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.settings.SettingsViewModel ViewModel) {
        // Bit 0x2 is tested by no branch of executeBindings on its own, so this changes no view.
        // The next click uses the new view model because each callback reads mViewModel at that
        // moment.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and requests another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.gs.sscclient.mymodels.AppAccount account = mAccount;
        boolean accountTrackingEnabled = false;
        ru.gs.sscclient.ui.settings.SettingsViewModel viewModel = mViewModel;
        boolean accountIsGhost = false;
        boolean accountGhost = false;

        // 0x5 means the account changed or a full rebind was requested. accountIsGhost ends up as
        // the negation of account.isGhost(), and a null account leaves accountGhost false, so
        // accountIsGhost becomes true.
        if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= 0x8L;

                if (account != null) {
                    // read account.ghost
                    accountGhost = account.isGhost();
                }


                // read !account.ghost
                accountIsGhost = !accountGhost;
                // Bit 0x10 gates the isTrackingEnabled read, so tracking is read only when
                // accountIsGhost is true; otherwise it stays false. Example: a null account gives
                // accountIsGhost true and sets 0x10, but accountTrackingEnabled stays false
                // because there is no account to read.
                if (accountIsGhost) dirtyFlags |= 0x10L;
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (account != null) {
                    // read account.trackingEnabled
                    accountTrackingEnabled = account.isTrackingEnabled();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Both adapters receive whatever account holds, including null, since this branch also
            // runs on the initial full rebind.
            ru.gs.sscclient.ui.settings.SettingsBindingAdaptersKt.setLastUpdate(this.mboundView4, account);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.settingsEnableNotifications, accountIsGhost);
            // The tracking setting row is shown only for a non-ghost account with tracking enabled.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.settingsTrackingSetting, accountIsGhost && accountTrackingEnabled);
        }
        // Listeners are attached only on a full rebind. They never need replacing, because each
        // one forwards to whichever view model is current at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            // Source 3, which calls chooseMapTileSettingClicked, is attached to mboundView6.
            // settingsChooseMapTile gets no listener in this method.
            this.mboundView6.setOnClickListener(mCallback13);
            this.settingsApplicationLog.setOnClickListener(mCallback18);
            this.settingsBackup.setOnClickListener(mCallback15);
            this.settingsCleanCache.setOnClickListener(mCallback14);
            this.settingsCompressQualityImages.setOnClickListener(mCallback20);
            this.settingsCompressSizeImages.setOnClickListener(mCallback19);
            // The switch gets mCallback11 as its checked-change listener and a null
            // inverse-binding listener, so toggling it only notifies the view model and writes
            // nothing back into a bound variable.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.settingsEnableNotifications, mCallback11, (androidx.databinding.InverseBindingListener)null);
            this.settingsTrackingLog.setOnClickListener(mCallback16);
            this.settingsTrackingSetting.setOnClickListener(mCallback17);
            this.settingsUpdateCatalogs.setOnClickListener(mCallback12);
            this.settingsVideoQuality.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ru.gs.sscclient.ui.settings.SettingsViewModel viewModel = mViewModel;



        // mViewModel is read once into a local, so each case checks and calls the same instance. A
        // click with no view model set is ignored, as is a source id with no case, such as 1.
        switch(sourceId) {
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onTrackingSettingsClicked();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onBackupDataBaseSettingClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.chooseMapTileSettingClicked();
                }
                break;
            }
            case 11: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onVideoQualitySettingClicked();
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCompressSizeImageSettingClicked();
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCompressQualityImageSettingClicked();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onTrackingLogSettingClicked();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCleanCacheSettingClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onUpdateCatalogsSettingClicked();
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onApplicationLogsSettingClicked();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        ru.gs.sscclient.ui.settings.SettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {



            // sourceId is not checked, since mCallback11 is the only checked-change listener.
            // callbackArg_1 is the switch's new checked state and is passed on unchanged, and a
            // null view model drops the toggle.
            viewModel.toggleEnableNotifications(callbackArg_1);
        }
    }
}
