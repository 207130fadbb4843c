/*
 * Declares the typed binding for the department_list_item layout. It exposes the departmentName
 * text view and holds two bindable inputs: a DepartmentsListViewModel and a
 * DepartmentsListFragment.Department. Setters are abstract, while getters return the protected
 * fields, which stay null until set. The static inflate and bind factories without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package ru.gs.sscclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListFragment;
import ru.gs.sscclient.ui.signin.choosedepartment.DepartmentsListViewModel;

public abstract class DepartmentListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView departmentName;

  @Bindable
  protected DepartmentsListViewModel mViewModel;

  /**
   * In the concrete binding, this department supplies the displayed name and is passed to the view
   * model when the row is clicked.
   */
  @Bindable
  protected DepartmentsListFragment.Department mDepartment;

  /**
   * The subclass passes 0 as _localFieldCount because it observes no fields.
   */
  protected DepartmentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView departmentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.departmentName = departmentName;
  }

  public abstract void setViewModel(@Nullable DepartmentsListViewModel viewModel);

  @Nullable
  public DepartmentsListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setDepartment(@Nullable DepartmentsListFragment.Department department);

  @Nullable
  public DepartmentsListFragment.Department getDepartment() {
    return mDepartment;
  }

  @NonNull
  public static DepartmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params for the row; a list adapter
    // usually inflates with false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Deprecated
  public static DepartmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.department_list_item and returns the binding for its root view.
    return ViewDataBinding.<DepartmentListItemBinding>inflateInternal(inflater, R.layout.department_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DepartmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Deprecated
  public static DepartmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row gets no parent layout params.
    return ViewDataBinding.<DepartmentListItemBinding>inflateInternal(inflater, R.layout.department_list_item, null, false, component);
  }

  public static DepartmentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @Deprecated
  public static DepartmentListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated row of this layout instead of inflating a new one, and casts the
    // result to this type.
    return (DepartmentListItemBinding)bind(component, view, R.layout.department_list_item);
  }
}
