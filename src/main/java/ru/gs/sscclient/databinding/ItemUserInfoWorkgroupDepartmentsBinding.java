/*
 * Base binding for the item_user_info_workgroup_departments layout. It exposes the work group
 * RecyclerView as a public final field and holds two bindable variables: the Department list and
 * the DepartmentClickListenerCallback handed to that list. The concrete subclass implements the
 * two setters, which store the values and drive the binding pass. The getters only return the
 * stored fields. The static inflate and bind overloads build or attach the binding, and the forms
 * without a component use DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import ru.gs.sscclient.R;
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback;

public abstract class ItemUserInfoWorkgroupDepartmentsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView workGroupRecyclerView;

  @Bindable
  protected ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback mDepartmentClickListenerCallback;

  @Bindable
  protected java.util.List<ru.gs.sscclient.jext.multi.Department> mDepartments;

  protected ItemUserInfoWorkgroupDepartmentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView workGroupRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set in the base constructor, before the subclass clears tags and requests its first rebind.
    this.workGroupRecyclerView = workGroupRecyclerView;
  }

  /**
   * Abstract so the concrete class can store the callback, set its dirty bit and schedule a
   * rebind.
   */
  public abstract void setDepartmentClickListenerCallback(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback departmentClickListenerCallback);

  @Nullable
  public ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback getDepartmentClickListenerCallback() {
    return mDepartmentClickListenerCallback;
  }

  /**
   * Abstract like the callback setter, and implemented with its own dirty bit in the subclass.
   */
  public abstract void setDepartments(@Nullable java.util.List<ru.gs.sscclient.jext.multi.Department> departments);

  @Nullable
  public java.util.List<ru.gs.sscclient.jext.multi.Department> getDepartments() {
    return mDepartments;
  }

  @NonNull
  public static ItemUserInfoWorkgroupDepartmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserInfoWorkgroupDepartmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path resolves R.layout.item_user_info_workgroup_departments, and
    // inflateInternal returns the concrete binding registered for it.
    return ViewDataBinding.<ItemUserInfoWorkgroupDepartmentsBinding>inflateInternal(inflater, R.layout.item_user_info_workgroup_departments, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserInfoWorkgroupDepartmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserInfoWorkgroupDepartmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root in a
    // container.
    return ViewDataBinding.<ItemUserInfoWorkgroupDepartmentsBinding>inflateInternal(inflater, R.layout.item_user_info_workgroup_departments, null, false, component);
  }

  public static ItemUserInfoWorkgroupDepartmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserInfoWorkgroupDepartmentsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_user_info_workgroup_departments layout for the cast to
    // hold.
    return (ItemUserInfoWorkgroupDepartmentsBinding)bind(component, view, R.layout.item_user_info_workgroup_departments);
  }
}
