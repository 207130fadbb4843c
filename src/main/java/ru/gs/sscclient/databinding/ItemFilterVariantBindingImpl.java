/*
 * Shows one filter condition row. From the bound filter value it feeds the operation and dropdown
 * adapters, the value text and the label, and picks which input to show by field type. Date and
 * DateTime enable the date button, StringLiteral, Float and Integer enable the text input, and
 * Systemcluster and Systemorg enable the dropdown. With a null value or any other type, all three
 * visibility flags are false. A pass takes and clears the dirty bits under the lock, and redraws
 * the whole row when the filter-value or full-invalidation bit is set.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.gs.layerobjectslib.layerobjectsfilter.FilterValue;
import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterViewModelDelegate;

public class ItemFilterVariantBindingImpl extends ItemFilterVariantBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These views have ids but no binding expressions, so they fill slots 8 to 10 and are not
    // among the views whose tags the constructor clears.
    sViewsWithIds.put(R.id.cancel_btn, 8);
    sViewsWithIds.put(R.id.textInputLayout3, 9);
    sViewsWithIds.put(R.id.guideline5, 10);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemFilterVariantBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 11 slots are the root, seven tagged views and the three id-only views above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ItemFilterVariantBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts are positional: each slot must match the parent constructor's parameter order and
    // view type.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[5]
        , (android.widget.EditText) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        , (android.widget.TextView) bindings[1]
        );
    this.autoCompleteTextView.setTag(null);
    this.dateBtn.setTag(null);
    this.dropDownValuesLayout.setTag(null);
    this.dropDownValuesTextView.setTag(null);
    this.enterValueEditText.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textInputLayout2.setTag(null);
    this.textView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Full invalidation sets only bit 0x4, which lies inside the 0x5 mask tested by
      // executeBindings, so the whole row is rebound.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // An unknown id returns false; the two accepted ids match the property ids the setters notify.
    boolean variableSet = true;
    if (17 == variableId) {
      setFilterVariant((ru.gs.layerobjectslib.layerobjectsfilter.FilterValue) variable);
    } else if (81 == variableId) {
      setViewModel((ru.gs.sscclient.ui.base.layerobjects.filter.FilterViewModelDelegate) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFilterVariant(@Nullable FilterValue FilterVariant) {
    this.mFilterVariant = FilterVariant;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable FilterViewModelDelegate ViewModel) {
    // Only the delegate is stored, with no dirty bit, notification or rebind, and executeBindings
    // never reads it, so replacing it leaves the views unchanged.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so there is no change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The bits are taken and reset under the lock, so a setter racing with a pass schedules a
      // fresh one instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean filterVariantTypeDateTime = false;
    boolean filterVariantTypeStringLiteral = false;
    boolean filterVariantTypeSystemcluster = false;
    // date or date-time field
    boolean dateVisible = false;
    // string-literal or float field
    boolean stringOrFloatVisible = false;
    // system cluster or system organization field
    boolean dropDownVisible = false;
    boolean filterVariantTypeInteger = false;
    boolean textInputVisible = false;
    java.lang.String filterVariantValue = null;
    java.lang.String filterVariantFilterValueName = null;
    ru.gs.layerobjectslib.layerobjectsfilter.FilterValue filterVariant = mFilterVariant;
    ru.gs.layerobjectslib.layerobjectsfilter.FieldType filterVariantType = null;

    // Mask 0x5 is the filter-value bit plus the full-invalidation bit, and every view update sits
    // behind it.
    if ((dirtyFlags & 0x5L) != 0) {


      // A null filter value leaves name, value and type null, so every type comparison below is
      // false.
      if (filterVariant != null) {
        // read filterVariant.filterValueName
        filterVariantFilterValueName = filterVariant.getFilterValueName();
        // read filterVariant.value
        filterVariantValue = filterVariant.getValue();
        // read filterVariant.type
        filterVariantType = filterVariant.getType();
      }


      // read filterVariant.type == FieldType.DateTime
      filterVariantTypeDateTime = (filterVariantType) == (ru.gs.layerobjectslib.layerobjectsfilter.FieldType.DateTime);
      // read filterVariant.type == FieldType.StringLiteral
      filterVariantTypeStringLiteral = (filterVariantType) == (ru.gs.layerobjectslib.layerobjectsfilter.FieldType.StringLiteral);
      // read filterVariant.type == FieldType.Systemcluster
      filterVariantTypeSystemcluster = (filterVariantType) == (ru.gs.layerobjectslib.layerobjectsfilter.FieldType.Systemcluster);


      // Each first comparison records its outcome as bits in the local copy only: 0x10, 0x40 or
      // 0x100 when true, and 0x8, 0x20 or 0x80 when false. A second comparison runs only on a
      // false outcome, giving an OR of two types. These bits never reach mDirtyFlags.
      if ((dirtyFlags & 0x5L) != 0) {
        if (filterVariantTypeDateTime) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
      if ((dirtyFlags & 0x5L) != 0) {
        if (filterVariantTypeStringLiteral) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }
      if ((dirtyFlags & 0x5L) != 0) {
        if (filterVariantTypeSystemcluster) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }
    }
    // Example, type Float: DateTime, StringLiteral and Systemcluster are all false, so bits 0x8,
    // 0x20 and 0x80 are set. The Float test here then gives true, and the Date and Systemorg tests
    // below give false.
    if ((dirtyFlags & 0x20L) != 0) {
        // read filterVariant.type == FieldType.Float
        stringOrFloatVisible = (filterVariantType) == (ru.gs.layerobjectslib.layerobjectsfilter.FieldType.Float);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // read filterVariant.type == FieldType.Date
        dateVisible = (filterVariantType) == (ru.gs.layerobjectslib.layerobjectsfilter.FieldType.Date);
    }
    if ((dirtyFlags & 0x80L) != 0) {
        // read filterVariant.type == FieldType.Systemorg
        dropDownVisible = (filterVariantType) == (ru.gs.layerobjectslib.layerobjectsfilter.FieldType.Systemorg);
    }
    // Where the first comparison matched, its flag is forced true, because the fallback test was
    // skipped for that branch.
    if ((dirtyFlags & 0x5L) != 0) {

      if (filterVariantTypeDateTime) {
          dateVisible = true;
      }
      if (filterVariantTypeStringLiteral) {
          stringOrFloatVisible = true;
      }
      if (filterVariantTypeSystemcluster) {
          dropDownVisible = true;
      }
      // The string-or-float result picks bit 0x400 or 0x200. Only 0x200 lets the Integer test run.
      if ((dirtyFlags & 0x5L) != 0) {
        if (stringOrFloatVisible) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }
    } else {
      // With neither bit set, the flags stay false and the view block is skipped, so the views
      // keep their previous state.
      stringOrFloatVisible = false;
      dateVisible = false;
      dropDownVisible = false;
    }
    if ((dirtyFlags & 0x200L) != 0) {
        // read filterVariant.type == FieldType.Integer
        filterVariantTypeInteger = (filterVariantType) == (ru.gs.layerobjectslib.layerobjectsfilter.FieldType.Integer);
    }
    // In the Float example stringOrFloatVisible is true, so the Integer test is never needed. For
    // Integer, the 0x200 branch supplies true instead.
    textInputVisible = ((dirtyFlags & 0x5L) != 0) ? (stringOrFloatVisible ? true : filterVariantTypeInteger) : false;

    if ((dirtyFlags & 0x5L) != 0) {

      // The raw filter value and type go to the adapters even when they are null.
      ru.gs.sscclient.ui.base.layerobjects.filter.FilterBindingAdaptersKt.setOperationAutoComplete(this.autoCompleteTextView, filterVariant);
      ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.dateBtn, dateVisible);
      ru.gs.sscclient.ui.base.layerobjects.filter.FilterBindingAdaptersKt.setType(this.dateBtn, filterVariant);
      ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.dropDownValuesLayout, dropDownVisible);
      ru.gs.sscclient.ui.base.layerobjects.filter.FilterBindingAdaptersKt.setDropdownValues(this.dropDownValuesTextView, filterVariant);
      // inputTypeBy gets the field type alone, not the whole filter value.
      ru.gs.sscclient.ui.base.layerobjects.filter.FilterBindingAdaptersKt.inputTypeBy(this.enterValueEditText, filterVariantType);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enterValueEditText, filterVariantValue);
      ru.gs.sscclient.utils.ViewBindingAdaptersKt.goneUnless(this.textInputLayout2, textInputVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, filterVariantFilterValueName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): filterVariant
      flag 2 (0x4L): null
      flag 3 (0x8L): filterVariant.type == FieldType.DateTime false
      flag 4 (0x10L): filterVariant.type == FieldType.DateTime true
      flag 5 (0x20L): filterVariant.type == FieldType.StringLiteral false
      flag 6 (0x40L): filterVariant.type == FieldType.StringLiteral true
      flag 7 (0x80L): filterVariant.type == FieldType.Systemcluster false
      flag 8 (0x100L): filterVariant.type == FieldType.Systemcluster true
      flag 9 (0x200L): string-literal or float false
      flag 10 (0x400L): string-literal or float true
  flag mapping end*/
}
