/*
 * Binds a bottom-sheet filter layout to a MapUsersViewModelDelegate plus ten string-valued
 * variables, and sends taps on its rows and buttons back to that view model. Setters and
 * observable callbacks only record bits in mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits and refreshes only the views whose inputs changed; each input's
 * bit is tested together with the view-model bit and the full-refresh bit. Thirteen view-model
 * observables are watched through registration slots 0 to 12, and each slot owns one dirty bit
 * from 0x1 to 0x1000. Twenty-one click listeners share one dispatch method keyed by source id,
 * which reads the current view model and string keys at tap time.
 */
package ru.gs.sscclient.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate;

/**
 * Acts as the layout's binding and also receives every click from the OnClickListener instances
 * built in the constructor. Each of those instances carries a source id from 1 to 21, and
 * _internalCallbackOnClick switches on that id.
 */
public class FragmentMapUsersFilterBottomSheetBindingImpl extends FragmentMapUsersFilterBottomSheetBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array. Slots
     * 37 to 58 come from this table; slots 0 to 36 are found by mapBindings from the views that
     * have binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty-two entries fill slots 37 to 58. Together with slots 0 to 36 that gives the 59
        // slots the public constructor asks mapBindings for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guide_header_height, 37);
        sViewsWithIds.put(R.id.open_filter_area, 38);
        sViewsWithIds.put(R.id.sheet_header_shadow, 39);
        sViewsWithIds.put(R.id.viewSwitcher, 40);
        sViewsWithIds.put(R.id.textView11, 41);
        sViewsWithIds.put(R.id.allow_to_me_text_view, 42);
        sViewsWithIds.put(R.id.with_monitoring_text_view, 43);
        sViewsWithIds.put(R.id.crew_my_org_text_view, 44);
        sViewsWithIds.put(R.id.textView14, 45);
        sViewsWithIds.put(R.id.textView15, 46);
        sViewsWithIds.put(R.id.label, 47);
        sViewsWithIds.put(R.id.main_org, 48);
        sViewsWithIds.put(R.id.consist_in_org, 49);
        sViewsWithIds.put(R.id.role_in_system, 50);
        sViewsWithIds.put(R.id.user_name, 51);
        sViewsWithIds.put(R.id.user_login, 52);
        sViewsWithIds.put(R.id.user_id, 53);
        sViewsWithIds.put(R.id.have_monitoring_text_view, 54);
        sViewsWithIds.put(R.id.accept_filter, 55);
        sViewsWithIds.put(R.id.cancel_button, 56);
        sViewsWithIds.put(R.id.back_button, 57);
        sViewsWithIds.put(R.id.searchView, 58);
    }
    // views
    @NonNull
    private final ConstraintLayout boundView1;
    /**
     * Each boundViewN field holds the view from bindings slot N that the superclass does not
     * expose; for example, boundView35 is the ProgressBar read from bindings[35]. They are
     * assigned once in the private constructor and only read afterwards.
     */
    @NonNull
    private final ConstraintLayout boundView10;
    @NonNull
    private final android.widget.ImageButton boundView12;
    @NonNull
    private final ConstraintLayout boundView13;
    @NonNull
    private final ConstraintLayout boundView16;
    @NonNull
    private final ConstraintLayout boundView19;
    @NonNull
    private final ConstraintLayout boundView22;
    @NonNull
    private final ConstraintLayout boundView25;
    @NonNull
    private final ConstraintLayout boundView28;
    @NonNull
    private final ConstraintLayout boundView3;
    @NonNull
    private final ConstraintLayout boundView31;
    /**
     * Progress indicator; executeBindings passes it the negated filterListIsReady value through
     * goneUnless.
     */
    @NonNull
    private final ProgressBar boundView35;
    /**
     * Text view that receives the raw filterListIsEmpty value, while mapFilterList receives its
     * negation, so the two always get opposite flags.
     */
    @NonNull
    private final TextView boundView36;
    /**
     * Row whose visibility comes from AppAccount.get().isGod(), which is evaluated only in the
     * full-refresh block of executeBindings.
     */
    @NonNull
    private final ConstraintLayout boundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback67;
    /**
     * Each clickCallbackNN wraps source id NN minus 53: clickCallback55 dispatches case 2 and
     * clickCallback74 dispatches case 21. They are final, built once in the private constructor
     * and attached to views only in the full-refresh block.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback55;
    /**
     * Source id 17, attached to userLoginImageButton, clears the selection keyed by mUserLogins.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback70;
    /**
     * Source id 3, attached to boundView5, the row whose visibility depends on the account check.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback56;
    /**
     * Source id 15, attached to userNameImageButton, clears the selection keyed by mUserNames.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback68;
    /**
     * Source id 18, attached to boundView28, opens the filter keyed by mUserIds.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback71;
    /**
     * Source id 12, attached to boundView19, opens the filter keyed by mRoleInOrganization.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback65;
    /**
     * Source id 11, attached to consistInOrgImageButton, clears the selection keyed by
     * mConsistsInOrganization.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback64;
    /**
     * Source id 1, attached to boundView1, the first of three fixed preset filters that take no
     * string key.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback54;
    /**
     * Source id 13, attached to roleInSystemImageButton, clears the selection keyed by
     * mRoleInOrganization.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback66;
    /**
     * Source id 6, attached to boundView10, opens the filter keyed by mHaveTag.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback59;
    /**
     * Source id 21, attached to haveMonitoringImageButton, clears the selection keyed by
     * mHaveMonitoring.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback74;
    /**
     * Source id 9, attached to imageButton3, clears the selection keyed by mMainOrganization.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback62;
    /**
     * Source id 10, attached to boundView16, opens the filter keyed by mConsistsInOrganization.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback63;
    /**
     * Source id 16, attached to boundView25, opens the filter keyed by mUserLogins.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback69;
    /**
     * Source id 4, attached to typeOfUserBtn, opens the filter keyed by mUserType.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback57;
    /**
     * Source id 19, attached to userIdImageButton, clears the selection keyed by mUserIds.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback72;
    /**
     * Source id 7, attached to boundView12, clears the selection keyed by mHaveTag.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback60;
    /**
     * Source id 5, attached to imageButton2, clears the selection keyed by mUserType.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback58;
    /**
     * Source id 8, attached to boundView13, opens the filter keyed by mMainOrganization.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback61;
    /**
     * Source id 20, attached to boundView31, opens the filter keyed by mHaveMonitoring. The
     * mDirtyFlags field below starts as all ones until invalidateAll narrows it.
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback73;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry point. mapBindings walks the root view tree into a 59-element array, filling
     * slots from the views with binding expressions and from sViewsWithIds, before the private
     * constructor casts each slot.
     */
    public FragmentMapUsersFilterBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 13 as the count of locally observed fields, which matches registration slots 0 to 12
     * and the cases in onFieldChange. Each cast must match the view type found at that slot, or a
     * ClassCastException ends construction.
     */
    private FragmentMapUsersFilterBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (android.widget.Button) bindings[55]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[57]
            , (android.widget.Button) bindings[56]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.TextView) bindings[44]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.SearchView) bindings[58]
            , (android.view.View) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.TextView) bindings[52]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.TextView) bindings[51]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ViewSwitcher) bindings[40]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[43]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views, so the tag
        // property is free for other code afterwards.
        this.allowToMeAppliedTextView.setTag(null);
        this.appliedTextView.setTag(null);
        this.consistInOrgImageButton.setTag(null);
        this.haveMonitoringImageButton.setTag(null);
        this.haveMonitoringYesNo.setTag(null);
        this.imageButton2.setTag(null);
        this.imageButton3.setTag(null);
        this.labelsList.setTag(null);
        this.layersSheet.setTag(null);
        this.mainOrgList.setTag(null);
        this.mapFilterList.setTag(null);
        // Views with binding work but no superclass field are pulled from their matching slot and
        // kept privately, with their tags cleared the same way.
        this.boundView1 = (ConstraintLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView10 = (ConstraintLayout) bindings[10];
        this.boundView10.setTag(null);
        this.boundView12 = (android.widget.ImageButton) bindings[12];
        this.boundView12.setTag(null);
        this.boundView13 = (ConstraintLayout) bindings[13];
        this.boundView13.setTag(null);
        this.boundView16 = (ConstraintLayout) bindings[16];
        this.boundView16.setTag(null);
        this.boundView19 = (ConstraintLayout) bindings[19];
        this.boundView19.setTag(null);
        this.boundView22 = (ConstraintLayout) bindings[22];
        this.boundView22.setTag(null);
        this.boundView25 = (ConstraintLayout) bindings[25];
        this.boundView25.setTag(null);
        this.boundView28 = (ConstraintLayout) bindings[28];
        this.boundView28.setTag(null);
        this.boundView3 = (ConstraintLayout) bindings[3];
        this.boundView3.setTag(null);
        this.boundView31 = (ConstraintLayout) bindings[31];
        this.boundView31.setTag(null);
        this.boundView35 = (android.widget.ProgressBar) bindings[35];
        this.boundView35.setTag(null);
        this.boundView36 = (android.widget.TextView) bindings[36];
        this.boundView36.setTag(null);
        this.boundView5 = (ConstraintLayout) bindings[5];
        this.boundView5.setTag(null);
        this.orgList.setTag(null);
        this.roleInSystemImageButton.setTag(null);
        this.rolesList.setTag(null);
        this.textView16.setTag(null);
        this.typeOfUserBtn.setTag(null);
        this.userIdImageButton.setTag(null);
        this.userLoginImageButton.setTag(null);
        this.userNameImageButton.setTag(null);
        this.userNameList.setTag(null);
        this.usersIdList.setTag(null);
        this.usersLoginList.setTag(null);
        this.withMonitoringAppliedTextView.setTag(null);
        // Links this binding to the root view so that looking up the binding from that view later
        // returns this instance.
        setRootTag(root);
        // listeners
        clickCallback67 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 14);
        clickCallback55 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 2);
        clickCallback70 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 17);
        clickCallback56 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 3);
        clickCallback68 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 15);
        clickCallback71 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 18);
        clickCallback65 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 12);
        clickCallback64 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 11);
        clickCallback54 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        clickCallback66 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 13);
        clickCallback59 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 6);
        clickCallback74 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 21);
        clickCallback62 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 9);
        clickCallback63 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 10);
        clickCallback69 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 16);
        clickCallback57 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 4);
        clickCallback72 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 19);
        clickCallback60 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 7);
        clickCallback58 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 5);
        clickCallback61 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 8);
        clickCallback73 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 20);
        // Runs last, after all listener fields are assigned, so the first full bind never attaches
        // a null listener. It also replaces the all-ones starting value of mDirtyFlags with the
        // single full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800000L;
        }
        // requestRebind schedules a pass instead of running it inline, so several setters called
        // in a row are usually handled by one executeBindings call.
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
        if (7 == variableId) {
            setConsistsInOrganization((String) variable);
        }
        else if (70 == variableId) {
            setUserIds((String) variable);
        }
        else if (52 == variableId) {
            setRoleInOrganization((String) variable);
        }
        else if (20 == variableId) {
            setHaveTag((String) variable);
        }
        else if (74 == variableId) {
            setUserLogins((String) variable);
        }
        else if (44 == variableId) {
            setMainOrganization((String) variable);
        }
        else if (19 == variableId) {
            setHaveMonitoring((String) variable);
        }
        else if (75 == variableId) {
            setUserNames((String) variable);
        }
        else if (78 == variableId) {
            setUserType((String) variable);
        }
        else if (81 == variableId) {
            setViewModel((MapUsersViewModelDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConsistsInOrganization(@Nullable String ConsistsInOrganization) {
        this.mConsistsInOrganization = ConsistsInOrganization;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setUserIds(@Nullable String UserIds) {
        this.mUserIds = UserIds;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setRoleInOrganization(@Nullable String RoleInOrganization) {
        this.mRoleInOrganization = RoleInOrganization;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setHaveTag(@Nullable String HaveTag) {
        this.mHaveTag = HaveTag;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setUserLogins(@Nullable String UserLogins) {
        this.mUserLogins = UserLogins;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setMainOrganization(@Nullable String MainOrganization) {
        this.mMainOrganization = MainOrganization;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setHaveMonitoring(@Nullable String HaveMonitoring) {
        this.mHaveMonitoring = HaveMonitoring;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setUserNames(@Nullable String UserNames) {
        this.mUserNames = UserNames;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setUserType(@Nullable String UserType) {
        this.mUserType = UserType;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MapUsersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterListIsReady((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelFilterList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 2 :
                return onChangeViewModelUserIdsList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 3 :
                return onChangeViewModelConsistsOrganizationList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 4 :
                return onChangeViewModelFilterVariant((androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.FilterVariant>) object, fieldId);
            case 5 :
                return onChangeViewModelFilterListIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelTagsList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 7 :
                return onChangeViewModelUserTypesList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 8 :
                return onChangeViewModelHaveMonitoringList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 9 :
                return onChangeViewModelOrganizationRolesList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 10 :
                return onChangeViewModelUserNamesList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 11 :
                return onChangeViewModelMainOrganizationList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
            case 12 :
                return onChangeViewModelUserLoginsList((androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-value change that ObservableBoolean and LiveData listeners report.
     * It sets bit 0x1, which later selects the filterListIsReady read and the boundView35 update.
     * Any other field id returns false and schedules nothing.
     */
    private boolean onChangeViewModelFilterListIsReady(androidx.databinding.ObservableBoolean ViewModelFilterListIsReady, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1: a whole-value change sets bit 0x2, which selects both the filterList read and the
     * setFilterList call.
     */
    private boolean onChangeViewModelFilterList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelFilterList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2: sets 0x4, the bit that refreshes userIdButton visibility and usersIdList.
     */
    private boolean onChangeViewModelUserIdsList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelUserIdsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3: sets 0x8, the bit that refreshes consistInOrgImageButton and orgList.
     */
    private boolean onChangeViewModelConsistsOrganizationList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelConsistsOrganizationList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4: sets 0x10, the only bit besides the view-model and full-refresh bits that recomputes
     * the three applied-variant flags.
     */
    private boolean onChangeViewModelFilterVariant(androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.FilterVariant> ViewModelFilterVariant, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5: sets 0x20, which drives both mapFilterList and boundView36.
     */
    private boolean onChangeViewModelFilterListIsEmpty(androidx.databinding.ObservableBoolean ViewModelFilterListIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6: sets 0x40 for labelsList and boundView12.
     */
    private boolean onChangeViewModelTagsList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelTagsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7: sets 0x80 for imageButton2 and textView16.
     */
    private boolean onChangeViewModelUserTypesList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelUserTypesList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8: sets 0x100 for haveMonitoringImageButton and haveMonitoringYesNo.
     */
    private boolean onChangeViewModelHaveMonitoringList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelHaveMonitoringList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9: sets 0x200 for roleInSystemImageButton and rolesList.
     */
    private boolean onChangeViewModelOrganizationRolesList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelOrganizationRolesList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10: sets 0x400 for userNameImageButton and userNameList.
     */
    private boolean onChangeViewModelUserNamesList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelUserNamesList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11: sets 0x800 for imageButton3 and mainOrgList.
     */
    private boolean onChangeViewModelMainOrganizationList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelMainOrganizationList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12: sets 0x1000 for userLoginImageButton and usersLoginList.
     */
    private boolean onChangeViewModelUserLoginsList(androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> ViewModelUserLoginsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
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
        // Fields are copied to locals once, so the whole pass works from one snapshot even if a
        // setter runs on another thread meanwhile.
        java.lang.String consistsInOrganization = mConsistsInOrganization;
        java.lang.String userIds = mUserIds;
        java.lang.String roleInOrganization = mRoleInOrganization;
        java.lang.String haveTag = mHaveTag;
        java.lang.String userLogins = mUserLogins;
        java.lang.String mainOrganization = mMainOrganization;
        java.lang.String haveMonitoring = mHaveMonitoring;
        java.lang.String userNames = mUserNames;
        java.lang.String userType = mUserType;
        ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
        // These defaults matter: with no view model every list stays null and every flag false,
        // which makes the negated flags computed below true.
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelFilterListGetValue = null;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelUserIdsListGetValue = null;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelConsistsOrganizationListGetValue = null;
        ru.gs.sscclient.ui.base.map.users.FilterVariant viewModelFilterVariantGetValue = null;
        boolean viewModelFilterVariantAllowToMeInt0 = false;
        androidx.lifecycle.LiveData<ru.gs.sscclient.ui.base.map.users.FilterVariant> viewModelFilterVariant = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFilterListIsEmpty = false;
        androidx.databinding.ObservableBoolean viewModelFilterListIsEmpty = null;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelTagsListGetValue = null;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelUserTypesListGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelFilterList = null;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelHaveMonitoringListGetValue = null;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelOrganizationRolesListGetValue = null;
        boolean viewModelFilterListIsEmptyGet = false;
        androidx.databinding.ObservableBoolean viewModelFilterListIsReady = null;
        boolean viewModelFilterListIsReadyGet = false;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelUserNamesListGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelUserNamesList = null;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelMainOrganizationListGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelOrganizationRolesList = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelConsistsOrganizationList = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelTagsList = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelHaveMonitoringList = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelUserTypesList = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelUserLoginsList = null;
        java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem> viewModelUserLoginsListGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelMainOrganizationList = null;
        androidx.lifecycle.LiveData<java.util.List<ru.gs.sscclient.ui.base.map.users.filter.FilterDataItem>> viewModelUserIdsList = null;
        boolean viewModelFilterVariantGetValueWithMonitoringInt2 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFilterListIsReady = false;
        boolean viewModelFilterVariantGetValueCrewOfMyOrgInt1 = false;

        // 0xc01fff is the union of bits 0x1 to 0x1000 with the view-model and full-refresh bits.
        // When none of them is set, no observable needs rereading and the whole read section is
        // skipped.
        if ((dirtyFlags & 0xc01fffL) != 0) {


            // Example: if only filterListIsReady changed, dirtyFlags is 0x1. Then 0x1 & 0xc00001
            // is nonzero and this block runs, while 0x1 & 0xc00002 is zero and filterList is left
            // alone.
            if ((dirtyFlags & 0xc00001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterListIsReady
                        viewModelFilterListIsReady = viewModel.getFilterListIsReady();
                    }
                    // Registering even a null value is needed: it drops the listener on a previous
                    // view model's flag. A non-null value routes its later changes to
                    // onFieldChange slot 0.
                    updateRegistration(0, viewModelFilterListIsReady);


                    // With no flag object the read stays false. The negation then yields true, so
                    // boundView35 receives true.
                    if (viewModelFilterListIsReady != null) {
                        // read viewModel.filterListIsReady.get()
                        viewModelFilterListIsReadyGet = viewModelFilterListIsReady.get();
                    }
                    // read !viewModel.filterListIsReady.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFilterListIsReady = !viewModelFilterListIsReadyGet;
            }
            if ((dirtyFlags & 0xc00002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterList
                        viewModelFilterList = viewModel.getFilterList();
                    }
                    // Slot 1 links later filterList changes to bit 0x2; passing null removes the
                    // old link after a view-model swap.
                    updateLiveDataRegistration(1, viewModelFilterList);


                    // getValue gives the current value only. A LiveData that holds no value yet
                    // returns null, and that null reaches setFilterList unchanged.
                    if (viewModelFilterList != null) {
                        // read viewModel.filterList.getValue()
                        viewModelFilterListGetValue = viewModelFilterList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc00004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userIdsList
                        viewModelUserIdsList = viewModel.getUserIdsList();
                    }
                    // Slot 2; the same read-then-register pattern repeats for each list below,
                    // with the slot number matching the onFieldChange case.
                    updateLiveDataRegistration(2, viewModelUserIdsList);


                    if (viewModelUserIdsList != null) {
                        // read viewModel.userIdsList.getValue()
                        viewModelUserIdsListGetValue = viewModelUserIdsList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc00008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.consistsOrganizationList
                        viewModelConsistsOrganizationList = viewModel.getConsistsOrganizationList();
                    }
                    // Slot 3; the value read here feeds both consistInOrgImageButton and orgList
                    // later.
                    updateLiveDataRegistration(3, viewModelConsistsOrganizationList);


                    if (viewModelConsistsOrganizationList != null) {
                        // read viewModel.consistsOrganizationList.getValue()
                        viewModelConsistsOrganizationListGetValue = viewModelConsistsOrganizationList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc00010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterVariant
                        viewModelFilterVariant = viewModel.getFilterVariant();
                    }
                    // Slot 4, the single LiveData that holds the active preset variant.
                    updateLiveDataRegistration(4, viewModelFilterVariant);


                    // All three comparisons below use this one read. At most one of them can be
                    // true, and a null value makes all three false.
                    if (viewModelFilterVariant != null) {
                        // read viewModel.filterVariant.getValue()
                        viewModelFilterVariantGetValue = viewModelFilterVariant.getValue();
                    }


                    // read viewModel.filterVariant.getValue() == FilterVariant.ALLOW_TO_ME
                    viewModelFilterVariantAllowToMeInt0 = (viewModelFilterVariantGetValue == ru.gs.sscclient.ui.base.map.users.FilterVariant.ALLOW_TO_ME);

                    // read viewModel.filterVariant.getValue() == FilterVariant.WITH_MONITORING
                    viewModelFilterVariantGetValueWithMonitoringInt2 = (viewModelFilterVariantGetValue == ru.gs.sscclient.ui.base.map.users.FilterVariant.WITH_MONITORING);


                    // read viewModel.filterVariant.getValue() == FilterVariant.CREW_OF_MY_ORG
                    viewModelFilterVariantGetValueCrewOfMyOrgInt1 = (viewModelFilterVariantGetValue == ru.gs.sscclient.ui.base.map.users.FilterVariant.CREW_OF_MY_ORG);
            }
            // filterListIsEmpty drives two views with opposite flags: a true read gives
            // mapFilterList false and boundView36 true.
            if ((dirtyFlags & 0xc00020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterListIsEmpty
                        viewModelFilterListIsEmpty = viewModel.getFilterListIsEmpty();
                    }
                    updateRegistration(5, viewModelFilterListIsEmpty);


                    // Without a flag object both the raw read and the view-model-missing case
                    // leave false, so mapFilterList gets true and boundView36 gets false.
                    if (viewModelFilterListIsEmpty != null) {
                        // read viewModel.filterListIsEmpty.get()
                        viewModelFilterListIsEmptyGet = viewModelFilterListIsEmpty.get();
                    }
                    // read !viewModel.filterListIsEmpty.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFilterListIsEmpty = !viewModelFilterListIsEmptyGet;
            }
            if ((dirtyFlags & 0xc00040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tagsList
                        viewModelTagsList = viewModel.getTagsList();
                    }
                    // Slot 6; the tags list is the only one whose clear button is a bound-only
                    // view, boundView12.
                    updateLiveDataRegistration(6, viewModelTagsList);


                    if (viewModelTagsList != null) {
                        // read viewModel.tagsList.getValue()
                        viewModelTagsListGetValue = viewModelTagsList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc00080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userTypesList
                        viewModelUserTypesList = viewModel.getUserTypesList();
                    }
                    // Slot 7 holds the selected user types.
                    updateLiveDataRegistration(7, viewModelUserTypesList);


                    if (viewModelUserTypesList != null) {
                        // read viewModel.userTypesList.getValue()
                        viewModelUserTypesListGetValue = viewModelUserTypesList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc00100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.haveMonitoringList
                        viewModelHaveMonitoringList = viewModel.getHaveMonitoringList();
                    }
                    // Slot 8 holds the selection for the monitoring filter.
                    updateLiveDataRegistration(8, viewModelHaveMonitoringList);


                    if (viewModelHaveMonitoringList != null) {
                        // read viewModel.haveMonitoringList.getValue()
                        viewModelHaveMonitoringListGetValue = viewModelHaveMonitoringList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc00200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.organizationRolesList
                        viewModelOrganizationRolesList = viewModel.getOrganizationRolesList();
                    }
                    // Slot 9 holds the selected organization roles.
                    updateLiveDataRegistration(9, viewModelOrganizationRolesList);


                    if (viewModelOrganizationRolesList != null) {
                        // read viewModel.organizationRolesList.getValue()
                        viewModelOrganizationRolesListGetValue = viewModelOrganizationRolesList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc00400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userNamesList
                        viewModelUserNamesList = viewModel.getUserNamesList();
                    }
                    // Slot 10 holds the selected user names.
                    updateLiveDataRegistration(10, viewModelUserNamesList);


                    if (viewModelUserNamesList != null) {
                        // read viewModel.userNamesList.getValue()
                        viewModelUserNamesListGetValue = viewModelUserNamesList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc00800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainOrganizationList
                        viewModelMainOrganizationList = viewModel.getMainOrganizationList();
                    }
                    // Slot 11 holds the selected main organizations.
                    updateLiveDataRegistration(11, viewModelMainOrganizationList);


                    if (viewModelMainOrganizationList != null) {
                        // read viewModel.mainOrganizationList.getValue()
                        viewModelMainOrganizationListGetValue = viewModelMainOrganizationList.getValue();
                    }
            }
            if ((dirtyFlags & 0xc01000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userLoginsList
                        viewModelUserLoginsList = viewModel.getUserLoginsList();
                    }
                    // Slot 12 holds the selected user logins.
                    updateLiveDataRegistration(12, viewModelUserLoginsList);


                    if (viewModelUserLoginsList != null) {
                        // read viewModel.userLoginsList.getValue()
                        viewModelUserLoginsListGetValue = viewModelUserLoginsList.getValue();
                    }
            }
        }
        // Runs only for the filterVariant, view-model or full-refresh bits. Switching from
        // ALLOW_TO_ME to WITH_MONITORING hands false to allowToMeAppliedTextView, false to
        // appliedTextView and true to withMonitoringAppliedTextView.
        if ((dirtyFlags & 0xc00010L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.allowToMeAppliedTextView, viewModelFilterVariantAllowToMeInt0);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.appliedTextView, viewModelFilterVariantGetValueCrewOfMyOrgInt1);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.withMonitoringAppliedTextView, viewModelFilterVariantGetValueWithMonitoringInt2);
        }
        // Each selection list feeds two views from one value: the clear button through
        // goneUnlessListEmpty, and the text beside it through selectedList.
        if ((dirtyFlags & 0xc00008L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.consistInOrgImageButton, viewModelConsistsOrganizationListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.orgList, viewModelConsistsOrganizationListGetValue);
        }
        // Tests only 0x800000. The listeners are final, so attaching them once per full refresh is
        // enough, and a view-model change alone does not rerun this block.
        if ((dirtyFlags & 0x800000L) != 0) {

            this.consistInOrgImageButton.setOnClickListener(this.clickCallback64);
            this.haveMonitoringImageButton.setOnClickListener(this.clickCallback74);
            this.imageButton2.setOnClickListener(this.clickCallback58);
            this.imageButton3.setOnClickListener(this.clickCallback62);
            this.boundView1.setOnClickListener(this.clickCallback54);
            this.boundView10.setOnClickListener(this.clickCallback59);
            this.boundView12.setOnClickListener(this.clickCallback60);
            this.boundView13.setOnClickListener(this.clickCallback61);
            this.boundView16.setOnClickListener(this.clickCallback63);
            this.boundView19.setOnClickListener(this.clickCallback65);
            this.boundView22.setOnClickListener(this.clickCallback67);
            this.boundView25.setOnClickListener(this.clickCallback69);
            this.boundView28.setOnClickListener(this.clickCallback71);
            this.boundView3.setOnClickListener(this.clickCallback55);
            this.boundView31.setOnClickListener(this.clickCallback73);
            // The account check is outside every view-model mask, so a later change in AppAccount
            // is not reflected until invalidateAll runs again.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.boundView5, !AppAccount.get().isGod());
            // Attached after the visibility call; the listener stays on the view even while it is
            // hidden.
            this.boundView5.setOnClickListener(this.clickCallback56);
            this.roleInSystemImageButton.setOnClickListener(this.clickCallback66);
            this.typeOfUserBtn.setOnClickListener(this.clickCallback57);
            this.userIdImageButton.setOnClickListener(this.clickCallback72);
            this.userLoginImageButton.setOnClickListener(this.clickCallback70);
            this.userNameImageButton.setOnClickListener(this.clickCallback68);
        }
        // Bit 0x1000 or a view-model or full refresh updates the login clear button and
        // usersLoginList together.
        if ((dirtyFlags & 0xc01000L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.userLoginImageButton, viewModelUserLoginsListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.usersLoginList, viewModelUserLoginsListGetValue);
        }
        // Bit 0x100 updates the monitoring clear button and haveMonitoringYesNo.
        if ((dirtyFlags & 0xc00100L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.haveMonitoringImageButton, viewModelHaveMonitoringListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.haveMonitoringYesNo, viewModelHaveMonitoringListGetValue);
        }
        // Bit 0x80 updates imageButton2 and textView16 from the user-types list.
        if ((dirtyFlags & 0xc00080L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.imageButton2, viewModelUserTypesListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.textView16, viewModelUserTypesListGetValue);
        }
        // Bit 0x800 updates imageButton3 and mainOrgList from the main-organization list.
        if ((dirtyFlags & 0xc00800L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.imageButton3, viewModelMainOrganizationListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.mainOrgList, viewModelMainOrganizationListGetValue);
        }
        // Bit 0x40: here selectedList is called before goneUnlessListEmpty, the reverse of the
        // other pairs; the two calls touch different views.
        if ((dirtyFlags & 0xc00040L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.labelsList, viewModelTagsListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.boundView12, viewModelTagsListGetValue);
        }
        // Both calls share one flag read, so mapFilterList and boundView36 cannot drift apart
        // within a pass.
        if ((dirtyFlags & 0xc00020L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.mapFilterList, androidxDatabindingViewDataBindingSafeUnboxViewModelFilterListIsEmpty);
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.boundView36, viewModelFilterListIsEmptyGet);
        }
        // setFilterList also receives the view model. Its mask still covers a view-model swap
        // through 0x400000 inside 0xc00002, so the list is rebuilt with the new instance.
        if ((dirtyFlags & 0xc00002L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.setFilterList(this.mapFilterList, viewModel, viewModelFilterListGetValue);
        }
        // boundView35 gets the negated ready flag: true before the list is ready and false after.
        if ((dirtyFlags & 0xc00001L) != 0) {

            ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.boundView35, androidxDatabindingViewDataBindingSafeUnboxViewModelFilterListIsReady);
        }
        // Bit 0x200 updates the role clear button and rolesList.
        if ((dirtyFlags & 0xc00200L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.roleInSystemImageButton, viewModelOrganizationRolesListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.rolesList, viewModelOrganizationRolesListGetValue);
        }
        // Bit 0x4 updates the user-id clear button and usersIdList.
        if ((dirtyFlags & 0xc00004L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.userIdImageButton, viewModelUserIdsListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.usersIdList, viewModelUserIdsListGetValue);
        }
        // Bit 0x400 updates the user-name clear button and userNameList; this is the last pair,
        // and after it every set bit has been applied.
        if ((dirtyFlags & 0xc00400L) != 0) {

            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.goneUnlessListEmpty(this.userNameImageButton, viewModelUserNamesListGetValue);
            ru.gs.sscclient.ui.base.map.users.filter.FilterDataBindingAdaptersKt.selectedList(this.userNameList, viewModelUserNamesListGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model and any string key are read at tap time, not taken from the last bind, so
        // a setter called before the next pass already affects clicks. Every case skips its call
        // when no view model is set, so taps before setViewModel do nothing. Open cases are the
        // even ids 4 to 20, and each next odd id clears the same key.
        switch(sourceId) {
            // From boundView1 through clickCallback54; takes no string key.
            case 1: {
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAllowToMeFilterPressed();
                }
                break;
            }
            // From boundView3 through clickCallback55; selects the monitoring preset without a
            // key.
            case 2: {
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onWithMonitoringFilterSelected();
                }
                break;
            }
            // From boundView5 through clickCallback56; that row may be hidden by the account check
            // but keeps this listener.
            case 3: {
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCrewMyOrganizationFilterPressed();
                }
                break;
            }
            // From typeOfUserBtn; passes mUserType to openFilterByType, and a null key is passed
            // through as is.
            case 4: {
                // mUserType
                java.lang.String mUserType = this.mUserType;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mUserType);
                }
                break;
            }
            // From imageButton2; clears the same mUserType key that case 4 opens.
            case 5: {
                // mUserType
                java.lang.String mUserType = this.mUserType;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mUserType);
                }
                break;
            }
            // From boundView10; opens the filter keyed by mHaveTag.
            case 6: {
                // mHaveTag
                java.lang.String mHaveTag = this.mHaveTag;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mHaveTag);
                }
                break;
            }
            // From boundView12, whose visibility follows the tags list; clears the mHaveTag key.
            case 7: {
                // mHaveTag
                java.lang.String mHaveTag = this.mHaveTag;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mHaveTag);
                }
                break;
            }
            // From boundView13; opens the mMainOrganization filter.
            case 8: {
                // mMainOrganization
                java.lang.String mMainOrganization = this.mMainOrganization;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mMainOrganization);
                }
                break;
            }
            // From imageButton3; clears the mMainOrganization key.
            case 9: {
                // mMainOrganization
                java.lang.String mMainOrganization = this.mMainOrganization;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mMainOrganization);
                }
                break;
            }
            // From boundView16; opens the mConsistsInOrganization filter.
            case 10: {
                // mConsistsInOrganization
                java.lang.String mConsistsInOrganization = this.mConsistsInOrganization;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mConsistsInOrganization);
                }
                break;
            }
            // From consistInOrgImageButton; clears the mConsistsInOrganization key.
            case 11: {
                // mConsistsInOrganization
                java.lang.String mConsistsInOrganization = this.mConsistsInOrganization;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mConsistsInOrganization);
                }
                break;
            }
            // From boundView19; opens the mRoleInOrganization filter.
            case 12: {
                // mRoleInOrganization
                java.lang.String mRoleInOrganization = this.mRoleInOrganization;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mRoleInOrganization);
                }
                break;
            }
            // From roleInSystemImageButton; clears the mRoleInOrganization key.
            case 13: {
                // mRoleInOrganization
                java.lang.String mRoleInOrganization = this.mRoleInOrganization;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mRoleInOrganization);
                }
                break;
            }
            // From boundView22; opens the mUserNames filter.
            case 14: {
                // mUserNames
                java.lang.String mUserNames = this.mUserNames;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mUserNames);
                }
                break;
            }
            // From userNameImageButton; clears the mUserNames key.
            case 15: {
                // mUserNames
                java.lang.String mUserNames = this.mUserNames;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mUserNames);
                }
                break;
            }
            // From boundView25; here the view model is read before the key, which changes nothing
            // because both are plain field reads.
            case 16: {
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // mUserLogins
                java.lang.String mUserLogins = this.mUserLogins;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mUserLogins);
                }
                break;
            }
            // From userLoginImageButton; clears the mUserLogins key.
            case 17: {
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // mUserLogins
                java.lang.String mUserLogins = this.mUserLogins;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mUserLogins);
                }
                break;
            }
            // From boundView28; opens the mUserIds filter.
            case 18: {
                // mUserIds
                java.lang.String mUserIds = this.mUserIds;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mUserIds);
                }
                break;
            }
            // From userIdImageButton; clears the mUserIds key.
            case 19: {
                // mUserIds
                java.lang.String mUserIds = this.mUserIds;
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;




                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mUserIds);
                }
                break;
            }
            // From boundView31; opens the mHaveMonitoring filter.
            case 20: {
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // mHaveMonitoring
                java.lang.String mHaveMonitoring = this.mHaveMonitoring;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openFilterByType(mHaveMonitoring);
                }
                break;
            }
            // From haveMonitoringImageButton; clears the mHaveMonitoring key. Any source id
            // outside 1 to 21 matches no case and is ignored.
            case 21: {
                // viewModel
                ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
                // mHaveMonitoring
                java.lang.String mHaveMonitoring = this.mHaveMonitoring;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clearSelectedFilter(mHaveMonitoring);
                }
                break;
            }
        }
    }
}
