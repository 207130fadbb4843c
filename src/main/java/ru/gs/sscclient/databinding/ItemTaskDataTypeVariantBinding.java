/*
 * Declares the binding for a task data type choice row, made of one CheckedTextView and two bound
 * values. The TaskDataType supplies the row's label and a Boolean holds its checked state. Static
 * inflate and bind overloads reach ViewDataBinding with the item_task_data_type_variant layout id.
 * Overloads without a component argument fill in the default binding component, and a subclass
 * supplies the two setters.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.ui.tasks.TaskDataType;

public abstract class ItemTaskDataTypeVariantBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView mapVariantLabel;

  @Bindable
  protected TaskDataType mVariant;

  @Bindable
  protected Boolean mIsChecked;

  protected ItemTaskDataTypeVariantBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckedTextView mapVariantLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapVariantLabel = mapVariantLabel;
  }

  /**
   * Both setters have no body here, and getIsChecked and getVariant only read the fields these
   * setters write.
   */
  public abstract void setIsChecked(@Nullable Boolean isChecked);

  public abstract void setVariant(@Nullable TaskDataType variant);

  @Nullable
  public TaskDataType getVariant() {
    return mVariant;
  }

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static ItemTaskDataTypeVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDataTypeVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskDataTypeVariantBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.item_task_data_type_variant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskDataTypeVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskDataTypeVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply and the caller must attach the
    // view.
    return ViewDataBinding.<ItemTaskDataTypeVariantBinding>inflateInternal(inflater, ru.gs.sscclient.R.layout.item_task_data_type_variant, null, false, component);
  }

  public static ItemTaskDataTypeVariantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskDataTypeVariantBinding bind(@NonNull View view, @Nullable Object component) {
    // bind wraps an existing view, and the cast holds only if that view came from
    // item_task_data_type_variant.
    return (ItemTaskDataTypeVariantBinding)bind(component, view, ru.gs.sscclient.R.layout.item_task_data_type_variant);
  }
}
