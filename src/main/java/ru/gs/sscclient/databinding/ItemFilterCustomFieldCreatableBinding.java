/*
 * Exposes the views of the item_filter_custom_field_creatable layout as final fields. It also
 * holds three bindable inputs: the filterable entry, the field metadata and the view model. A
 * concrete subclass receives these inputs through the abstract setters, and the getters only
 * report what the protected fields currently hold. An instance comes either from an inflate
 * overload, which creates the layout, or from bind, which wraps a view already inflated from it.
 * Every path ends in ViewDataBinding with the same layout id, and the view fields never change
 * once the constructor has run.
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
 * Binding for one custom-field filter row: the field and condition spinners, one input per field format and the delete button.
 */
public abstract class ItemFilterCustomFieldCreatableBinding extends ViewDataBinding {
  /**
   * The view references are final and assigned once in the constructor, so a binding always points
   * at the same widgets for the life of the row. They are annotated non-null, so callers may use
   * them without checks.
   */
  @NonNull
  public final android.widget.CheckBox checkBoxValue;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner conditionSpinner;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner customFieldSpinner;

  @NonNull
  public final android.widget.EditText decimalEditText;

  @NonNull
  public final android.widget.Button deleteBtn;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSpinner listSpinner;

  @NonNull
  public final android.widget.EditText numberEditText;

  @NonNull
  public final android.widget.EditText stringEditText;

  @NonNull
  public final android.widget.EditText telephoneEditText;

  @NonNull
  public final android.widget.Button updateDateFromSort;

  /**
   * The three bindable fields are protected and visible to subclasses. They start null, which is
   * what the getters return until a value is assigned.
   */
  @Bindable
  protected ru.gs.sscclient.ui.tasks.filter.choosecustomfields.CustomFieldFilterable mCustomFieldFilterable;

  @Bindable
  protected ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta mCustomFieldMeta;

  @Bindable
  protected ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its table of observed local
   * fields. The remaining arguments are stored in parameter order, so a subclass must pass the
   * views in exactly this order.
   */
  protected ItemFilterCustomFieldCreatableBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox checkBoxValue, androidx.appcompat.widget.AppCompatSpinner conditionSpinner, androidx.appcompat.widget.AppCompatSpinner customFieldSpinner, android.widget.EditText decimalEditText, android.widget.Button deleteBtn, androidx.appcompat.widget.AppCompatSpinner listSpinner, android.widget.EditText numberEditText, android.widget.EditText stringEditText, android.widget.EditText telephoneEditText, android.widget.Button updateDateFromSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxValue = checkBoxValue;
    this.conditionSpinner = conditionSpinner;
    this.customFieldSpinner = customFieldSpinner;
    this.decimalEditText = decimalEditText;
    this.deleteBtn = deleteBtn;
    this.listSpinner = listSpinner;
    this.numberEditText = numberEditText;
    this.stringEditText = stringEditText;
    this.telephoneEditText = telephoneEditText;
    this.updateDateFromSort = updateDateFromSort;
  }

  /**
   * Abstract, so storing the value and any rebind it causes belong to the concrete subclass. The
   * paired getter below only reads the field.
   */
  public abstract void setCustomFieldFilterable(@Nullable ru.gs.sscclient.ui.tasks.filter.choosecustomfields.CustomFieldFilterable customFieldFilterable);

  @Nullable
  public ru.gs.sscclient.ui.tasks.filter.choosecustomfields.CustomFieldFilterable getCustomFieldFilterable() {
    return mCustomFieldFilterable;
  }

  public abstract void setCustomFieldMeta(@Nullable ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta customFieldMeta);

  @Nullable
  public ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta getCustomFieldMeta() {
    return mCustomFieldMeta;
  }

  public abstract void setViewModel(@Nullable ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel viewModel);

  @Nullable
  public ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Resolves the default DataBindingComponent and delegates to the four-argument overload. root
   * may be null, and attachToRoot is passed on unchanged.
   */
  @NonNull
  public static ItemFilterCustomFieldCreatableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterCustomFieldCreatableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFilterCustomFieldCreatableBinding>inflateInternal(inflater, R.layout.item_filter_custom_field_creatable, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: the overload below passes a null root and false, so the root view
   * is returned unattached for the caller to place.
   */
  @NonNull
  public static ItemFilterCustomFieldCreatableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterCustomFieldCreatableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFilterCustomFieldCreatableBinding>inflateInternal(inflater, R.layout.item_filter_custom_field_creatable, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout instead of inflating new views, and casts the
   * result to this type.
   */
  public static ItemFilterCustomFieldCreatableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilterCustomFieldCreatableBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFilterCustomFieldCreatableBinding)bind(component, view, R.layout.item_filter_custom_field_creatable);
  }
}
