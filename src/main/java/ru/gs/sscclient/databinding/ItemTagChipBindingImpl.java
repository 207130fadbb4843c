/*
 * Binds a Tag to the chip by handing it to two binding adapters, one for the text and one for the
 * tint. setTagChip sets bit 0x1 and invalidateAll sets bit 0x2 in mDirtyFlags, each under the
 * instance lock and followed by a rebind request. executeBindings reads and clears the bits, then
 * calls both adapters whenever either bit is set. setVariable accepts only id 60.
 */
package ru.gs.sscclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

import ru.gs.sscclient.jext.multi.Tag;
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.SelectedUserInfoBindingAdaptersKt;

public class ItemTagChipBindingImpl extends ItemTagChipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemTagChipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemTagChipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Chip) bindings[0]
        );
    // Clears the tag that mapBindings used to find the chip, before setRootTag stores this binding
    // on the root.
    this.filterLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit inside the 0x3 mask that executeBindings tests, so the first
        // pass styles the chip with whatever tag is set, possibly null.
        mDirtyFlags = 0x2L;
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
    if (60 == variableId) {
      setTagChip((Tag) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTagChip(@Nullable Tag TagChip) {
    this.mTagChip = TagChip;
    synchronized(this) {
      // Bit 0x1 marks the tag as changed, and the OR keeps other pending bits.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(60);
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
      // Taking and zeroing under the lock keeps bits from a setter that runs during this pass for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Tag androidxDatabindingViewDataBindingSafeUnboxTagChip = mTagChip;

    // Either bit, 0x1 for a tag change or 0x2 for a refresh, triggers both adapters, and they
    // receive the tag even when it is null.
    if ((dirtyFlags & 0x3L) != 0) {

    SelectedUserInfoBindingAdaptersKt.tagChipText(this.filterLabel, androidxDatabindingViewDataBindingSafeUnboxTagChip);
    SelectedUserInfoBindingAdaptersKt.tagChipTint(this.filterLabel, androidxDatabindingViewDataBindingSafeUnboxTagChip);
    }
  }
}
