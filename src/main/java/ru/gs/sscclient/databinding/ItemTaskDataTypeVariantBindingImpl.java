/*
 * Drives the row's checked state from a Boolean and its text from a TaskDataType's label resource.
 * Each setter sets its own bit in mDirtyFlags, 0x1 for checked and 0x2 for the variant, and then
 * requests a rebind; invalidateAll sets 0x4. executeBindings takes and clears the bits under the
 * lock. It then updates only the property whose mask, 0x5 or 0x6, matches, so changing one value
 * leaves the other untouched.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.ui.tasks.TaskDataType;

public class ItemTaskDataTypeVariantBindingImpl extends ItemTaskDataTypeVariantBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * All bits are set until invalidateAll in the constructor replaces them with 0x4.
   */
  private long mDirtyFlags = -1L;

  public ItemTaskDataTypeVariantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemTaskDataTypeVariantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckedTextView) bindings[0]
        );
    this.mapVariantLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies in both masks 0x5 and 0x6, so a full refresh rewrites both the checked state
        // and the text.
        mDirtyFlags = 0x4L;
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
    // Ids 24 and 80 map to the two setters, and any other id returns false.
    if (24 == variableId) {
      setIsChecked((Boolean) variable);
    }
    else if (80 == variableId) {
      setVariant((TaskDataType) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsChecked(@Nullable Boolean IsChecked) {
    this.mIsChecked = IsChecked;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public void setVariant(@Nullable TaskDataType Variant) {
    this.mVariant = Variant;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing in one locked step keeps bits that a setter sets during this pass for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int variantLabelResId = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsChecked = false;
    Boolean isChecked = mIsChecked;
    TaskDataType variant = mVariant;
    TaskDataType androidxDatabindingViewDataBindingSafeUnboxVariant = null;

    if ((dirtyFlags & 0x5L) != 0) {



                // read androidxDatabindingViewDataBindingSafeUnbox(isChecked)
                androidxDatabindingViewDataBindingSafeUnboxIsChecked = ViewDataBinding.safeUnbox(isChecked);
    }
    if ((dirtyFlags & 0x6L) != 0) {



                androidxDatabindingViewDataBindingSafeUnboxVariant = variant;


                // With no variant, variantLabelResId keeps its starting value of 0.
                if (androidxDatabindingViewDataBindingSafeUnboxVariant != null) {
                    // read androidxDatabindingViewDataBindingSafeUnboxVariant.labelResId
                    variantLabelResId = androidxDatabindingViewDataBindingSafeUnboxVariant.getLabelResId();
                }
    }
    // Example: setIsChecked alone leaves the flags at 0x1; 0x1 & 0x5 is non-zero but 0x1 & 0x6 is
    // zero, so only setChecked runs.
    if ((dirtyFlags & 0x5L) != 0) {

        this.mapVariantLabel.setChecked(androidxDatabindingViewDataBindingSafeUnboxIsChecked);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // setText(int) loads the string resource with this id rather than showing the number.
        this.mapVariantLabel.setText(variantLabelResId);
    }
  }
}
