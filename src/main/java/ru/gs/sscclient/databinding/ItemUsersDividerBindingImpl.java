/*
 * Applies a UserDivider and a MapUsersViewModelDelegate to the divider row, whose only bound view
 * is a SwitchMaterial at the root. Each setter sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes values to the
 * switch. A divider change updates the enabled state, checked state, text and divider text, while
 * the click handler depends on both variables. No observable fields are registered, so changes
 * made inside a UserDivider appear only after setDivider or invalidateAll.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate;
import ru.gs.sscclient.ui.base.map.users.UserDivider;

@SuppressWarnings("unchecked")
public class ItemUsersDividerBindingImpl extends ItemUsersDividerBinding {

    /**
     * Both tables are null because the layout has no included layouts and no extra views with ids,
     * so mapBindings finds only the root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.google.android.material.switchmaterial.SwitchMaterial mboundView0;

    public ItemUsersDividerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 gives an array with one slot, and slot 0 is the root switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemUsersDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange can
        // return false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[0];
        // Clears the view's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is not tied to any variable but lies inside both masks 0x5 and 0x7, so a full
            // invalidation reruns every adapter; plain assignment is enough because it already
            // covers the other bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; the lock matches the one the writers
            // take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 routes to setDivider and 81 to setViewModel; any other id returns false so the
        // caller learns the variable is not in this layout, and a value of the wrong type throws
        // ClassCastException.
        if (15 == variableId) {
            setDivider((UserDivider) variable);
        }
        else if (81 == variableId) {
            setViewModel((MapUsersViewModelDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDivider(@Nullable UserDivider Divider) {
        this.mDivider = Divider;
        synchronized(this) {
            // Bit 0x1 marks divider as changed; notifyPropertyChanged informs listeners of this
            // binding, then requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setViewModel(@Nullable MapUsersViewModelDelegate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks viewModel as changed, which only the click-handler mask 0x7 includes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is ever registered here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during this pass sets fresh bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean divideriIsChecked = false;
        java.lang.String divideriRuleLabel = null;
        ru.gs.sscclient.ui.base.map.users.UserDivider divider = mDivider;
        ru.gs.sscclient.ui.base.map.users.MapUsersViewModelDelegate viewModel = mViewModel;
        boolean dividerThumbIsDisable = false;
        ru.gs.sscclient.arch.remote.map.users.styles.Rule diviiderRule = null;

        // Mask 0x5 is divider (0x1) or full invalidation (0x4); a change to viewModel alone does
        // not re-read the divider.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null divider the values stay false, false and a null label.
            if (divider != null) {
                // read divider.thumbIsDisable
                dividerThumbIsDisable = divider.getThumbIsDisable();
                // read divider.isChecked
                divideriIsChecked = divider.isChecked();
                // read divider.rule
                diviiderRule = divider.getRule();
            }


            // The label stays null when there is no divider or the divider has no rule.
            if (diviiderRule != null) {
                // read divider.rule.label
                divideriRuleLabel = diviiderRule.getLabel();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // Example: after only setViewModel, dirtyFlags is 0x2, and 0x2 & 0x5 is 0, so this
            // block is skipped and only the click handler below is rebound.
            ru.gs.sscclient.utils.ViewBindingAdaptersKt.enabled(this.mboundView0, dividerThumbIsDisable);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView0, divideriIsChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, divideriRuleLabel);
            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.dividerText(this.mboundView0, divider);
        }
        // 0x7 covers all three bits because the click handler needs both divider and viewModel.
        if ((dirtyFlags & 0x7L) != 0) {

            ru.gs.sscclient.ui.base.map.users.MapUsersBindingAdaptersKt.dividerOnClick(this.mboundView0, divider, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): divider
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
