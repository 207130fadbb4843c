/*
 * Declares the public view references of the item_filter_variant layout and its two bindable
 * variables, a filter view model delegate and a filter value. Static factories inflate that layout
 * or attach to one already inflated. The getters only return the stored values; how views react
 * when a variable changes is left to the concrete subclass through the abstract setters.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.gs.layerobjectslib.layerobjectsfilter.FilterValue;
import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterViewModelDelegate;

public abstract class ItemFilterVariantBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final AppCompatImageButton cancelBtn;

  @NonNull
  public final MaterialButton dateBtn;

  @NonNull
  public final TextInputLayout dropDownValuesLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView dropDownValuesTextView;

  @NonNull
  public final EditText enterValueEditText;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextView textView3;

  /**
   * Both variables are written only by the subclass setters and stay null until set.
   */
  @Bindable
  protected FilterViewModelDelegate mViewModel;

  @Bindable
  protected FilterValue mFilterVariant;

  /**
   * Receives the views the subclass already located and keeps them as final fields.
   * _localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from it.
   */
  protected ItemFilterVariantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatAutoCompleteTextView autoCompleteTextView, AppCompatImageButton cancelBtn,
      MaterialButton dateBtn, TextInputLayout dropDownValuesLayout,
      AppCompatAutoCompleteTextView dropDownValuesTextView, EditText enterValueEditText,
      Guideline guideline5, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3,
      TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteTextView = autoCompleteTextView;
    this.cancelBtn = cancelBtn;
    this.dateBtn = dateBtn;
    this.dropDownValuesLayout = dropDownValuesLayout;
    this.dropDownValuesTextView = dropDownValuesTextView;
    this.enterValueEditText = enterValueEditText;
    this.guideline5 = guideline5;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textView3 = textView3;
  }

  /**
   * The subclass decides whether setting this marks anything dirty or schedules a rebind.
   */
  public abstract void setViewModel(@Nullable FilterViewModelDelegate viewModel);

  @Nullable
  public FilterViewModelDelegate getViewModel() {
    return mViewModel;
  }

  public abstract void setFilterVariant(@Nullable FilterValue filterVariant);

  @Nullable
  public FilterValue getFilterVariant() {
    return mFilterVariant;
  }

  @NonNull
  public static ItemFilterVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The plain overloads pass DataBindingUtil's default component, which an application may
    // install through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding the data binding
    // library makes for it. With attachToRoot false, the parent only supplies layout parameters.
    return ViewDataBinding.<ItemFilterVariantBinding>inflateInternal(inflater, R.layout.item_filter_variant, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFilterVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from one and is attached nowhere.
    return ViewDataBinding.<ItemFilterVariantBinding>inflateInternal(inflater, R.layout.item_filter_variant, null, false, component);
  }

  public static ItemFilterVariantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilterVariantBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_filter_variant layout, and the cast relies on
    // the library returning a binding of this type.
    return (ItemFilterVariantBinding)bind(component, view, R.layout.item_filter_variant);
  }
}
