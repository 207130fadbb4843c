/*
 * Declares the binding for the tag-chip item layout, holding its one Chip view and the bound Tag.
 * Static factories either inflate that layout or attach to an existing view of it. Each overload
 * without a component argument forwards to its counterpart with the default binding component,
 * which reaches ViewDataBinding with the item_tag_chip layout id. setTagChip is left abstract for
 * a subclass.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

import ru.gs.sscclient.jext.multi.Tag;

public abstract class ItemTagChipBinding extends ViewDataBinding {
  @NonNull
  public final Chip filterLabel;

  @Bindable
  protected Tag mTagChip;

  protected ItemTagChipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip filterLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterLabel = filterLabel;
  }

  public abstract void setTagChip(@Nullable Tag tagChip);

  @Nullable
  public Tag getTagChip() {
    return mTagChip;
  }

  @NonNull
  public static ItemTagChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the inflated view is added to root, and
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTagChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTagChipBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.item_tag_chip, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTagChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTagChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attaching, so the caller must add the returned view itself.
    return ViewDataBinding.<ItemTagChipBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.item_tag_chip, null, false, component);
  }

  public static ItemTagChipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTagChipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_tag_chip.
    return (ItemTagChipBinding)bind(component, view, ru.gs.sscclient.R.layout.item_tag_chip);
  }
}
