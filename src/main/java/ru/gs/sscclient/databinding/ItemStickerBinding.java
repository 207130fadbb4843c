/*
 * Base binding for the item_sticker layout, holding two bindable variables, a Sticker and a
 * StickersViewModel, that a concrete subclass stores and applies. The getters return these fields
 * and stay null until a value is stored. The static inflate and bind overloads create the binding
 * or attach it to an existing root. The forms without a component use
 * DataBindingUtil.getDefaultComponent().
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

import ru.gs.sscclient.R;

/**
 * Binding for item_sticker: a single text row showing a sticker's title.
 */
public abstract class ItemStickerBinding extends ViewDataBinding {
  @Bindable
  protected ru.gs.sscclient.jext.multi.Sticker mSticker;

  @Bindable
  protected ru.gs.sscclient.ui.stickers.StickersViewModel mVm;

  protected ItemStickerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Declared abstract so the concrete class can store the value, mark itself dirty and schedule a
   * rebind.
   */
  public abstract void setSticker(@Nullable ru.gs.sscclient.jext.multi.Sticker sticker);

  @Nullable
  public ru.gs.sscclient.jext.multi.Sticker getSticker() {
    return mSticker;
  }

  public abstract void setVm(@Nullable ru.gs.sscclient.ui.stickers.StickersViewModel vm);

  @Nullable
  public ru.gs.sscclient.ui.stickers.StickersViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path resolves R.layout.item_sticker, and inflateInternal returns the concrete
    // binding registered for it.
    return ViewDataBinding.<ItemStickerBinding>inflateInternal(inflater, R.layout.item_sticker, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the new root is not attached anywhere, so the caller must add it to a view
    // group.
    return ViewDataBinding.<ItemStickerBinding>inflateInternal(inflater, R.layout.item_sticker, null, false, component);
  }

  public static ItemStickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStickerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_sticker layout for this cast to hold.
    return (ItemStickerBinding)bind(component, view, R.layout.item_sticker);
  }
}
