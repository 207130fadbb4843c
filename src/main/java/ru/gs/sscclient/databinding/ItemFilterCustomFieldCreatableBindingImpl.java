/*
 * Binds one row of the custom-field filter editor. The row's filter entry and field metadata go to
 * eight field-specific adapters: checkbox, condition spinner, list spinner, and decimal, number,
 * string, phone and date inputs. The delete button forwards clicks to the view model. Setters
 * record a bit in mDirtyFlags and request a rebind, and executeBindings later takes and clears
 * those bits under the object lock and reruns only the work they select. The view model is never
 * pushed into views; it is read from mViewModel when delete is clicked.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

/**
 * The binding is its own click target: the delete button's listener calls back into
 * _internalCallbackOnClick with the source id given when the listener is created.
 */
public class ItemFilterCustomFieldCreatableBindingImpl extends ItemFilterCustomFieldCreatableBinding implements ru.gs.sscclient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // custom_field_spinner has an id but no binding expression, so it lands in slot 10 of the
        // bindings array, and it is the only mapped view whose tag the constructor does not clear.
        sViewsWithIds.put(R.id.custom_field_spinner, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // delete button click callback
    private final android.view.View.OnClickListener mCallback121;

    public ItemFilterCustomFieldCreatableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array: slots 0 to 9 come from the views' binding tags and
        // slot 10 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemFilterCustomFieldCreatableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional, so each slot index must match both the view type and the
        // parent constructor's parameter order. The 0 is the count of observable local fields,
        // which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[7]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[8]
            );
        // Clearing the tags the layout left on these views frees them for ordinary use, while
        // setRootTag attaches this binding to the root.
        this.checkBoxValue.setTag(null);
        this.conditionSpinner.setTag(null);
        this.decimalEditText.setTag(null);
        this.deleteBtn.setTag(null);
        this.listSpinner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.numberEditText.setTag(null);
        this.stringEditText.setTag(null);
        this.telephoneEditText.setTag(null);
        this.updateDateFromSort.setTag(null);
        setRootTag(root);
        // listeners
        mCallback121 = new ru.gs.sscclient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation sets only bit 0x8. That bit lies inside mask 0xb, so all eight
                // adapters rerun, and it is the only bit that reattaches the delete listener.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, telling the caller this layout has no such variable. The
        // accepted ids are the ones the setters pass to notifyPropertyChanged.
        boolean variableSet = true;
        if (9 == variableId) {
            setCustomFieldFilterable((ru.gs.sscclient.ui.tasks.filter.choosecustomfields.CustomFieldFilterable) variable);
        }
        else if (10 == variableId) {
            setCustomFieldMeta((ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta) variable);
        }
        else if (81 == variableId) {
            setViewModel((ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomFieldFilterable(@Nullable ru.gs.sscclient.ui.tasks.filter.choosecustomfields.CustomFieldFilterable CustomFieldFilterable) {
        // Each setter runs in the same order: store the value, set its bit under the lock, notify
        // observers, then request a rebind, so the next pass sees the new value.
        this.mCustomFieldFilterable = CustomFieldFilterable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setCustomFieldMeta(@Nullable ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta CustomFieldMeta) {
        this.mCustomFieldMeta = CustomFieldMeta;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in neither mask of executeBindings (0xb and 0x8), so this rebind changes
            // no view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting inside the lock means a setter that runs during binding sets a
            // fresh bit and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // customFieldFilterable
        ru.gs.sscclient.ui.tasks.filter.choosecustomfields.CustomFieldFilterable customFieldFilterable = mCustomFieldFilterable;
        // customFieldMeta
        ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta customFieldMeta = mCustomFieldMeta;
        // viewModel
        ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel viewModel = mViewModel;
        // Example: after setCustomFieldMeta alone the flags are 0x2. Since 0x2 & 0xb is nonzero,
        // all eight adapters rerun with both current values; since 0x2 & 0x8 is zero, the listener
        // is not reattached.
        if ((dirtyFlags & 0xbL) != 0) {

            ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsBindingAdapterKt.determineBooleanCheckBox(this.checkBoxValue, customFieldMeta, customFieldFilterable);
            ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsBindingAdapterKt.determineConditionSpinner(this.conditionSpinner, customFieldMeta, customFieldFilterable);
            ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsBindingAdapterKt.determineDecimalEditText(this.decimalEditText, customFieldMeta, customFieldFilterable);
            ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsBindingAdapterKt.determineType(this.listSpinner, customFieldMeta, customFieldFilterable);
            ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsBindingAdapterKt.determineIntEditTextAndVisibility(this.numberEditText, customFieldMeta, customFieldFilterable);
            ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsBindingAdapterKt.determineStringEditTextAndVisibility(this.stringEditText, customFieldMeta, customFieldFilterable);
            ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsBindingAdapterKt.determinePhoneEditText(this.telephoneEditText, customFieldMeta, customFieldFilterable);
            ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsBindingAdapterKt.determineDateButton(this.updateDateFromSort, customFieldMeta, customFieldFilterable);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.deleteBtn.setOnClickListener(mCallback121);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // customFieldFilterable
        ru.gs.sscclient.ui.tasks.filter.choosecustomfields.CustomFieldFilterable customFieldFilterable = mCustomFieldFilterable;
        // viewModel
        ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked, because delete is the only callback. Both values are read at
        // click time.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model makes the click do nothing, while a null filterable is passed on as it
        // is.
        if (viewModelJavaLangObjectNull) {

            viewModel.deleteItem(customFieldFilterable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customFieldFilterable
        flag 1 (0x2L): customFieldMeta
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
