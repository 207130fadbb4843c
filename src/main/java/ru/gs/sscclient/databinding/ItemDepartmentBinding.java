/*
 * Abstract binding for the department row. It has one public TextView for the department name and
 * two bindable variables: the Department shown and the DepartmentClickListenerCallback told about
 * clicks. The generated subclass passes the view in through the constructor and implements the two
 * abstract setters, while the getters return the stored fields. Static inflate and bind methods
 * create the binding for R.layout.item_department, using DataBindingUtil's default component when
 * none is given.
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
import ru.gs.sscclient.jext.multi.Department;
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback;

public abstract class ItemDepartmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView departmentNameTextView;

  @Bindable
  protected ru.gs.sscclient.jext.multi.Department mDepartment;

  /**
   * In the implementation, a null value here or a null department leaves the row without a click
   * listener.
   */
  @Bindable
  protected ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback mOnClickListener;

  protected ItemDepartmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView departmentNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.departmentNameTextView = departmentNameTextView;
  }

  /**
   * Abstract so the implementation can mark the binding dirty and request a rebind.
   */
  public abstract void setDepartment(@Nullable ru.gs.sscclient.jext.multi.Department department);

  @Nullable
  public ru.gs.sscclient.jext.multi.Department getDepartment() {
    return mDepartment;
  }

  public abstract void setOnClickListener(@Nullable ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback onClickListener);

  @Nullable
  public ru.gs.sscclient.ui.base.map.users.selecteduserinfo.DepartmentClickListenerCallback getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, which does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDepartmentBinding>inflateInternal(inflater, R.layout.item_department, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root; with no parent, the root element's layout_ attributes are ignored.
    return ViewDataBinding.<ItemDepartmentBinding>inflateInternal(inflater, R.layout.item_department, null, false, component);
  }

  public static ItemDepartmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDepartmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Inflates nothing; the given view should be the root of item_department.
    return (ItemDepartmentBinding)bind(component, view, R.layout.item_department);
  }
}
