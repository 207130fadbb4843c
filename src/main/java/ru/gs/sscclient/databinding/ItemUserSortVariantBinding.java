/*
 * Declares the typed binding for the item_user_sort_variant layout. It holds one CheckedTextView
 * and two bindable values, a sort variant and a checked flag, and leaves their setters to a
 * subclass that schedules the view update. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. The data
 * binding library therefore decides which concrete binding class it returns for that layout.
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

public abstract class ItemUserSortVariantBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckedTextView mapVariantLabel;

  @Bindable
  protected ru.gs.sscclient.ui.base.map.users.UserSortVariant mVariant;

  @Bindable
  protected java.lang.Boolean mIsChecked;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and it goes straight
   * to ViewDataBinding.
   */
  protected ItemUserSortVariantBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckedTextView mapVariantLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapVariantLabel = mapVariantLabel;
  }

  public abstract void setVariant(@Nullable ru.gs.sscclient.ui.base.map.users.UserSortVariant variant);

  @Nullable
  public ru.gs.sscclient.ui.base.map.users.UserSortVariant getVariant() {
    return mVariant;
  }

  public abstract void setIsChecked(@Nullable java.lang.Boolean isChecked);

  @Nullable
  public java.lang.Boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static ItemUserSortVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default binding component so callers need not pass one, and the deprecated
    // overload below does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserSortVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUserSortVariantBinding>inflateInternal(inflater, R.layout.item_user_sort_variant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserSortVariantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserSortVariantBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemUserSortVariantBinding>inflateInternal(inflater, R.layout.item_user_sort_variant, null, false, component);
  }

  public static ItemUserSortVariantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserSortVariantBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view, and the cast narrows that
    // general result to this type.
    return (ItemUserSortVariantBinding)bind(component, view, R.layout.item_user_sort_variant);
  }
}
